/*
 * Uploads queued post items to the server one at a time. It does this in the foreground while
 * TabActivity is active, or hands the work to an alarm-started service otherwise. init() starts a
 * pass by posting RunBack to a main-looper handler; selectItem() takes the first item from
 * ItemList, startItem() dispatches on its type to a send method, and each request callback ends in
 * finishItem() or errorItem(). Apart from init(), only finishItem(true) posts RunBack again, so
 * the queue drains while requests succeed and stops at the first failure. Image groups and videos
 * are sent in two passes: the first reply supplies a server id and the item is stored back through
 * addItemToHead for a later pass.
 */
package com.cybetec.client.new_post;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.PostClasss.ItemType;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.automatic.AlarmReceiverStartter;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.Send.SendPostNotification;
import com.cybetec.client.send_post.ItemList;

import cz.msebera.android.httpclient.Header;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SendPostSync {
    final String TAG = "SendPostSync";
    /**
     * Form field names put into RequestParams by the send methods below.
     */
    final String ITEM_CREATE    = "item_create";
    final String ITEM_ID        = "item_id";
    final String TEXT           = "text";
    final String IS_MM          = "is_mm";
    final String IS_SINGULAR    = "is_singular";
    final String ITEM_POSITION  = "item_position";
    final String ITEM_TYPE      = "item_type";

    /**
     * Keys from TITLE to NOTIFACTION are sent only by sendPostconfig; IMAGE, VIDEO and EX carry
     * uploaded files and the video extension.
     */
    final String TITLE           = "title";
    final String TIME_LINE       = "time_line";
    final String CATEGORIES      = "categories";
    final String POSITIONS       = "positions";
    final String HEADER_POSITION = "header_position";
    final String NOTIFACTION     = "notifaction";
    final String IMAGE           = "image";
    final String VIDEO           = "video";
    final String EX              = "ex";

    Context context;
    Activity activity;
    /**
     * Entry currently being sent, with null meaning idle. selectItem sets it and gone() clears it;
     * init() starts no new pass while it is non-null.
     */
    Item item = null;
    /**
     * True only when init() ran while TabActivity was active; setInfo() updates the status text
     * only then.
     */
    boolean view = false;

    /**
     * Main-looper handler created in init()'s foreground branch. finishItem(true) posts the next
     * RunBack to it, so init() must have taken that branch before any request completes
     * successfully.
     */
    Handler handler;

    /**
     * Status views, looked up only by the Activity constructor; gone(), visible() and setInfo()
     * reach them only when TabActivity is active or view is set.
     */
    TextView info;
    ProgressBar progressBar;
    RelativeLayout line;//layout show when running

    /**
     * Used without an Activity, so the status views stay null; the Gson fields get the same date
     * pattern as the Activity constructor.
     */
    public SendPostSync(Context context) {
        Log.d(TAG, "SendPostSync: 2");
        this.context = context;

        gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
    }

    /**
     * Finds the status text, progress bar and status row in the given Activity's layout so a
     * foreground pass can show what is being sent.
     */
    public SendPostSync(Activity activity,Context context){
        Log.d(TAG, "SendPostSync: 1");
        this.context = context;
        this.activity = activity;
        info = (TextView)activity.findViewById(R.id.post_info);
        progressBar = (ProgressBar)activity.findViewById(R.id.post_progress);
        line = (RelativeLayout) activity.findViewById(R.id.send_post_line);

        gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
    }


    /**
     * Cancels the pending drafts alarm first. It then either starts a foreground pass on the main
     * thread (TabActivity active) or hands off through startService(). In both branches nothing
     * starts while item is non-null, so a second call during an upload is ignored.
     */
    public void init(){
        stopAlarm();
        if(TabActivity.isActive()){
            Log.d(TAG, "init: 1");
            if(item==null){
                view = true;
                // Bound to the main looper so RunBack, and the view updates it leads to, run on
                // the UI thread.
                handler = new Handler(Looper.getMainLooper());
                // To start it first time after opening app
                handler.post(new RunBack());
            }
        }else {
            Log.d(TAG, "init: 2");
            if(item==null){
                view = false;
                startService();
            }
        }

    }

    /**
     * دریافت اینکه سرویس مشخص شده درحال اجرا است یا خیر.
     * @param serviceName نام کلاس سرویسی که قصد چک کردن آن را داریم.
     * @return true : سرویس درحال اجرا است. false : سرویس درحال اجرا نیست.
     */
    private boolean isServiceRunning(String serviceName) {
        // Scans up to 5000 running services reported by ActivityManager and returns true if any
        // has exactly this class name.
        boolean serviceRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(5000);
        Iterator<ActivityManager.RunningServiceInfo> i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningServiceInfo runningServiceInfo = i.next();

            if(runningServiceInfo.service.getClassName().equals(serviceName)){
                serviceRunning = true;
            }
        }
        return serviceRunning;
    }


    /**
     * Each run is one pass of selectItem(); reposting it is how the queue advances to the next
     * item.
     */
    private class RunBack implements Runnable{
        public RunBack() {
        }

        @Override
        public void run() {
            selectItem();
        }
    }


    /**
     * Chooses what the next pass does. If TabActivity has gone away, the foreground loop ends
     * here; when ItemList reports isOk, the service is started unless it already runs. Otherwise
     * it checks connectivity, loads getfirst() into item and calls startItem(). With no connection
     * or no item it hides the status row instead.
     */
    void selectItem(){
        if(!TabActivity.isActive()){//activity died
            ItemList items = new ItemList(context);
            if(items.isOk()){
                Log.d(TAG, "DrafList controlDrafts: 1");
                // startService() runs only when neither the static isRunning flag nor the
                // ActivityManager lookup reports the service.
                if(SendPostService.isRunning){
                    Log.d(TAG, "DrafList controlDrafts: 2");
                }else if(isServiceRunning(SendPostService.class.getName())){
                    Log.d(TAG, "DrafList controlDrafts: 3");
                }else {
                    Log.d(TAG, "DrafList controlDrafts: 4");
                    startService();
                }
            }else {
                Log.d(TAG, "DrafList controlDrafts: 5");
            }
        }else {//activity live
            Log.i(TAG, "selectItem: getSize() " + new ItemList(context).getSize());
            if(!Connection.newConnection(context)){
                Log.d(TAG, "selectItem: Connection false");
                cancel();
                // finishItem(false) clears item and hides the row without posting RunBack, so the
                // loop stops until init() is called again.
                finishItem(false);
            }else {
                // Reset before reading so a previous entry cannot be resent when ItemList reports
                // nothing to send.
                item = null;
                if(new ItemList(context).isOk()){
                    item = new ItemList(context).getfirst();
                }
                if(isNull()){
                    finishItem(false);
                }else {
                    Log.d(TAG, "selectItem: getType()     " + item.getType());
                    Log.d(TAG, "selectItem: getItemTime() " + item.getItemTime());
                    startItem();
                }
            }
        }
    }

    /**
     * Delegates to AlarmReceiverStartter.sendDrafts() for the background path; stopAlarm() calls
     * draftCancel() on a new instance of the same class.
     */
    public void startService(){
        Log.d(TAG, "startService: ");
        new AlarmReceiverStartter(context).sendDrafts();
    }
    public void stopAlarm(){
        Log.d(TAG, "stopAlarm: ");
        new AlarmReceiverStartter(context).draftCancel();
    }

    void progress(String tag,long bytesWritten,long totalSize){
        Log.i(TAG, "progress: "+tag+" : "+totalSize +"/"+bytesWritten);
        int limit = 100;
        int s = (int) (totalSize-bytesWritten)/limit;
    }
    /**
     * Marks the pass idle by clearing item, which lets init() start again; the status row is
     * hidden only when TabActivity is active.
     */
    public void gone(){
        item = null;
        if(TabActivity.isActive()){

            line.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the status row while TabActivity is active; startItem() calls it before each request.
     */
    public void visible(){
        if(TabActivity.isActive()){
            line.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sets the status text from the item's type code, and only when view is true. Codes not listed
     * leave id at 0 and the text unchanged; for example, type 45 selects
     * R.string.sending_post_text. These literal codes must stay in step with what getType()
     * returns for the ItemType constants startItem() compares against.
     */
    void setInfo(){
        if(view){
            int i = item.getType();
            int id = 0;
            if(i==-10){
                id = R.string.sending_post_config;
            }else if(i==45){
                id = R.string.sending_post_text;
            }else if(i==15){
                id = R.string.sending_post_title;
            }else if(i==10){
                id = R.string.sending_post_button;
            }else if(i==30){
                id = R.string.sending_post_url;
            }else if(i==50){
                id = R.string.sending_post_url_video;
            }else if(i==1){
                id = R.string.sending_post_container;
            }else if(i==79){
                id = R.string.sending_post_image;
            }else if(i==60){
                id = R.string.sending_post_sphere;
            }else if(i==70){
                id = R.string.sending_post_gif;
            }else if(i==75){
                id = R.string.sending_post_video;
            }else if(i==80){
                id = R.string.sending_post_images;
            }
            if(id!=0){info.setText(context.getString(id));}
        }
    }
    /**
     * Checks connectivity, then shows the row and dispatches on the item type. STRING, TITLE,
     * BUTTON, URL, VIDEO_URL and CONTAINER go to sendString; IMAGE, SPHERE and GIF go to
     * sendImage; VIDEO to sendVideo; POST_CONFIG to sendPostconfig; IMAGES to sendImages or a
     * group-creating sendString. A null payload or any exception ends the pass through errorItem,
     * which does not post the next item.
     */
    void startItem(){
        String t = "startItem ";
        try {
            Log.d(TAG, "startItem: ");
            if(!Connection.Connection(context)){
                // With no connection only cancel() runs, which just logs; item stays set and the
                // row is not hidden.
                cancel();
            }else if(isNull()){
                errorItem(t+" isNull");
            }else {
                visible();
                int type = item.getType();
                // t now reads like "startItem type 45", so later error messages name the type.
                t+="type "+type;
                Log.d(TAG, "startItem: type "+type);
                setInfo();
                if(type==ItemType.POST_CONFIG){
                    sendPostconfig();
                }else if(type==ItemType.STRING){
                    String str = item.getStringText();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendString(type,str);
                    }
                }else if(type==ItemType.TITLE){
                    String str = item.getTitleText();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendString(type,str);
                    }
                }else if(type==ItemType.BUTTON){
                    String str = item.getButtonText();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendString(type,str);
                    }
                }else if(type==ItemType.URL){
                    String str = item.getLinkText();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendString(type,str);
                    }
                }else if(type==ItemType.VIDEO_URL){
                    String str = item.getVideoUrlText();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendString(type,str);
                    }
                }else if(type==ItemType.CONTAINER){
                    String str = item.getContainerText();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendString(type,str);
                    }
                }else if(type==ItemType.IMAGE){
                    String str = item.getImagePath();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendImage(type,str);
                    }
                }else if(type==ItemType.SPHERE){
                    String str = item.getSpherePath();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendImage(type,str);
                    }
                }else if(type==ItemType.GIF){
                    String str = item.getGifPath();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendImage(type,str);
                    }
                }else if(type==ItemType.VIDEO){
                    String str = item.getVideoPath();
                    // Both paths are read; the thumbnail path is used only while the item has no
                    // video id yet, see sendVideo.
                    String strt = item.getVideoThumbPath();
                    if(str==null){
                        errorItem(t+" str null");
                    }else {
                        sendVideo(str,strt);
                    }
                }else if(type==ItemType.IMAGES){
                    Log.d(TAG, "startItem: item.isCreateImagesItem() "+item.isCreateImagesItem());
                    if(item.isCreateImagesItem()){
                        Log.d(TAG, "sendImages: size() "+item.getPostItem().getSubItems().size());
                        sendImages();
                    }else {
                        sendString(type,"");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            errorItem(t+" "+e.toString());
        }
    }

    /**
     * Built in both constructors with the date pattern M/d/yy hh:mm a; the request callbacks build
     * their own instances with the same pattern.
     */
    GsonBuilder gsonBuilder;
    Gson gson;

    /**
     * Handles the reply to the group-creating request. A null or zero id, or a missing item, post
     * item or sub-item list, ends the pass with errorItem and finishItem(false). Otherwise the id
     * is written to the post item and every sub-item, and the item is stored back with
     * addItemToHead. finishItem(true) then starts the next pass, which reads getfirst() again.
     */
    void setImagesItem(Long id){
        Log.d(TAG, "setImagesItem: "+id);
        boolean suc = true;
        if(id==null){
            suc = false;
        }else if(id==0){
            suc = false;
        }else if(isNull()){
            suc = false;
        }else if(item.getPostItem()==null){
            suc = false;
        }else if(item.getPostItem().getSubItems()==null){
            suc = false;
        }

        if(!suc){
            errorItem("setImagesItem "+id);
            finishItem(false);
        }else {
            item.getPostItem().setId(id);
            for (int j=0;j<item.getPostItem().getSubItems().size();j++){
                ((SubItem) item.getPostItem().getSubItems().get(j)).setItemId(id);
            }
            Item i = item;
            new ItemList(context).addItemToHead(i);
            finishItem(true);
        }
    }

    /**
     * True when no item is in flight; the result is also logged.
     */
    boolean isNull(){
        Log.d(TAG, "isNull: "+(item==null));
        return item==null;
    }
    /**
     * Apart from init(), the only place that continues the queue. gone() always runs, and RunBack
     * is posted only on success, so any failure leaves the remaining items unsent until init() is
     * called again.
     */
    void finishItem(boolean suc){
        Log.d(TAG, "finishItem: suc "+suc);
        gone();
        if(suc){
            handler.post(new RunBack());
        }
    }
    /**
     * Logs and hides the row without posting RunBack, so an error stops the loop just as
     * finishItem(false) does.
     */
    void errorItem(String message){
        Log.e(TAG, "errorItem: message: "+message);
        gone();
    }
    /**
     * Only logs; it neither clears item nor hides the row.
     */
    void cancel(){
        Log.d(TAG, "cancel: ");
    }

    /**
     * Posts one text-like item to sendPostItem with its type, flags, position and text, using the
     * LoopjPost client Cook builds from the item's server config. On success the body is decoded
     * into Response. For type 80 a successful reply carries the new group id into setImagesItem;
     * every other case goes straight to finishItem with the success flag. Decoding exceptions and
     * HTTP failures call finishItem(false).
     */
    void sendString(int type,String text){
        final String t = "sendString_"+type;
        RequestParams requestParams = new RequestParams();
        requestParams.put(ITEM_CREATE,true);
        requestParams.put(ITEM_TYPE,type);

        requestParams.put(IS_MM,item.isItemMM());
        requestParams.put(IS_SINGULAR,item.isItemSingular());
        requestParams.put(ITEM_POSITION,item.getItemPosition());

        requestParams.put(TEXT,text);

        String url = "https://api.postsync.example/api/sendPostItem";

        Log.d(TAG, "sendString: url = "+url+"?"+requestParams.toString());

        LoopjPost client = Cook.sendPostSync(item.getItemServerCfg());
        client.post(url, requestParams, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess: response "+response.toString());
                Log.d(TAG, t+" onSuccess: statusCode "+statusCode);
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response res = gson.fromJson(response.toString(),Response.class);
                    Log.d(TAG, t+" onSuccess: getSuccess "+res.getSuccess());
                    if(item.getType()==80){
                        Log.d(TAG, t+" onSuccess: itemType is IMAGES");
                        if(res.getSuccess()){
                            setImagesItem(res.getData());
                        }else {
                            finishItem(res.getSuccess());
                        }
                    }else {
                        finishItem(res.getSuccess());
                    }
                }catch (Exception e){
                    Log.d(TAG, t+" onSuccess: catch "+e.toString());
                    finishItem(false);

                }
            }
            @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Wrapped so a null errorResponse cannot keep finishItem(false) from running.
                try {Log.d(TAG, t+" onFailure 1: "+errorResponse.toString());}catch (Exception e){e.printStackTrace();Log.d(TAG, t+" onFailure 1: catch "+e.toString());}

                finishItem(false);
            }
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {Log.d(TAG, t+" onFailure 2: "+responseString);}catch (Exception e){e.printStackTrace();Log.d(TAG, t+" onFailure 2: catch "+e.toString());}
                System.out.println(TAG+": "+t+" onFailure 2 println "+responseString);
                finishItem(false);
            }
        });
    }

    /**
     * Drops the sub-item just handled and continues with sendImages(). If the item, post item or
     * sub-item list is already gone, nothing is left to send and the pass counts as a success.
     */
    void deleteFirstImage(){
        if(item==null){
            finishItem(true);
        }else if(item.getPostItem()==null){
            finishItem(true);
        } else if(item.getPostItem().getSubItems()==null){
            finishItem(true);
        }else {
            Log.d(TAG, "deleteFirstImage: ");
            if(item.getPostItem().getSubItems().size()>0){
                // The size check keeps remove(0) from throwing on an empty list; sendImages() then
                // finishes the item.
                item.getPostItem().getSubItems().remove(0);
            }
            sendImages();
        }

    }
    /**
     * Uploads the group's images one request at a time, always the first sub-item, against the id
     * stored by setImagesItem; the first call expects the post item and its sub-item list to
     * exist. Each reply, success or failure, and each missing path or file leads to
     * deleteFirstImage(), which removes that sub-item and calls back here. Example: three
     * sub-items with the second file missing give two uploads and one skip, then finishItem(true).
     */
    void sendImages(){
        Log.d(TAG, "sendImages: ");
        if(item.getPostItem().getSubItems().size()<=0){
            finishItem(true);
        }else {
            String imagePath = item.getImagesImageFirstPath();
            if(imagePath==null){
                // A null path skips the sub-item; consecutive skips recurse through
                // deleteFirstImage without any network call.
                deleteFirstImage();
            }else {
                RequestParams requestParams = new RequestParams();
                try {
                    InputStream myInput = new FileInputStream(imagePath);
                    requestParams.put(IMAGE, myInput, "image");
                } catch (FileNotFoundException e) {
                    // Only the missing image is dropped. deleteFirstImage() then continues with
                    // the remaining images of this item.
                    Log.e(TAG, "sendImages " + e.toString());
                    deleteFirstImage();
                    return;
                }
                requestParams.put(ITEM_CREATE, true);
                requestParams.put(ITEM_TYPE, ItemType.IMAGE);
                // ITEM_ID links this upload to the group id setImagesItem stored on the post item.
                requestParams.put(ITEM_ID, item.getPostItem().getId());

                requestParams.put(IS_MM, item.isItemMM());
                requestParams.put(IS_SINGULAR, item.isItemSingular());
                requestParams.put(ITEM_POSITION, item.getItemPosition());
                String url = "https://api.postsync.example/api/sendImagesItem";

                Log.d(TAG, "sendImages: url = " + url + "?" + requestParams.toString());

                LoopjPost loopjPost = Cook.sendPostSync(item.getItemServerCfg());
                loopjPost.post(url, requestParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, "onSuccess: response " + response.toString());
                        Log.d(TAG, "sendImages onSuccess: statusCode " + statusCode);
                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = gsonBuilder.create();
                            Response res = gson.fromJson(response.toString(), Response.class);
                            Log.d(TAG, "sendImages onSuccess: getSuccess " + res.getSuccess());
                            // The success flag is only logged; the sub-item is dropped whether or
                            // not the server accepted it.
                            deleteFirstImage();
                        } catch (Exception e) {
                            Log.d(TAG, "sendImages onSuccess: catch " + e.toString());
                            deleteFirstImage();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        try {
                            Log.d(TAG, "sendImages onFailure 1: " + errorResponse.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "sendImages onFailure 1: catch " + e.toString());
                        }

                        deleteFirstImage();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        try {
                            Log.d(TAG, "sendImages onFailure 2: " + responseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "sendImages onFailure 2: catch " + e.toString());
                        }
                        System.out.println(TAG + ": sendImages onFailure 2 println " + responseString);

                        deleteFirstImage();
                    }
                });
            }
        }

    }

    /**
     * Sends a video in two passes keyed by item.getVideo(). While it is 0 the thumbnail goes up as
     * IMAGE; a successful reply stores the returned id with setVideo and puts the item back with
     * addItemToHead. The next pass, now with a non-zero id, uploads the video file under VIDEO.
     * Both requests carry ITEM_ID, the extension in EX and the usual flags.
     */
    void sendVideo(String str,String thumb){
        RequestParams requestParams = new RequestParams();
        // without a server id yet, the thumbnail is uploaded first
        if(item.getVideo()==0){
            try {
                InputStream myInput = new FileInputStream(thumb);
                requestParams.put(IMAGE,myInput,"image");
            } catch (FileNotFoundException e) {
                errorItem("sendVideo "+e.toString());
            }
        }else {
            try {
                InputStream myInput = new FileInputStream(str);
                requestParams.put(VIDEO,myInput,"video");
            } catch (FileNotFoundException e) {
                // A missing video file ends the pass without a request.
                errorItem("sendVideo "+e.toString());
                finishItem(false);
                return;
            }
        }
        requestParams.put(ITEM_ID,item.getVideo());
        requestParams.put(ITEM_CREATE,true);
        requestParams.put(ITEM_TYPE,ItemType.VIDEO);

        requestParams.put(IS_MM,item.isItemMM());
        requestParams.put(IS_SINGULAR,item.isItemSingular());
        requestParams.put(ITEM_POSITION,item.getItemPosition());
        // The extension is the text after the last dot: "clip.mov" splits into [clip, mov] and
        // gives ".mov". A path without a dot yields the whole path after a dot. ".mp4" stays only
        // when split returns no pieces, as for a path made only of dots.
        String ex ;
        String[] t = str.split("\\.");
        ex = ".mp4";
        try {
            if(t.length>0){
                ex = "."+t[(t.length-1)];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        requestParams.put(EX,ex);

        String url = "https://api.postsync.example/api/sendVideoItem";

        Log.d(TAG, "sendVideo: url = "+url+"?"+requestParams.toString());

        LoopjPost client = Cook.sendPostSync(item.getItemServerCfg());
        client.post(url, requestParams, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess: response "+response.toString());
                Log.d(TAG, "sendVideo onSuccess: statusCode "+statusCode);
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response res = gson.fromJson(response.toString(),Response.class);
                    Log.d(TAG, "sendVideo onSuccess: getSuccess "+res.getSuccess());
                    if(res.getSuccess()){
                        // Only the thumbnail reply supplies the id; after the video upload the id
                        // is already set and the item just finishes.
                        if(item.getVideo()==0){
                            item.setVideo(res.getData());
                            Item i = item;
                            new ItemList(context).addItemToHead(i);
                        }
                        finishItem(true);
                    }else {
                        finishItem(res.getSuccess());
                    }
                }catch (Exception e){
                    Log.d(TAG, "sendVideo onSuccess: catch "+e.toString());
                    finishItem(false);
                }
            }
            @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {Log.d(TAG, "sendVideo onFailure 1: "+errorResponse.toString());}catch (Exception e){e.printStackTrace();Log.d(TAG, "sendVideo onFailure 1: catch "+e.toString());}
                finishItem(false);
            }
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {Log.d(TAG, "sendVideo onFailure 2: "+responseString);}catch (Exception e){e.printStackTrace();Log.d(TAG, "sendVideo onFailure 2: catch "+e.toString());}
                System.out.println(TAG+": sendVideo onFailure 2 println "+responseString);
                finishItem(false);
            }
        });
    }

    /**
     * Uploads the file at str as IMAGE with the given type, for image, sphere and GIF items. A
     * missing file ends the pass before any request; otherwise the reply's success flag goes
     * straight to finishItem.
     */
    void sendImage(int type,String str){
        final String t = "sendImage"+type;
        RequestParams requestParams = new RequestParams();
        try {
            InputStream myInput = new FileInputStream(str);
            requestParams.put(IMAGE,myInput,"image");
        } catch (FileNotFoundException e) {
            errorItem(t+" "+e.toString());
            finishItem(false);
            return;
        }

        requestParams.put(ITEM_CREATE,true);
        requestParams.put(ITEM_TYPE,type);

        requestParams.put(IS_MM,item.isItemMM());
        requestParams.put(IS_SINGULAR,item.isItemSingular());
        requestParams.put(ITEM_POSITION,item.getItemPosition());

        String url = "https://api.postsync.example/api/sendImageItem";

        Log.d(TAG, "sendImage: url = "+url+"?"+requestParams.toString());

        LoopjPost loopjPost = Cook.sendPostSync(item.getItemServerCfg());

        loopjPost.post(url, requestParams, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess: response "+response.toString());
                Log.d(TAG, t+" onSuccess: statusCode "+statusCode);
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response res = gson.fromJson(response.toString(),Response.class);
                    Log.d(TAG, t+" onSuccess: getSuccess "+res.getSuccess());
                    finishItem(res.getSuccess());
                }catch (Exception e){
                    Log.d(TAG, t+" onSuccess: catch "+e.toString());
                    finishItem(false);
                }
            }
            @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {Log.d(TAG, t+" onFailure 1: "+errorResponse.toString());}catch (Exception e){e.printStackTrace();Log.d(TAG, t+" onFailure 1: catch "+e.toString());}
                finishItem(false);
            }
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {Log.d(TAG, t+" onFailure 2: "+responseString);}catch (Exception e){e.printStackTrace();Log.d(TAG, t+" onFailure 2: catch "+e.toString());}
                System.out.println(TAG+": "+t+" onFailure 2 println "+responseString);
                finishItem(false);
            }
        });
    }

    /**
     * Sends the post's title, timeline flag, categories, positions, header position and server
     * notification flag to sendPostItem, without ITEM_CREATE. The post thumbnail is attached only
     * when isThumpRefresh() is set and its path is non-null. A successful reply may raise a local
     * notification before finishItem.
     */
    void sendPostconfig(){
        RequestParams requestParams = new RequestParams();
        requestParams.put(ITEM_TYPE,ItemType.POST_CONFIG);

        requestParams.put(TITLE,item.getPostConfig().getTitle());
        requestParams.put(TIME_LINE,item.getPostConfig().isTimeLine());
        requestParams.put(CATEGORIES,item.getPostConfig().getCategories());
        requestParams.put(POSITIONS,item.getPostConfig().getPositions());
        requestParams.put(HEADER_POSITION,item.getPostConfig().getHeaderPosition());
        requestParams.put(NOTIFACTION,item.getPostConfig().isServerNotifaction());


        if(item.getPostConfig().isThumpRefresh()){
            String path = item.getPostThumbPath();
            Log.d(TAG, "sendPostconfig: item.getPostThumbPath() "+path);
            if(path!=null){
                try {
                    InputStream myInput = new FileInputStream(path);
                    requestParams.put(IMAGE,myInput,"image");
                } catch (FileNotFoundException e) {
                    // the post is sent without a thumbnail
                }
            }
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        // Logs the whole item as JSON; this Gson instance does not take part in the request.
        Log.d(TAG, "sendPostconfig: gson"+gson.toJson(item));

        String url = "https://api.postsync.example/api/sendPostItem";

        Log.d(TAG, "sendPostconfig: url = "+url+"?"+requestParams.toString());

        LoopjPost loopjPost = Cook.sendPostSync(item.getItemServerCfg());

        loopjPost.post(url, requestParams, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "onSuccess: response "+response.toString());
                Log.d(TAG, "sendPostconfig onSuccess: statusCode "+statusCode);
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response res = gson.fromJson(response.toString(),Response.class);
                    Log.d(TAG, "sendPostconfig onSuccess: getSuccess "+res.getSuccess());
                    if(res.getSuccess()){
                        // Raised only when the server reported success and the config's
                        // isLocalNotifaction() flag is set; finishItem follows either way.
                        if(SendPostSync.this.item.getPostConfig().isLocalNotifaction()){
                            showPostDialog(SendPostSync.this.item.getPostConfig().getTitle(),SendPostSync.this.item.getPostConfig().getPostId());
                        }
                    }
                    finishItem(res.getSuccess());
                }catch (Exception e){
                    Log.d(TAG, "sendPostconfig onSuccess: catch "+e.toString());
                    finishItem(false);
                }
            }
            @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                try {Log.d(TAG, "sendPostconfig onFailure 1: "+errorResponse.toString());}catch (Exception e){e.printStackTrace();Log.d(TAG, "sendPostconfig onFailure 1: catch "+e.toString());}
                finishItem(false);
            }
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {Log.d(TAG, "sendPostconfig onFailure 2: "+responseString);}catch (Exception e){e.printStackTrace();Log.d(TAG, "sendPostconfig onFailure 2: catch "+e.toString());}
                System.out.println(TAG+": sendPostconfig onFailure 2 println "+responseString);
                finishItem(false);
            }
        });
    }

    /**
     * Posts the notification through SendPostNotification with the title passed through
     * getTitle().
     */
    private void showPostDialog(String postTitle, Long postId) {
        Log.d(TAG, "showPostDialog: "+postTitle+" postId "+postId);

        SendPostNotification.notify(context, getTitle(postTitle),postId);
    }
    /**
     * Falls back to R.string.new_post when the title is null or shorter than 3 characters: "Hi" is
     * replaced, "Hey" is kept.
     */
    public String getTitle(String str){
        String r = str;
        if(r==null){
            r = context.getResources().getString(R.string.new_post);
        }else if(r.length()<3){
            r = context.getResources().getString(R.string.new_post);
        }
        return r;
    }
}
