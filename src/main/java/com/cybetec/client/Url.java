/*
 * Holds backend endpoints as complete HTTPS URL constants, so callers pass a field instead of
 * building a path. All endpoint constants share one host and the path prefix held in mainApiUrl,
 * each followed by a single endpoint name. For most of them the endpoint name equals the field
 * name, with four exceptions marked below. The fields are sorted by name, which shows where a new
 * entry belongs.
 */
package com.cybetec.client;

public class Url {
    /**
     * Only a piece of the host. The URLs below spell the host out in full instead of building on
     * this field, so editing it changes none of them.
     */
    final public static String sub = "svc.";

    /**
     * Likewise only the path prefix; the full URLs do not read it.
     */
    final public static String api = "api/";

    /**
     * Endpoints for adding linked sources; each name after the prefix matches the field name
     * exactly.
     */
    final public static String addFacebookPage = "https://svc.backend.example/api/addFacebookPage";
    final public static String addUserRss = "https://svc.backend.example/api/addUserRss";
    final public static String addYoutube = "https://svc.backend.example/api/addYoutube";
    final public static String adminPublishPost = "https://svc.backend.example/api/adminPublishPost";
    final public static String appControl = "https://svc.backend.example/api/appControl";
    final public static String appItems = "https://svc.backend.example/api/appItems";
    /**
     * The endpoint name here is the field name with a "new" prefix, so searching server routes by
     * the field name alone will not find it.
     */
    final public static String createFastAccount = "https://svc.backend.example/api/newcreateFastAccount";
    final public static String createNewPublisher = "https://svc.backend.example/api/createNewPublisher";
    /**
     * Removal endpoints, one per kind of item; as above, each path ends in the field name.
     */
    final public static String deleteAppAuto = "https://svc.backend.example/api/deleteAppAuto";
    final public static String deleteCategory = "https://svc.backend.example/api/deleteCategory";
    final public static String deleteFacebookPage = "https://svc.backend.example/api/deleteFacebookPage";
    final public static String deletePost = "https://svc.backend.example/api/deletePost";
    final public static String deletePostItem = "https://svc.backend.example/api/deletePostItem";
    final public static String deleteUserRss = "https://svc.backend.example/api/deleteUserRss";
    final public static String deleteYoutube = "https://svc.backend.example/api/deleteYoutube";
    /**
     * Edit endpoints, each ending in the field name.
     */
    final public static String editAuto = "https://svc.backend.example/api/editAuto";
    final public static String editCategory = "https://svc.backend.example/api/editCategory";
    final public static String editPostCategory = "https://svc.backend.example/api/editPostCategory";
    final public static String editUserRss = "https://svc.backend.example/api/editUserRss";
    final public static String exitConversation ="https://svc.backend.example/api/exitConversation";
    final public static String fastCommentCreate = "https://svc.backend.example/api/fastCommentCreate";
    /**
     * Read endpoints; the path after the prefix is the field name, spelling included.
     */
    final public static String getAllCategory = "https://svc.backend.example/api/getAllCategory";
    final public static String getAppConfig = "https://svc.backend.example/api/getAppConfig";
    final public static String getAppMenu = "https://svc.backend.example/api/getAppMenu";
    final public static String getAppProfiles = "https://svc.backend.example/api/getAppProfiles";
    final public static String getAuto = "https://svc.backend.example/api/getAuto";
    /**
     * The path segment again carries a "new" prefix the field name lacks.
     */
    final public static String getAutoLogins = "https://svc.backend.example/api/newgetAutoLogins";
    final public static String getComments = "https://svc.backend.example/api/getComments";
    final public static String getContainerPostIndex = "https://svc.backend.example/api/getContainerPostIndex";
    final public static String getCountries = "https://svc.backend.example/api/getCountries";
    final public static String getDevices = "https://svc.backend.example/api/getDevices";
    final public static String getExploreApps = "https://svc.backend.example/api/getExploreApps";
    final public static String getFollowApps = "https://svc.backend.example/api/getFollowApps";
    final public static String getHashtags = "https://svc.backend.example/api/getHashtags";
    final public static String getLanguages = "https://svc.backend.example/api/getLanguages";
    final public static String getLastMessages = "https://svc.backend.example/api/getLastMessages";
    final public static String getMessages = "https://svc.backend.example/api/getMessages";
    final public static String getNotifactions = "https://svc.backend.example/api/getNotifactions";
    final public static String getPostFooterExtra = "https://svc.backend.example/api/getPostFooterExtra";
    final public static String getPostIndex = "https://svc.backend.example/api/getPostIndex";
    final public static String getPostItem = "https://svc.backend.example/api/getPostItem";
    final public static String getPostLikes = "https://svc.backend.example/api/getPostLikes";
    final public static String getPostSingular = "https://svc.backend.example/api/getPostSingular";
    final public static String getProfilGroups = "https://svc.backend.example/api/getProfilGroups";
    final public static String getProfile = "https://svc.backend.example/api/getProfile";
    final public static String getProfileFriends = "https://svc.backend.example/api/getProfileFriends";
    final public static String getProfileMenu = "https://svc.backend.example/api/getProfileMenu";
    final public static String getUserAppsWithProfiles = "https://svc.backend.example/api/getUserAppsWithProfiles";
    final public static String getUserAutos = "https://svc.backend.example/api/getUserAutos";
    final public static String getUserConversations = "https://svc.backend.example/api/getUserConversations";
    final public static String getUserFollowAppCount = "https://svc.backend.example/api/getUserFollowAppCount";
    final public static String getUserNotifactions = "https://svc.backend.example/api/getUserNotifactions";
    final public static String getUserPostItem = "https://svc.backend.example/api/getUserPostItem";
    /**
     * Another field whose endpoint name adds a "new" prefix.
     */
    final public static String loginNewToken = "https://svc.backend.example/api/newloginNewToken";
    final public static String loginProfile = "https://svc.backend.example/api/loginProfile";
    final public static String loginUser = "https://svc.backend.example/api/loginUser";
    /**
     * The last of the four fields whose endpoint name adds a "new" prefix.
     */
    final public static String loginWithId = "https://svc.backend.example/api/newloginWithId";
    final public static String logoutDevices = "https://svc.backend.example/api/logoutDevices";
    /**
     * The prefix every other URL here starts with; it ends in a slash, so an endpoint name can be
     * appended directly.
     */
    final public static String mainApiUrl = "https://svc.backend.example/api/";
    /**
     * Creation endpoints, named as the fields are.
     */
    final public static String newAppAuto = "https://svc.backend.example/api/newAppAuto";
    final public static String newConversation = "https://svc.backend.example/api/newConversation";
    final public static String newImage = "https://svc.backend.example/api/newImage";
    final public static String newLike = "https://svc.backend.example/api/newLike";
    final public static String newMessage = "https://svc.backend.example/api/newMessage";
    final public static String newPostViewInfo = "https://svc.backend.example/api/newPostViewInfo";
    final public static String newRegister = "https://svc.backend.example/api/newRegister";
    final public static String postAddApp = "https://svc.backend.example/api/postAddApp";
    final public static String postCreate = "https://svc.backend.example/api/postCreate";
    final public static String postDeleteItems = "https://svc.backend.example/api/postDeleteItems";
    final public static String postDeleteSubItem = "https://svc.backend.example/api/postDeleteSubItem";
    final public static String refreshFriendRelation = "https://svc.backend.example/api/refreshFriendRelation";
    final public static String refreshYoutube = "https://svc.backend.example/api/refreshYoutube";
    final public static String searchDashbord = "https://svc.backend.example/api/searchDashbord";
    final public static String searchUser = "https://svc.backend.example/api/searchUser";
    /**
     * Upload endpoints for post content; the singular and plural image endpoints are separate
     * routes.
     */
    final public static String sendImageItem = "https://svc.backend.example/api/sendImageItem";
    final public static String sendImagesItem = "https://svc.backend.example/api/sendImagesItem";
    final public static String sendPostItem = "https://svc.backend.example/api/sendPostItem";
    final public static String sendVideoItem = "https://svc.backend.example/api/sendVideoItem";
    /**
     * Endpoints that set state on the server, each ending in the field name.
     */
    final public static String setAboutPost = "https://svc.backend.example/api/setAboutPost";
    final public static String setNotifactionShow = "https://svc.backend.example/api/setNotifactionShow";
    final public static String setProfilGroup = "https://svc.backend.example/api/setProfilGroup";
    final public static String setShowConversation = "https://svc.backend.example/api/setShowConversation";
    final public static String setSubItem = "https://svc.backend.example/api/setSubItem";
    final public static String setUserFollowApp = "https://svc.backend.example/api/setUserFollowApp";
    final public static String sharePost = "https://svc.backend.example/api/sharePost";
    final public static String updateProfile = "https://svc.backend.example/api/updateProfile";
    final public static String updateProfileImage = "https://svc.backend.example/api/updateProfileImage";
    final public static String uploadAutoFile = "https://svc.backend.example/api/uploadAutoFile";
    final public static String userBlock= "https://svc.backend.example/api/userBlock";
    final public static String userSetManager= "https://svc.backend.example/api/userSetManager";

}
