/*
 * Holds a flat table of integer codes, one public static field per named screen or action, with
 * values from 101 up to 175 that rise in the order the fields are declared. The class has no
 * methods and keeps no other state, so code that needs a code reads the field directly by name.
 * Many names follow a pattern of target plus origin, such as a selection reached from a given
 * screen. The same kind of action reached from two places therefore gets two separate numbers.
 * Some numbers in the range, such as 139, 141, 153, 156, 166 and 167, are not given to any field.
 */
package com.cybetec.client;

/**
 * The fields are plain static ints rather than an enum, so they are passed and compared as raw
 * numbers. A code's meaning rests only on its value matching the number the other side checks for.
 */
public class Codes {

    /**
     * Every number from 101 to 138 is taken by the fields in this first run, so a new code cannot
     * reuse any value in that span.
     */
    public static int SOUND_IMAGE = 101;
    public static int BUTTON_URL = 102;
    public static int CATEGORY_SELECT = 103;
    public static int ACTION_VIDEO_CAPTURE_NEW_POST = 104;
    public static int ACTION_IMAGE_CAPTURE_NEW_POST = 105;
    public static int TAB_EDIT_FROM_TABS = 106;
    // 107
    public static int IMAGES_NEW_POST = 107;

    public static int ACTION_IMAGE_FROM_WEB_NEW_POST = 108;

    public static int ACTION_VIDEO_FROM_WEB_NEW_POST = 109;

    public static int GOOGLE_LOGIN_FROM_LOGIN_FRAGMENT = 110;
    public static int ACTION_SOUND_CAPTURE_NEW_POST = 111;
    public static int SELECT_TAB_IMAGE_FROM_TAB_EDIT = 112;
    public static int ACTION_IMAGE_FROM_WEB_IN_GALERY = 113;
    public static int CHANGE_THUMB_NEW_POST = 114;
    public static int CHANGE_GIF_NEW_POST = 115;
    public static int CHANGE_SPHERE_NEW_POST = 116;
    public static int CHANGE_VIDEO_NEW_POST = 117;
    public static int BUTTON_FROM_NEW_POST = 118;
    public static int GET_URL_FROM_NEW_BUTTON = 119;
    public static int GET_URL_FROM_NEW_POST = 120;

    public static int CATEGORY_SELECT_FROM_TAB = 121;
    public static int USER_SELECT_FROM_TAB_EDIT = 122;
    public static int NEW_POST_FROM_TAB_EDIT = 123;

    public static int NEW_CONTAINER_FROM_FROM_NEW_POST = 124;
    public static int NEW_CONTAINER_FROM_FROM_NEW_TAB = 125;

    public static int NEW_POST_FROM_NEW_APP_TWO_FRAGMENT = 126;


    public static int CATEGORY_SELECT_FROM_NEW_CONTAINER = 127;

    public static int PROFILE_EDIT_FROM_MENU = 128;

    public static int PROFILE_AVATAR_FROM_EDIT_PROFILE = 129;
    public static int PROFILE_COVER_FROM_EDIT_PROFILE = 130;

    public static int AD_ICON_FROM_DETAIL_AD = 131;
    public static int AD_BACKGOUND_FROM_DETAIL_AD = 132;
    public static int GET_URL_FROM_DETAIL_AD = 133;

    public static int LOCAL_SELECT_LAN_DETAIL_AD = 134;
    public static int LOCAL_SELECT_CON_DETAIL_AD = 135;

    public static int CHANGE_IMAGE_NEW_APP = 136;

    public static int CATEGORY_SELECT_FROM_AUTO_POST = 137;

    public static int SELECT_IMAGES_FROM_AUTO_POST = 138;

    public static int PROFILE_CHANGE_FROM_TAB = 140;
    public static int PROFILE_CHANGE_FROM_AUTO = 140;
    public static int PROFILE_CHANGE_FROM_SETTINGS = 142;

    public static int SETTINGS_FROM_TAB_ACTIVITY = 143;


    public static int START_POST_EXTRA_ACTIVITY = 144;


    public static int APPS_FROM_CFG = 145;
    public static int NEW_APP_FROM_CFG = 146;


    public static int WE_LOGIN_FROM_TAB_ACTIVITY = 147;

    /**
     * The START_CLIENT_ACTIVITY_ codes differ only by origin and take the values 148 to 152, 157,
     * 158, 168 and 170. Each origin of this one action can be told apart by its number alone.
     */
    public static int START_CLIENT_ACTIVITY_FROM_APP_ADAPTER = 148;
    public static int START_CLIENT_ACTIVITY_FROM_POST_HEADER = 149;
    public static int START_CLIENT_ACTIVITY_FROM_POST_ITEM_ADAPTER = 150;
    public static int START_CLIENT_ACTIVITY_FROM_CONTAINER_ITEM_ADAPTER = 151;

    public static int START_CLIENT_ACTIVITY_FROM_TAB_ACTIVITY_FOR_NEW_POST = 152;


    public static int WEB_LOGIN_FROM_WE_LOGIN_ACTIVITY = 154;

    public static int ADD_APP_FROM_CFG = 155;

    public static int START_CLIENT_ACTIVITY_FROM_ADD_APP = 157;

    public static int START_CLIENT_ACTIVITY_FROM_ERROR_ACTIVTY = 158;
    public static int START_ERROR_ACTIVITY_FROM_CFG = 159;

    /**
     * The START_WE_STORE_ACTIVITY_ codes are spread across 160, 161, 171, 172 and 173 rather than
     * sitting together, so the values must be searched across the whole table when adding another
     * origin.
     */
    public static int START_WE_STORE_ACTIVITY_FROM_TABS = 160;

    public static int START_WE_STORE_ACTIVITY_FROM_BUILD = 161;


    public static int START_GOOGLE_BILLING = 162;


    public static int START_PRODUCTS_ACTIVITY_WE_STORE_ACTIVITY = 163;


    public static int START_GALERY_FROM_EXTRA_API_CONFIG = 164;

    public static int START_APP_DETAIL_ACTIVITY = 165;


    public static int START_CLIENT_ACTIVITY_FROM_APP_MENU = 168;


    public static int EXPLORE_APPS_FROM_CFG = 169;

    public static int START_CLIENT_ACTIVITY_FROM_EXPLORE_APP_ADAPTER = 170;
    public static int START_WE_STORE_ACTIVITY_FROM_PROFIL_CHANGE_ACTIVITY = 171;


    public static int START_WE_STORE_ACTIVITY_POST_FOOTER = 172;
    public static int START_WE_STORE_ACTIVITY_FORM_APP_DETAIL = 173;

    public static int START_EDIT_POST_ACTIVITY = 174;


    public static int FOLLOW_APPS_FROM_CFG = 175;

}
