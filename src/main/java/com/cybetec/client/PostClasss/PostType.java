/*
 * Provides integer codes for a post's status (0 to 2) and kind (1 to 6), plus TIME_LINE_AD at -5,
 * which equals ItemType.TIME_LINE_AD.
 */
package com.cybetec.client.PostClasss;

public class PostType {

    public static final int TIME_LINE_AD=-5;

    public static final int STA_PROCESS=0;
    public static final int STA_PUBLISH=1;
    public static final int STA_DELETE=2;

    public static final int TYPE_POST=1;
    public static final int TYPE_COMMENT=2;
    public static final int TYPE_PAGE=3;
    public static final int TYPE_ABOUT=4;
    public static final int TYPE_ADD_POST=5;
    public static final int TYPE_SHARE_POST=6;

}
