/*
 * Holds one shared UI setting, mainFooterText, which starts at 0.
 */
package com.cybetec.client;

public class UiCfg {


    public static int mainFooterText = 0;

}
