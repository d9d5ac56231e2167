/*
 * Integer code for post notification subtypes; the adapter renders only TYPE_COMMENT.
 */
package com.cybetec.client.notifaction;

public class PostNotifactionType {

    public static final int TYPE_COMMENT = 1;

}
