/*
 * Declares no fields or methods; PostShowConfig.footer attaches a new, empty instance to each
 * footer SubItem it builds.
 */
package com.cybetec.client.PostClasss;

public class FooterItem {

}
