/*
 * Integer codes for kinds of tab, grouped by the comments into time line, content list and static
 * page kinds. The values 1 to 7 are all distinct.
 */
package com.cybetec.client.main_view.Class;

public class TabType {
    // For time line
    public static final int STANDART_TIME_LINE           = 1;
    public static final int POST_CONTAINER_TIME_LINE     = 2;
    // content list
    public static final int MENU_CONTAINER_TAB           = 3;
    public static final int RSS_CONTAINER_TAB            = 4;
    // static page
    public static final int PAGE_TAB                     = 5;
    public static final int PROFIL_TAB                   = 6;
    public static final int URL_TAB                      = 7;
}
