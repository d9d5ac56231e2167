/*
 * Holds public static final String keys. Most values are the lower-case form of the constant's
 * name, with exceptions such as REQUEST_CODE, APP_NAME, TYPE_STRING2 and the SUBJECT series.
 * GaleryActivity reads its launch extras under the literals "where", "type_string" and
 * "requestCode", which match WHERE, TYPE_STRING and REQUEST_CODE. It writes its result under
 * SUBJECT, DATA_ID_INT and DATA_ID_STRING.
 */
package com.cybetec.client.final_class;

final public class StringType {
    final public static String APP_DATA = "app_data";
    final public static String RESTART_ACTIVITY = "restart_activity";
    final public static String IS_ADMIN = "is_admin";
    /**
     * The value is camel case, "requestCode", unlike the lower-case underscore form most keys use;
     * GaleryActivity logs the int extra stored under this literal and gets 0 when it is missing.
     */
    final public static String REQUEST_CODE = "requestCode";
    final public static String LIMIT = "limit";
    final public static String PROFIL_ID = "profil_id";
    final public static String LINK_EDIT = "link_edit";
    final public static String MESSAGE = "message";
    final public static String POST_ID = "post_id";
    /**
     * GaleryActivity reads the "where" string extra to choose what to show, and only the value
     * "galery" (GALERY) loads a fragment.
     */
    final public static String WHERE = "where";
    final public static String TYPE = "type";
    final public static String BOOL_1 = "bool_1";
    final public static String BOOL_2 = "bool_2";
    final public static String BOOL_3 = "bool_3";
    /**
     * BOOL1 ("bool1") and BOOL_1 ("bool_1") are different keys, so a value put under one is not
     * found under the other.
     */
    final public static String BOOL1 = "bool1";
    final public static String TYPE_INT = "type_int";
    /**
     * GaleryActivity reads the extra stored under this value and passes it to
     * GaleryFragment.newInstance when WHERE is "galery".
     */
    final public static String TYPE_STRING = "type_string";
    /**
     * The value is "type_string_2", with an underscore before the digit that the constant name
     * lacks.
     */
    final public static String TYPE_STRING2 = "type_string_2";
    final public static String STRING_ARRAY = "string_array";
    final public static String STRING_ARRAY2 = "string_array2";
    final public static String INT_ARRAY = "int_array";
    final public static String AUTO_CREATE = "auto_create";

    /**
     * The value ends in "_1", so it is not plain "subject"; GaleryActivity.ok stores the picked
     * data string under this key in the result intent.
     */
    final public static String SUBJECT = "subject_1";
    final public static String SUBJECT2 = "subject_2";
    final public static String SUBJECT3 = "subject_3";
    final public static String SUBJECT4 = "subject_4";
    final public static String SUBJECT5 = "subject_5";


    /**
     * There are separate int and string id keys, so both kinds of id can travel in one result
     * intent; GaleryActivity.ok writes int ids under DATA_ID_INT and string ids under
     * DATA_ID_STRING.
     */
    final public static String DATA_ID_INT = "data_id_int";
    final public static String DATA_ID_STRING = "data_id_string";


    final public static String GET_URL = "get_url";
    final public static String FOLDER_FRAGMENT = "folder_fragment";
    final public static String IMAGE_FRAGMENT = "image_fragment";
    final public static String LOCAL_SELECT = "local_select";
    final public static String USER_SELECT = "user_select";
    final public static String SELECT_DRAWABLE = "select_drawable";
    final public static String SELECT_ICON = "select_icon";
    final public static String CATEGORY_SELECT = "category_select";
    final public static String POST_CATEGORY_SELECT = "post_category_select";
    final public static String CONTROL_DRAFT_POST = "control_draft_post";
    final public static String VIDEO_FROM_URL = "video_from_url";
    final public static String IMAGE_URL = "image_url";
    final public static String IMAGE_ID = "image_id";
    /**
     * The value keeps the single-l spelling "galery", which is the literal GaleryActivity compares
     * the WHERE extra against.
     */
    final public static String GALERY = "galery";
    final public static String IMAGE_FROM_WEB = "image_from_web";
    final public static String APP_ID = "app_id";
    final public static String CLIENT_SLUG = "client_slug";
    /**
     * The value is camel case, "appName", not "app_name".
     */
    final public static String APP_NAME = "appName";
    final public static String SHOW_IMAGE_FRAGMENT = "show_image_fragment";
    final public static String NEW_APP = "new_app";
    final public static String INIT_APP = "init_app";
    final public static String CONVERSATIONS = "conversations";
    final public static String NEW_CONVERSATIONS = "new_conversations";
    final public static String NEW_BUTTON = "new_button";
    final public static String NEW_SOUND = "new_sound";
    final public static String USER_ID = "user_id";
    final public static String NEW_CONTEINER = "new_conteiner";
    final public static String SHOW_APPS = "show_apps";
}
