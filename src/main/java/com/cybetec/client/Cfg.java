/*
 * Keeps process-wide static state for the client: the session user and profile, the current app
 * config and ad/API settings copied from server data, and shared lists for menus, countries,
 * languages and items. The user, profile and main tab are read lazily from Shared storage as Gson
 * JSON (date format "M/d/yy hh:mm a") and cached in static fields, so after the first load the
 * cached copy wins until a setter or logoutSession replaces it. Most start methods build explicit
 * Intents for activities in the package held by cybetecPackage. When launching throws, they show a
 * toast and open that package's store page through goPlayStore. Several launches first call setApp
 * so AppCfg points at the target app before the Intent is built; clearApp restores the AppFinalCfg
 * values.
 */
package com.cybetec.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.global.ad.Local;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.NewClass.Login;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.NewClass.User;
import com.cybetec.client.explore_apps.ExploreAppsActivity;
import com.cybetec.client.explore_apps.FollowAppActivity;
import com.cybetec.client.main_view.Class.AppMenu;
import com.cybetec.client.main_view.Class.Tab;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.new_post.SendPostSync;

import java.util.ArrayList;
import java.util.List;

public class Cfg {

    /**
     * Prefix of the Shared key for the cached main tab; the app id is appended so each app id
     * keeps its own stored tab.
     */
    private static final String MAIN_TAB = "main_tab";
    public static final String TAG = "Cfg";
    public static AppConfig appConfig;
    /**
     * Package name compared in isCybetec and targeted by the explicit component Intents and store
     * fallbacks below.
     */
    private static final String cybetecPackage = "com.cybetec.cybetec";

    public static Login login;
    /**
     * Cached session user; null until userSession loads it from the "user" entry or setUser
     * assigns it.
     */
    private static User user;
    /**
     * Cached profile; loaded by profilSession from the key built by getProfilKey.
     */
    private static Profil profil;
    private static SendPostSync sendPostSync = null;


    public static List<AppMenu> appMenus = new ArrayList<>();

    public static boolean userAppFollowing = false;
    public static Integer userFollowingCount = 0;
    public static Integer minFollowingCount = 5;

    private static Tab mainTab = null;

    /**
     * Both flags change only when profilSession(Context) or userSession(Context) runs, so they can
     * lag behind direct setProfil or setUser calls.
     */
    public static boolean profilSession = false;
    public static boolean userSession = false;
    public static UserNotifactions userNotifactions = new UserNotifactions();
    public static boolean sound = false;


    public static List<Local> countries = new ArrayList<>();
    public static List<Local> languages = new ArrayList<>();
    public static List<AppItem> appItems = new ArrayList<>();


    public static SendPostSync getSendPostSync() {
        return sendPostSync;
    }

    /**
     * Only logs whether the value is null before storing it; null is accepted and clears the held
     * reference.
     */
    public static void setSendPostSync(SendPostSync sendPostSync) {
        if(sendPostSync == null){
            Log.d(TAG, "SendPost: null");
        }else {
            Log.d(TAG, "SendPost: not null");
        }
        Cfg.sendPostSync = sendPostSync;
    }

    /**
     * Returns the cached tab, or on first use parses it from Shared under MAIN_TAB plus the app
     * id. Any exception during the read leaves mainTab null, and since the check is on null, the
     * next call tries the read again.
     */
    public static Tab getMainTab(Context context) {
        if( mainTab == null ){
            try{
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();
                Shared shared = new Shared(context);
                mainTab = gson.fromJson(
                        shared.getString(MAIN_TAB + AppCfg.getAppId().toString()),
                        Tab.class
                );
            }catch (Exception e){
                e.printStackTrace();
                mainTab = null;
            }
        }

        return mainTab;
    }

    /**
     * Persists a non-null tab as JSON under the same key getMainTab reads, then always caches the
     * argument. Passing null clears only the cache and leaves the stored JSON, so the next
     * getMainTab reloads the old tab from storage.
     */
    public static void setMainTab(Tab mainTab, Context context) {

        try{
            if( mainTab != null ){
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();
                Shared shared = new Shared(context);
                shared.newEntry(MAIN_TAB + AppCfg.getAppId().toString(), gson.toJson(mainTab));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Cfg.mainTab = mainTab;
    }

    /**
     * Applies server settings only when this process is not the cybetec package or
     * AppCfg.isOriginApp() is true; otherwise every argument is ignored and only a log line is
     * written. In the applied branch appAd must be non-null, while a null extraApi leaves the
     * ApiCfg keys as they were.
     */
    public static void setAppConfig(
            Context context,
            AppConfig appConfig,
            AppAd appAd,
            ExtraApi extraApi
    ){
        if( !isCybetec(context) || AppCfg.isOriginApp()){
            Log.d(TAG, "setBanner: false");

            Cfg.appConfig = appConfig;

            AdCfg.galery_type = appAd.getGaleryType();
            AdCfg.line_type = appAd.getLineType();
            AdCfg.banner_type = appAd.getBannerType();
            AdCfg.container_type = appAd.getContainerType();

            AdCfg.admobBanner = appAd.getAdmobBanner();
            AdCfg.admobLine = appAd.getAdmobLine();
            AdCfg.admobGalery = appAd.getAdmobGalery();
            AdCfg.admobInterstitial = appAd.getAdmobInterstitial();

            AdCfg.setInterstitialCount(appAd.getInterstitialCount());
            AdCfg.time_line_ad_count = appAd.getLineCount();
            AdCfg.comment_ad_count = appAd.getCommentCount();
            AdCfg.galery_ad_count = appAd.getGaleryCount();

            if( extraApi != null ){

                ApiCfg.setFacebookApiKey(extraApi.getFacebookApiKey());
                ApiCfg.setExistsGoogleServices(extraApi.isExistsGoogleServices());
                ApiCfg.setGoogleAuthKey(extraApi.getGoogleAuthKey());
                ApiCfg.setFirebaseApiKey(extraApi.getFirebaseApiKey());
                ApiCfg.setYoutubeApiKey(extraApi.getYoutubeApiKey());


            }


        }else {
            Log.d(TAG, "setBanner: true");
        }
    }

    /**
     * Reads whatever string was last stored in Shared under the "firebas_token" key.
     */
    public static String getToken(Context context){
        return new Shared(context).getString("firebas_token");
    }

    /**
     * A profile whose user id equals the app id may always share. Example: profilSession true,
     * user id 42, app id 42 gives true whatever appConfig says. Any exception in that check, such
     * as a null profile, returns false. Otherwise a missing appConfig allows sharing, and a null
     * getSharePost denies it.
     */
    public static boolean isShareNewPost(){
        try{
            if( profilSession && getProfil().getUserId().toString().equals(AppCfg.getAppId().toString()))
                return true;
        }catch (Exception e){
            e.printStackTrace();return false;
        }
        return appConfig == null ? true : ( (appConfig.getSharePost()==null) ? false:appConfig.getSharePost());
    }

    /**
     * Same owner check as isShareNewPost, but a missing appConfig gives false here. The null test
     * is on getSharePost while the value returned is getShareFastComment.
     */
    public static boolean isShareFastComment(){
        try{
            if( profilSession && getProfil().getUserId().toString().equals(AppCfg.getAppId().toString()))
                return true;
        }catch (Exception e){
            e.printStackTrace();return false;
        }
        return appConfig == null ? false : ( (appConfig.getSharePost()==null) ? false:appConfig.getShareFastComment());
    }

    /**
     * Owner check or config flag, as in the two methods above, but without a try/catch, so
     * exceptions from the profile or appConfig access reach the caller.
     */
    public static boolean isShareComment(){
        return (
                ( profilSession && getProfil().getUserId().toString().equals(AppCfg.getAppId().toString()) )
                ||
                        ( (appConfig.getSharePost()==null ? false:appConfig.getShareComment()))
        );
    }


    /**
     * The profile is read from storage only while none is cached. To force a reread, clear it
     * first with setProfil(null) or logoutSession. The session counts as valid only for a non-null
     * profile whose id is not 0, and the static flag is updated to match the return value.
     */
    public static boolean profilSession(Context context){
        if( getProfil() == null ) {
            Shared shared = new Shared(context);
            String json = shared.getString(getProfilKey());
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();

            Log.i(TAG, "profilSession() " + json);

            setProfil(gson.fromJson(
                    json,
                    Profil.class
            ));


        }

        if( getProfil() == null ){
            profilSession = false;
            return false;
        }
        else if(getProfil().getId().equals(0l)){
            profilSession = false;
            return false;
        }else {
            profilSession = true;
            return true;
        }
    }

    /**
     * Clears the cached objects and blanks both stored entries before refreshing, so the
     * userSession and profilSession calls that follow find nothing and set both flags to false.
     */
    public static void logoutSession(Context context){
        setUser(null);
        setProfil( null );
        Shared shared = new Shared(context);
        shared.newEntry("user" , "");
        shared.newEntry(getProfilKey() , "");
        userSession(context);
        profilSession(context);

    }

    /**
     * Mirrors profilSession for the user, but under the fixed key "user", which unlike the profile
     * key does not include the app id.
     */
    public static boolean userSession(Context context){
        if( getUser() == null ) {
            Shared shared = new Shared(context);
            String json = shared.getString("user");
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();

            Log.i(TAG, "profilSession() " + json);

            setUser(gson.fromJson(
                    json,
                    User.class
            ));


        }

        if( getUser() == null ){
            userSession = false;
            return false;
        }
        else if(getUser().getId().equals(0l)){
            userSession = false;
            return false;
        }else {
            userSession = true;
            return true;
        }
    }



    /**
     * App id followed by "profil"; for example, app id 7 gives the key "7profil", so each app id
     * has its own stored profile.
     */
    public static String getProfilKey(){

        return  AppCfg.getAppId() + "profil";
    }


    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        Cfg.user = user;
    }

    public static Profil getProfil() {
        return profil;
    }

    public static void setProfil(Profil profil) {
        Cfg.profil = profil;
    }


    /**
     * True when the profile needs editing: no profile, a null or 0 avatar, or a null name or a
     * name shorter than 2 characters. Example: avatar 15 with name "A" still returns true.
     */
    public static boolean profilEdit(){
        boolean profil_edit = false;
        if(getProfil() != null ){
            if(getProfil().getAvatar() == null){
                profil_edit = true;
            }else if(getProfil().getAvatar() == 0l){
                profil_edit = true;
            }

            if(getProfil().getName() == null){
                profil_edit = true;
            }else if(getProfil().getName().length()<2){
                profil_edit = true;
            }
        }else {
            profil_edit = true;
        }
        return profil_edit;
    }



    /**
     * Opens AppsActivity in the cybetec package with where="show_apps"; the result returns under
     * Codes.APPS_FROM_CFG. If the start throws, the user gets the not-installed toast and the
     * store page.
     */
    public static void startAppsActivity(Activity activity){
        try{
            Intent intent = new Intent();
            intent.setComponent(new ComponentName( cybetecPackage, cybetecPackage + ".AppsActivity"));
            intent.putExtra("where" , "show_apps");
            activity.startActivityForResult(intent , Codes.APPS_FROM_CFG);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }

    /**
     * When the package has no launch intent the result is null, so addCategory throws and the
     * catch opens the store page instead.
     */
    public static void startCybeTec(Activity activity){
        try{
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(cybetecPackage) ;
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            activity.startActivity(intent );
        }catch (Exception e){
            e.printStackTrace();
            goPlayStore(activity , cybetecPackage);
        }
    }

    /**
     * Same target as startAppsActivity, but with where="new_app" and the Codes.NEW_APP_FROM_CFG
     * request code.
     */
    public static void startNewAppActivity(Activity activity ){
        try{
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    cybetecPackage,
                    cybetecPackage + ".AppsActivity"));
            intent.putExtra("where" , "new_app" );
            activity.startActivityForResult(intent , Codes.NEW_APP_FROM_CFG );
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }

    /**
     * ExploreAppsActivity belongs to this app; the follower count travels as the "subject_1"
     * extra. A failure still shows the not-installed toast and the store page.
     */
    public static void startExploreActivity(Activity activity  , int userFollower){
        Log.d(TAG, "startExploreActivity: " + userFollower );
        try{
            Intent intent = new Intent(activity, ExploreAppsActivity.class);
            intent.putExtra("subject_1" , userFollower);
            activity.startActivityForResult(intent , Codes.EXPLORE_APPS_FROM_CFG );
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }

    /**
     * Opens FollowAppActivity in this app for a result under Codes.FOLLOW_APPS_FROM_CFG.
     */
    public static void startFollowAppActivity(Activity activity){
        Log.d(TAG, "startFollowAppActivity: " );
        try{
            Intent intent = new Intent(activity, FollowAppActivity.class);
            activity.startActivityForResult(intent , Codes.FOLLOW_APPS_FROM_CFG );
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }






    /**
     * Restores the AppCfg id, name, slug and icon from AppFinalCfg. The client package that setApp
     * writes is not reset here.
     */
    public static void clearApp(){
        AppCfg.setAppId(AppFinalCfg.getAppId());
        AppCfg.setAppName(AppFinalCfg.getAppName());
        AppCfg.setClientSlug(AppFinalCfg.getClientSlug());
        AppCfg.setAppIcon(AppFinalCfg.getAppIcon());

    }

    /**
     * Points AppCfg at the given app and records this process's package name as the client
     * package; data must be non-null.
     */
    public static void setApp(Context context, App data){
        AppCfg.setAppId(data.getId());
        AppCfg.setAppName(data.getName());
        AppCfg.setClientSlug(data.getSlug());
        AppCfg.setClientPackage(context.getApplicationContext().getPackageName());
        AppCfg.setAppIcon(data.getIcon());
    }

    /**
     * setApp runs before the Intent is built, so AppCfg stays switched even if the launch fails.
     * The extras where=1 and post_id tell ClientActivity to open a specific post.
     */
    public static void startClientActivity(Activity activity, Context context,  int code, App data , Long postId){
        setApp(context , data);
        try {
            Intent intent = getClientIntent(data);
            intent.putExtra("where", 1);
            intent.putExtra("post_id", postId);
            activity.startActivityForResult(intent, code);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }

    /**
     * Builds the ClientActivity Intent with init_app=true plus the app's id, name and slug.
     * Callers add any "where" extra and choose the request code.
     */
    private static Intent getClientIntent( App data ) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                cybetecPackage,
                cybetecPackage + ".ClientActivity"));

        intent.putExtra("init_app" , true);
        intent.putExtra("app_id" , data.getId());
        intent.putExtra("appName" , data.getName());
        intent.putExtra("client_slug" , data.getSlug());
        return intent;
    }

    /**
     * A null data builds an App from the AppFinalCfg values without calling setApp, so AppCfg
     * keeps its current app. A non-null data switches AppCfg first.
     */
    public static void startClientActivity(Activity activity, Context context, int code, App data ){
       if(data == null){
            data = new App();
           data.setId(AppFinalCfg.getAppId());
           data.setName(AppFinalCfg.getAppName());
           data.setSlug(AppFinalCfg.getClientSlug());
           data.setIcon(AppFinalCfg.getAppIcon());
        }else {
            setApp(context , data);
        }
        try {
            Intent intent = getClientIntent( data);
            activity.startActivityForResult(intent , code);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity, cybetecPackage);
        }


    }

    /**
     * Like the post launch, but with where=4 and the caller's request code.
     */
    public static void startClientActivityWithNewPost(Activity activity, Context context, int code, App data ){
        setApp(context , data);
        try {
            Intent intent = getClientIntent(data);
            intent.putExtra("where" , 4);
            activity.startActivityForResult(intent , code);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity, cybetecPackage);
        }
    }

    /**
     * Same as the overload above, but with the fixed request code
     * Codes.START_CLIENT_ACTIVITY_FROM_TAB_ACTIVITY_FOR_NEW_POST.
     */
    public static void startClientActivityWithNewPost(Activity activity, Context context , App data){
        setApp(context , data);
        try{
            Intent intent = getClientIntent(data);
            intent.putExtra("where", 4);
            activity.startActivityForResult(
                    intent, Codes.START_CLIENT_ACTIVITY_FROM_TAB_ACTIVITY_FOR_NEW_POST);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }

    }

    /**
     * Opens the login.WeLoginActivity class in the cybetec package for the caller's request code.
     */
    public static void startWeLoginActivity(Activity activity,  int code){
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    cybetecPackage,
                    cybetecPackage + ".login.WeLoginActivity"));
            activity.startActivityForResult(intent , code);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }


    /**
     * Sends the post id and the current AppCfg app id. Call setApp first if the id of a specific
     * app is meant.
     */
    public static void startAddAppActivity(Activity activity,  Long post_id){
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    cybetecPackage,
                    cybetecPackage + ".add_app.AddAppActivity"));

            intent.putExtra("post_id" , post_id);
            intent.putExtra("app_id" , AppCfg.getAppId());
            activity.startActivityForResult(intent , Codes.ADD_APP_FROM_CFG);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }

    /**
     * Targets a WeLoginActivity class name inside this process's own package. On failure the store
     * page opened is for this app's own package, not the cybetec one.
     */
    public static void startClientWeLoginActivity(Activity activity ,Context context , int code){
        Log.d(TAG, "startClientWeLoginActivity: " + context.getPackageName() );
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    context.getPackageName(),
                    "com.norrevex.client.login.WeLoginActivity"));
            activity.startActivityForResult(intent , code);
        }catch (Exception e){
            Log.d(TAG, "startClientWeLoginActivity: " + e.toString() );
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , context.getPackageName());
        }
    }


    /**
     * Opens the market details URI for packageName in a new task; this method has no catch of its
     * own.
     */
    public static void goPlayStore(Activity activity, String packageName){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Launches the package and finishes the given activity when the package is found, returning
     * true. It returns false without launching only when getPackageInfo raises
     * NameNotFoundException.
     */
    public static boolean openAppIsInstalled(Activity activity, Context context, String packageName){
        boolean app_installed = true;
        PackageManager pm = context.getPackageManager();
        try{
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            Intent LaunchIntent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(LaunchIntent);
            activity.finish();
        }
        catch(PackageManager.NameNotFoundException e){
            Log.d(TAG, "isInstalledApp: " + e.toString() );
            app_installed = false;

        }
        return app_installed;
    }

    /**
     * True only when the running process is the cybetec package itself.
     */
    public static boolean isCybetec(Context context){
        return context.getPackageName().equals( cybetecPackage );
    }

    /**
     * Checks presence through getPackageInfo without launching anything.
     */
    public static boolean isInstalledCybeTec(Context context){
        boolean app_installed = true;
        PackageManager pm = context.getPackageManager();
        try{
            pm.getPackageInfo(cybetecPackage, PackageManager.GET_ACTIVITIES);
        }
        catch(PackageManager.NameNotFoundException e){
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Finishes the activity, then starts this app's launcher Intent in a new task. When there is
     * no launcher Intent, it opens this app's store page instead.
     */
    public static void restartApp(Activity activity){
        activity.finish();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName() );
        if( intent == null ){
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(
                    Uri.parse("market://details?id=" + activity.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same relaunch as the Activity overload, but nothing is finished; the flag for a new task is
     * needed when starting from a non-Activity context.
     */
    public static void restartApp(Context context){
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName() );
        if( intent == null ){
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(
                    Uri.parse("market://details?id=" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds auto_create=true to the relaunch. A missing launch intent makes putExtra throw, and
     * that is only logged.
     */
    public static void restartAppWithAutoCreate(Context context){
        Log.d(TAG, "restartAppWithAutoCreate: " + context.getPackageName() );
        try{
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName() );
            intent.putExtra("auto_create", true);
            context.startActivity(intent);
        }catch (Exception e){
            Log.d(TAG, "restartAppWithAutoCreate: " + e.toString() );
            e.printStackTrace();
        }

    }

    /**
     * Extras are copied after "guest" is set to true, so a "guest" extra already in sourceIntent
     * replaces it. The source data URI is forwarded, and the caller is finished.
     */
    public static void launchGuest( Activity activity, Intent sourceIntent){
        Log.d(TAG, "launchGuest: " );
        Intent intent = new Intent(activity, TabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("guest", true);

        if(sourceIntent.getExtras() != null){
            intent.putExtras( sourceIntent.getExtras() );
        }

        if( sourceIntent.getData() != null ){
            intent.setData( sourceIntent.getData() );
        }

        activity.startActivity( intent  );
        activity.finish();
    }


    /**
     * Same hand-off as launchGuest with "guest" set to false, which copied extras can likewise
     * override.
     */
    public static void launch( Activity activity, Intent sourceIntent){
        Log.d(TAG, "launch: " );
        Intent intent = new Intent(activity, TabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("guest", false);

        if(sourceIntent.getExtras() != null){
            intent.putExtras( sourceIntent.getExtras() );
        }

        if( sourceIntent.getData() != null ){
            intent.setData( sourceIntent.getData() );
        }


        activity.startActivity( intent  );
        activity.finish();
    }

    /**
     * Opens WeStoreActivity by its full class name, passing the app id, where, and the type as
     * "type_int".
     */
    public static void startWeStoreActivity(
            Activity activity, Context context, Long appId, int where,  int type,   int code ){
        Log.d(TAG, "startWeStoreActivity: " + context.getPackageName() );
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    cybetecPackage ,
                    "com.cybetec.weapi.biling.WeStoreActivity"));

            intent.putExtra("app_id" ,appId );
            intent.putExtra("where", where);
            intent.putExtra("type_int",type);
            activity.startActivityForResult(intent , code);
        }catch (Exception e){
            Log.d(TAG, "startClientWeLogstartWeStoreActivityinActivity: " + e.toString() );
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }


    /**
     * setApp runs only when this process is the cybetec package. The App is sent as JSON in
     * "subject" with the same date format, so the receiver can parse it with a matching Gson.
     */
    public static void startAppDetailActivity(
            Activity activity , Context context , App data, String action ){
        Log.d(TAG, "startAppDetailActivity: " + context.getPackageName() );
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    cybetecPackage ,
                    "com.cybetec.weapi.config.AppDetailActivity"));

            if(  isCybetec(context ) ){
                setApp(context, data);
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();

            intent.putExtra("subject" , gson.toJson(data));
            intent.putExtra("action",action);
            activity.startActivityForResult(intent , Codes.START_APP_DETAIL_ACTIVITY);
        }catch (Exception e){
            Log.d(TAG, "startClientWeLogstartWeStoreActivityinActivity: " + e.toString() );
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.cybetec_not_installed), Toast.LENGTH_LONG).show();
            goPlayStore(activity , cybetecPackage);
        }
    }


    /**
     * Chooses a login route. If the cybetec package is running or installed, its login opens.
     * Otherwise, with device users present, a toast shows and this app's own login opens. With no
     * device users and no Google auth key, a dialog offers login or a restart; with a key, this
     * app's login opens directly.
     */
    public static void loginSection(
            final Activity activity,
            final Context context){
        if(isCybetec(context) || isInstalledCybeTec(context)) {
            Cfg.startWeLoginActivity(activity, Codes.WE_LOGIN_FROM_TAB_ACTIVITY);

        }else {
                if (DeviceCfg.getDeviceUsersCount()>0){
                    Toast.makeText(context, context.getString(R.string.no_session), Toast.LENGTH_SHORT).show();
                    Cfg.startClientWeLoginActivity(activity , context, Codes.WE_LOGIN_FROM_TAB_ACTIVITY);
                }else {
                    if( ApiCfg.getGoogleAuthKey() == null ){


                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle(context.getResources().getString(R.string.login_title));
                        alertDialog.setMessage(context.getResources().getString(R.string.no_session));
                        alertDialog.setPositiveButton(context.getResources().getString(R.string.login_answer_login),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int which) {
                                        dialog.dismiss();
                                        Cfg.startClientWeLoginActivity(activity , context, Codes.WE_LOGIN_FROM_TAB_ACTIVITY);
                                    }
                                });
                        alertDialog.setNegativeButton(context.getResources().getString(R.string.login_answer_singup),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int which) {
                                        dialog.dismiss();
                                        // The caller is finished before the relaunch with
                                        // auto_create, so the restarted task does not return to
                                        // it.
                                        activity.finish();
                                        Cfg.restartAppWithAutoCreate( context );
                                    }
                                });
                        alertDialog.show();

                    }else {
                        Cfg.startClientWeLoginActivity(activity , context, Codes.WE_LOGIN_FROM_TAB_ACTIVITY);
                    }
                }


        }

    }

}
