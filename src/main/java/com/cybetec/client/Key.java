/*
 * Shared string keys for intent extras, stored settings and JSON fields, kept in one place so
 * senders and receivers use identical strings.
 */
package com.cybetec.client;

public class Key {

    /**
     * The string value, not the constant name, is what is stored or sent, so editing a value
     * changes the key for every user of the constant.
     */
    public static final String APP_NAME = "client_app_name";

    public static final String SPLASH = "splash";
    public static final String TRY_AGAIN = "try_again";
    public static final String TRY_AGAIN_OK = "try_again_ok";
    public static final String POSITION = "position";
    public static final String ICON_ID = "icon_id";
    public static final String FILE = "file";
    public static final String FILE_ID = "file_id";
    public static final String TEXT = "text";
    public static final String A = "a";
    public static final String B = "b";
    public static final String C = "c";
    public static final String IMAGE = "image";
    public static final String URL = "url";
    public static final String ANDROID = "android";
    /**
     * Used with POST_ITEM_TYPE and IS_NEW by PostCfg.editSubItem to tell EditPostActivity which
     * item to open.
     */
    public static final String POST_ITEM_ID = "post_item_id";
    public static final String POST_ITEM_TYPE = "post_item_type";
    public static final String SUB_ITEM_ID = "sub_item_id";
    public static final String SUB_ITEM_TYPE = "sub_item_type";
    /**
     * IntentCfg appends "_1" to this key when passing a URL to MiniGaleryActivity.
     */
    public static final String SUBJECT = "subject";
    public static final String FOLDER_NAME = "folder_name";
    public static final String ITEMS = "items";
    public static final String POSITIONS = "positions";
    public static final String EXTRA = "extra";
    public static final String MAIN_URL = "main_url";
    /**
     * Its value is spelled differently from the constant name; code matching the raw string must
     * use the value as written.
     */
    public static final String FIREBASE_TOKEN = "firebas_token";

    public static final String DATA_ID = "data_id";
    public static final String LINK_ID = "link_id";

    /**
     * Carries the numeric URL type from UrlHelper.urlType (1001 and so on) into
     * MiniGaleryActivity.
     */
    public static final String TYPE = "type";

    /**
     * Keys naming the app's menu and banner areas.
     */
    public static final String HEADER_TAB = "header_tab";
    public static final String FOOTER_TAB = "footer_tab";
    public static final String LEFT_MENU = "left_menu";
    public static final String SLIDER_TOP = "slider_top";
    public static final String BANNER = "banner";

    public static final String POST_ID = "post_id";
    public static final String ITEM_ID = "item_id";

    public static final String ACTION = "action";

    public static final String USER = "user";
    public static final String USER_ID = "user_id";
    public static final String APP_ID = "appId";
    public static final String A_ID = "a_id";
    public static final String ID = "id";
    public static final String PROFIL = "profil";
    public static final String AVATAR = "avatar";
    public static final String LOGIN_TYPE = "loginType";
    public static final String NAME = "name";
    public static final String WE_USER = "we_user";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    public static final String PUSH = "push";

    /**
     * Advertising keys; the last two are read alongside the ad unit ids.
     */
    public static final String BANNER_AD_UNIT_ID = "banner_ad_unit_id";
    public static final String INTERSTITIAL_AD_UNIT_ID = "interstitial_ad_unit_id";
    public static final String GECIS_REKLAM = "gecis_reklam";
    public static final String GECIS_REKLAM_DAKIKA = "gecis_reklam_dakika";

    public static final String CALL_BUTTON = "call_button";
    public static final String MAIL_BUTTON = "mail_button";

    public static final String ACTION_SHARE = "action_share";

    public static final String PUSH_CODE = "push_code";

    public static final String IS_NEW = "is_new";


}
