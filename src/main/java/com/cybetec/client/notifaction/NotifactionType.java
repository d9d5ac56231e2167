/*
 * Integer notification kind codes, compared with getType() by the list adapter to fill each row.
 */
package com.cybetec.client.notifaction;

public class NotifactionType {

    public static final int POST_NOTIFACTON = 1;
    public static final int FRIEND_REQUEST = 2;
    public static final int FRIENDSHIP_ACCEPT = 3;
    public static final int NEW_MESSAGE = 4;
    public static final int NEW_POST = 5;

}
