/*
 * Gathers public static final String keys. Most values are the lower-case form of their names, but
 * APP_ID, LOGIN_TYPE and APP_NAME are not. Some constants share a name with StringType but not a
 * value.
 */
package com.cybetec.client.galery;

public class Key {
    public final static String DATA_ID = "data_id";

    public final static String POSITIONS = "positions";
    public final static String POSITION = "position";

    public final static String BANNER = "banner";
    public final static String ITEMS = "items";
    public final static String EXTRA = "extra";
    /**
     * The value is "appId", while StringType.APP_ID is "app_id", so the two constants are not
     * interchangeable.
     */
    public final static String APP_ID = "appId";
    /**
     * This has the same value, "type", as StringType.TYPE.
     */
    public final static String TYPE = "type";
    public final static String A = "a";
    public final static String B = "b";
    public final static String C = "c";
    public final static String A_ID = "a_id";
    public final static String CON_ID = "con_id";
    public final static String OTHER_ID = "other_id";
    public final static String TITLE = "title";
    public final static String NAME = "name";
    public final static String SUB_TITLE = "sub_title";

    public final static String SLOGAN = "slogan";
    public final static String IMAGE = "image";
    public final static String AVATAR = "avatar";
    public final static String SPLASH = "splash";
    /**
     * The value is "subject", unlike StringType.SUBJECT, which is "subject_1"; a result written
     * under one is not found under the other.
     */
    public final static String SUBJECT = "subject";
    /**
     * This has the same value, "message", as StringType.MESSAGE.
     */
    public final static String MESSAGE = "message";


    public final static String PASSWORD = "password";
    public final static String USER = "user";
    /**
     * This has the same value, "user_id", as StringType.USER_ID.
     */
    public final static String USER_ID = "user_id";
    /**
     * The value is camel case, "loginType", unlike the underscore form of the other keys.
     */
    public final static String LOGIN_TYPE = "loginType";
    /**
     * The value is "client_app_name", not the "appName" of StringType.APP_NAME, despite the shared
     * constant name.
     */
    public final static String APP_NAME = "client_app_name";

    public final static String PUSH = "push";
    public final static String GECIS_REKLAM = "gecis_reklam";
    public final static String GECIS_REKLAM_DAKIKA = "gecis_reklam_dakika";
    public final static String CALL_BUTTON = "call_button";
    public final static String MAIL_BUTTON = "mail_button";

    public final static String SLIDER_TOP = "slider_top";


    public final static String PHONE = "phone";
    public final static String EMAIL = "email";



    /**
     * This has the same value, "url", as StringType.GET_URL's lower-case root but not its value,
     * which is "get_url".
     */
    public final static String URL = "url";
    public final static String PUSH_CODE = "push_code";

    public final static String LEFT_MENU = "left_menu";
    public final static String FOOTER_TAB = "footer_tab";
    public final static String HEADER_TAB = "header_tab";

    public final static String PRIMARY = "primary";
    public final static String PRIMARY_DARK = "primary_dark";
    public final static String ACCENT = "accent";
    public final static String MAIN_URL = "main_url";


    public final static String ANDROID = "android";



    public final static String TRY_AGAIN = "try_again";
    public final static String TRY_AGAIN_OK = "try_again_ok";

    public final static String FILE_ID = "file_id";
    public final static String FILE = "file";

    public static final String INTERSTITIAL_AD_UNIT_ID = "interstitial_ad_unit_id";
    public static final String BANNER_AD_UNIT_ID = "banner_ad_unit_id";




    public static final String ACTION_SHARE = "action_share";
    public static final String FOLDER_NAME = "folder_name";

    public static final String LAST_ID = "last_id";
    public static final String DELETE = "delete";

    public static final String ICON_ID = "icon_id";
    public static final String LINK_ID = "link_id";
}
