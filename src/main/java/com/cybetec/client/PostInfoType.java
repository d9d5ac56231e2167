/*
 * Integer codes naming where post info is shown, detail (2) or singular (1).
 */
package com.cybetec.client;

public class PostInfoType {
    public final static int WHENCE_DETAIL = 2;
    public final static int WHENCE_SINGULAR = 1;
}
