/*
 * Provides three integer codes, 1 to 3, named share, add and owner.
 */
package com.cybetec.client.PostClasss;

public class PostShareType {

    public static final int TYPE_SHARE=1;
    public static final int TYPE_ADD=2;
    public static final int TYPE_OWNER=3;

}
