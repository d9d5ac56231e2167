/*
 * Lets the user build a post, comment, page or about page (chosen by the where mode 1 to 4) as an
 * ordered, draggable list of typed items such as text, subtitles, photos, galleries, GIFs,
 * panoramas, videos, links, buttons and containers. Nearly all state lives in static fields, so
 * onCreateView resets them and binds static views that the static add methods write into when
 * picker results arrive. Every insertion goes through addList, which renumbers positions, rebuilds
 * the drag list's id/name pairs, refreshes the adapter and saves a draft for new posts. Publishing
 * first creates the post on the server when needed, then hands the items plus a trailing config
 * item to an upload queue. Editing instead loads an existing post with getPost and converts its
 * items with postToItem.
 */
package com.cybetec.client.new_post;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.norrevex.media.camera.CameraActivity;
import com.telnenor.view.MySwipeRefreshLayout;
import com.cybetec.client.AppCfg;
import com.cybetec.client.AppItem;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.IntentCfg;
import com.cybetec.client.ItemFilter;
import com.cybetec.client.PostClasss.ButtonItem;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.automatic.ItemServerCfg;
import com.cybetec.client.delete_post.PostDeleteController;
import com.cybetec.client.file.FileCfg;
import com.cybetec.client.main_view.Class.AppMenu;
import com.cybetec.client.main_view.GetUrlInfo;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.new_post.Conteiner.ConType;
import com.cybetec.client.new_post.Conteiner.Container;
import com.cybetec.client.send_post.ItemList;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPostFragment extends Fragment {
    public static final String TAG = "NewPostFragment";
    ImageView help;
    private static final String IS_NEW = "is_new";

    private OnFragmentInteractionListener mListener;
    /**
     * Bundle keys under which newInstance stores the arguments that onCreate copies into the
     * static fields.
     */
    private static final String WHERE="where";
    /**
     * Screen mode from the arguments: setHeader titles 1 as post, 2 as comment, 3 as page and 4 as
     * about page, and the mode also picks the visible controls, the palette entries and the draft
     * key.
     */
    public static int where=0;
    private static final String POST_ID="postId";
    private static final String COMMENT_POST_ID="comment_post_id";
    private static final String COMMENT_ITEM_ID="comment_item_id";
    private static final String COMMENT_TYPE="comment_type";

    /**
     * Context, activity and the publish button are static so the static methods and network
     * callbacks below can reach them; onCreateView refreshes them for each new view.
     */
    public static Context context;
    public static Context baseContext;
    public static Activity activity;
    public static Button publish;
    public static DraftPost draftPost;
    /**
     * True when building a new post; false means editing post_id, which loads it from the server
     * and limits uploads to items without a server id.
     */
    public static boolean is_new=false;
    /**
     * Server id of the post; stays 0 for a new post until createPost stores the id returned by the
     * server.
     */
    public static Long post_id=0L;
    /**
     * Comment target fields, filled only in mode 2 and forwarded by sendPost with the create
     * request.
     */
    public static Long comment_post_id;
    public static Long comment_item_id;
    public static int comment_type;

    public NewPostFragment() {
    }

    /**
     * Arguments for post, page or about-page mode; the comment ids are absent, which is fine
     * because onCreate reads them only when where is 2.
     */
    public static NewPostFragment newInstance(int where,boolean is_new,Long post_id) {

        NewPostFragment fragment = new NewPostFragment();
        Bundle args = new Bundle();
        args.putInt(WHERE,where);
        args.putBoolean(IS_NEW,is_new);
        args.putLong(POST_ID,post_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Comment variant that also stores the post and item being commented on and the comment type.
     */
    public static NewPostFragment newInstance(int where,boolean is_new,Long post_id,Long comment_post_id,Long comment_item_id,int comment_type) {

        NewPostFragment fragment = new NewPostFragment();
        Bundle args = new Bundle();
        args.putInt(WHERE,where);
        args.putBoolean(IS_NEW,is_new);
        args.putLong(POST_ID,post_id);
        args.putLong(COMMENT_POST_ID,comment_post_id);
        args.putLong(COMMENT_ITEM_ID,comment_item_id);
        args.putInt(COMMENT_TYPE,comment_type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Copies the arguments into static fields; a missing post id defaults to 0, and the comment
     * fields are read only in comment mode, so other modes keep whatever static values were there
     * before.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Log.d(TAG, "onCreate: "+getArguments().toString());
            where = getArguments().getInt(WHERE);
            is_new=getArguments().getBoolean(IS_NEW);
            post_id=getArguments().getLong(POST_ID,0);
            if(where==2){
                comment_post_id=getArguments().getLong(COMMENT_POST_ID,0);
                comment_item_id=getArguments().getLong(COMMENT_ITEM_ID,0);
                comment_type=getArguments().getInt(COMMENT_TYPE,0);
            }
        }
    }
    /**
     * Last post received by getPost; postToItem reads its title, thumbnail, items and categories
     * from here.
     */
    public static Post post;
    public static TextView appName;
    public static ImageView avatar;
    public static EditText post_title;
    public static EditText post_message;
    public static EditText post_sub_title;
    /**
     * Whichever of post_message or post_sub_title the current inline edit targets.
     */
    public static EditText editText;
    public static ImageView post_message_ok;
    public static RelativeLayout post_message_line;
    /**
     * Pending inline edit opened by editString and consumed, then cleared, by saveString; null
     * means there is nothing to commit.
     */
    public static EditString editString;
    public static ImageView change_item;
    /**
     * Flipped by each setpostItems call; onCreateView sets it true so the first flip lands on the
     * edit palette.
     */
    public static boolean change_edit=true;
    public static ImageView thumb_icon;
    public static RecyclerView postItemsView;
    public static PostItemAdapter postItemAdapter;
    /**
     * Forwarded to the category picker in itemChange.
     */
    public static boolean is_admin=true;
    public static RelativeLayout line_header;
    public static LinearLayout postOption;
    public static LinearLayout line_thump;
    public static Switch sendNotifaction;
    /**
     * Category ids chosen for the post; syncDraft serializes them to JSON, and postToItem appends
     * the loaded post's footer categories.
     */
    public static ArrayList<String> selected_category= new ArrayList<String>() ;

    /**
     * Replaces the field with the given list object after logging each id; the entries are not
     * copied.
     */
    public static void setSelected_category(ArrayList<String> _selected_category) {
        for (int i=0;i<_selected_category.size();i++){
            Log.d(TAG, "setSelected_category: "+_selected_category.get(i));
        }

        selected_category = _selected_category;
    }

    /**
     * Output paths for capture: itemChange creates the video and sound files before starting the
     * recorder, and the no-argument addVideo reads camera_video afterwards.
     */
    public static File camera_destination;
    public static String camera_photo;
    public static String camera_video;
    public static String sound_path;
    /**
     * Only logs the path; no item is created here.
     */
    public static void addImage(String path){
        Log.d(TAG, "addImage: "+path);
    }
    /**
     * Passed to the container entry of the page palette built in editList.
     */
    public static int container_count=3;
    /**
     * The post's items in display order. ItemAdapter binds rows straight from it by index, so it
     * must stay in step with mItemArray, which updateAdapter rebuilds after each change.
     */
    public static List<Item> list=new ArrayList<>();
    /**
     * Drag library data: one pair per list entry, holding its index as stable id and its name.
     */
    private static ArrayList<Pair<Long, String>> mItemArray;
    public static ItemAdapter listAdapter=null;
    public static DragListView mDragListView;
    public static MySwipeRefreshLayout mRefreshLayout;

    /**
     * Only logs camera_photo; no item is created here.
     */
    public static void addImage(){
        Log.d(TAG, "addImage: "+camera_photo);
    }

    public static void addSound(String sound_path){
        Log.d(TAG, "addSound: "+sound_path);
    }
    /**
     * Image paths offered by the thumbnail picker; itemChange rebuilds it from every item's image
     * list before opening a picker.
     */
    public static ArrayList<String> all_images = new ArrayList<String>();
    /**
     * Current thumbnail path or URL. Null means none yet, and the add methods take the first media
     * they receive as thumbnail only while it is null.
     */
    public static String post_thump = null;
    /**
     * Called after a link item is built: when no thumbnail exists and the link's image path has at
     * least 20 characters, DownloadPostThump starts itself in its constructor and later installs
     * the downloaded file as thumbnail.
     */
    public static void downloadWebImage(Item item) {
        if (item!=null) {
            Log.d(TAG, "downloadWebImage: "+item.getPostItem().getType());
            if (post_thump == null && item.getImgPath()!=null && item.getImgPath().length()>=20) {
                DownloadPostThump downloadPostThump = new DownloadPostThump(item.getImgPath());
            }
        }
    }

    /**
     * Installs a thumbnail picked by the user and redraws it. When no gallery images were
     * collected, the thumbnail is also appended as a single photo item (type 79) and counted in
     * now_image.
     */
    public static void addThump(String _post_thump){
        thumpRefresh=true;
        Log.d(TAG, "addThump: "+_post_thump);
        post_thump=_post_thump;
        showThumb();
        if(all_images.size()==0) {
            Item item = new Item(context, 79).newImageItem(_post_thump);
            addList(list.size(), item);
            now_image++;
        }
    }

    /**
     * Running counts beside their limits. now_video is checked against max_video before capture,
     * while itemChange reuses now_image as the number of images still allowed.
     */
    public static int now_image=0;
    public static int max_image=20;
    public static int now_video=0;
    public static int max_video=1;
    public static int now_sound=0;
    public static int max_sound=3;
    /**
     * Zero-based list index of the featured item, or -1 for none; syncDraft sends it one-based,
     * and drag moves shift it so it keeps pointing at the same item.
     */
    public static int headerPosition=-1;
    /**
     * When true, ortakEditList offers all eight common kinds without per-type checks and
     * setpostItems first makes sure the app's item configuration was fetched; onCreateView always
     * sets it true.
     */
    public static boolean itemFilter=false;
    /**
     * Set after appItems succeeds so an empty configuration from the server does not trigger
     * another fetch.
     */
    private static boolean appItemsLoaded=false;
    /**
     * 1 or 0 form of the time_line switch, sent as time_line by sendPost. Modes 1 and 4 start at
     * 1, mode 3 at 0, and mode 2 keeps the previous value.
     */
    public static int timeLine=1;
    public static Switch time_line;

    /**
     * Both addVideo variants end in addVideoItem; this one takes an explicit path, the other uses
     * camera_video set before camera capture.
     */
    public static void addVideo(String camera_video) {
        Log.d(TAG, "addVideo: camera_video "+camera_video);

        addVideoItem( camera_video);
    }
    public static void addVideo() {
        Log.d(TAG, "addVideo: camera_video "+camera_video);
        addVideoItem( camera_video);

    }
    /**
     * Builds a video item (type 75) with a frame grabbed by ThumbnailUtils at MINI_KIND and saved
     * as PNG into a new media file from FileCfg. That frame also becomes the post thumbnail when
     * none is set. A failure while writing is only printed, and the item is still added with that
     * thumbnail path.
     */
    public static void addVideoItem(String video_path){
        Log.d(TAG, "addVideoItem: video_path "+video_path);
        Bitmap thumbBitmap= ThumbnailUtils.createVideoThumbnail(video_path,
                MediaStore.Images.Thumbnails.MINI_KIND);
        FileCfg fileCfg=new FileCfg(context);
        final File thumbPath=fileCfg.newMedia(".picture");
        // Declared outside the try so the finally block can close it whether or not compress
        // throws.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumbPath);
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String thumb_path=thumbPath.getPath();
        if(post_thump==null){
            post_thump=thumb_path;
            showThumb();
        }

        Log.d(TAG, "addVideoItem: thumb_path "+thumbPath.getPath());
            Item item = new Item(context,75).newVideoItem(video_path,thumb_path);
            addList(list.size(), item);
            now_video++;
    }

    /**
     * Parses the container JSON from the container editor with the shared M/d/yy hh:mm a date
     * format and appends it as a container item, labelled with ConType's display name for its view
     * type.
     */
    public static void addContainer(String _container) {
        Log.d(TAG, "addContainer: _container "+_container);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        Container container= gson.fromJson(_container, Container.class);
        ConType ct =new ConType(context);
        Item item = new Item(ct.getName(container.getViewType()),R.drawable.container,1).newContainerItem(container,ct.getName(container.getViewType()));
        addList(list.size(), item);
    }
    /**
     * Parses the button editor's JSON into a ButtonItem and appends it as a button item (type 10).
     */
    public static void addButton(String button) {
        Log.d(TAG, "addButton:  " + button);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        ButtonItem btn = gson.fromJson(button, ButtonItem.class);
        Item item = new Item(context, 10).newButtonItem(btn);
        addList(list.size(), item);

    }
    /**
     * All picked paths join all_images and the first becomes the thumbnail if none exists. One
     * path gives a single photo item (type 79); several give one gallery item (type 80), e.g.
     * three paths add one item and raise now_image by 3. An empty list adds nothing.
     */
    public static void addImageItem(ArrayList<String> _list){
        if(_list.size()>0) {
            all_images.addAll(_list);
            if(post_thump==null){
                post_thump=_list.get(0);
                showThumb();
            }
        }
        if(_list.size()==1){
            Item item = new Item(context, 79).newImageItem(_list.get(0));
            addList(list.size(), item);
            now_image++;
        }else if(_list.size()>1){
            Item item = new Item(context, 80).newImagesItem(_list);
            addList(list.size(), item);
            now_image+=_list.size();
        }
    }

    /**
     * Panorama item (type 60); it counts as one image and supplies the thumbnail when none exists.
     */
    public static void addSphere(String _path){
        Log.d(TAG, "addSphere: "+_path);
        if(post_thump==null){
            post_thump=_path;
            showThumb();
        }
        Item item = new Item(context, 60).newSphereItem(_path);
            addList(list.size(), item);
            now_image++;

    }

    /**
     * Unlike photos, each GIF becomes its own item (type 70); the first one supplies the thumbnail
     * if none exists and every path joins all_images.
     */
    public static void addGif(ArrayList<String> _list){
        for (int i=0;i<_list.size();i++){
            String _post_thump=_list.get(i);
            Log.d(TAG, "addGif: "+_post_thump);
            if(post_thump==null){
                post_thump=_post_thump;
                showThumb();
            }
            all_images.add(_post_thump);
            Item item = new Item(context, 70).newGifItem(_list.get(i));
            addList(list.size(), item);
            now_image++;
        }
    }

    /**
     * Input longer than four characters that starts with http is treated as a link: the page is
     * fetched and GetUrlInfo builds an item from its metadata, whose image may become the
     * thumbnail. Anything else, including the bare four characters http, goes into the message
     * field and becomes a text item at once.
     */
    public static void addWeb(String url) {
        Log.d(TAG, "addWeb: url = "+url);
        boolean web=false;
        if(url.length()>4){
            if(url.substring(0,4).equals("http")){
                web=true;
            }
        }
        if(web) {
            final GetUrlInfo getUrlInfo = new GetUrlInfo(context, url);
            // Fetched with the GetUrlInfo's own client; a failed request adds nothing.
            getUrlInfo.loopjPost.get(url, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // A parsing error is printed and no link item is added.
                    try {
                        getUrlInfo.GetMetaData( responseString.toString());
                        addList(list.size(), getUrlInfo.item);
                        downloadWebImage(getUrlInfo.item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {

                }

            });
        }else{
            // Opening a new text edit and committing it immediately turns the input into a type 45
            // item.
            post_message.setText(url);
            editString(R.drawable.text, null, true);
            saveString();
        }
    }


    /**
     * Binds the static view fields, then resets every piece of static state because statics
     * outlive the previous fragment instance. It loads any saved draft, configures controls per
     * mode, builds the item palette, and wires publish either to save the existing post or to
     * create a new one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_post_client, container, false);
        Log.d(TAG, "onCreateView: "+getArguments().toString());
        baseContext=getActivity().getBaseContext();
        context=getContext();
        // The activity comes from NewPostActivity's static field rather than getActivity(); every
        // picker in this class is started from it so results return there.
        activity=NewPostActivity.activity;
        help = (ImageView) view.findViewById(R.id.help);
        appName = (TextView) view.findViewById(R.id.app_name);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        post_title = (EditText) view.findViewById(R.id.post_title);
        post_message = (EditText) view.findViewById(R.id.post_message);
        post_sub_title = (EditText) view.findViewById(R.id.post_sub_title);
        post_message_ok = (ImageView) view.findViewById(R.id.post_message_ok);
        post_message_line = (RelativeLayout) view.findViewById(R.id.post_message_line);
        change_item = (ImageView) view.findViewById(R.id.change_item);
        thumb_icon = (ImageView) view.findViewById(R.id.thumb_icon);
        postItemsView = (RecyclerView) view.findViewById(R.id.post_items);
        line_header = (RelativeLayout) view.findViewById(R.id.line_header);
        postOption =  (LinearLayout)  view.findViewById(R.id.line_time_line);
        line_thump = (LinearLayout) view.findViewById(R.id.line_thump);
        time_line = (Switch) view.findViewById(R.id.time_line);
        sendNotifaction = (Switch) view.findViewById(R.id.send_notifaction);

        help.setVisibility(View.VISIBLE);
        // Opens a fixed help video through IntentCfg.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentCfg.showUrl(context,"https://www.youtube.com/watch?v=hWS-CURNonU");
            }
        });
        publish = (Button) view.findViewById(R.id.publish);
        mRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_item);
        mDragListView = (DragListView) view.findViewById(R.id.drag_list_view_item);
        // Without this reset a second editor session would inherit the previous session's items,
        // counters, thumbnail, categories and featured item.
        change_edit=true;
        list=new ArrayList<>();
        listAdapter=null;
        all_images = new ArrayList<String>();
        post_thump = null;
        now_image=0;
        now_video=0;
        now_sound=0;
        selected_category= new ArrayList<String>() ;
        is_create=false;
        draftPost=null;
        thumpRefresh=true;
        thump_id=null;
        headerPosition=-1;
        appItemsLoaded=false;

        // Shows or hides the options row through headerShow.
        change_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerShow();
            }
        });

        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        mRefreshLayout.setRefreshing(false);
        // Pull-to-refresh is disabled during a drag so the vertical drag gesture is not taken as a
        // refresh.
        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {
                mRefreshLayout.setEnabled(false);
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                mRefreshLayout.setEnabled(true);
                // Keeps headerPosition on the same item. Example: header at 2, item dragged from 0
                // to 3: the header lies in (0,3], so it moves to 1. Dragged from 4 to 1 instead,
                // it lies in [1,4) and moves to 3.
                if (fromPosition != toPosition) {
                    if (headerPosition == fromPosition) {
                        headerPosition = toPosition;
                    } else if (headerPosition > fromPosition && headerPosition <= toPosition) {
                        headerPosition--;
                    } else if (headerPosition < fromPosition && headerPosition >= toPosition) {
                        headerPosition++;
                    }
                    // The shared list is moved the same way as the dragged row; addList then
                    // renumbers positions, rebuilds the pairs and saves the draft.
                    Item link = list.get(fromPosition);
                    list.remove(fromPosition);
                    addList(toPosition,link);
                }
            }
        });
        mRefreshLayout.setScrollingView(mDragListView.getRecyclerView());
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.clientColorAccent));
        // Pull-to-refresh reloads nothing; it only stops the spinner after 2000 ms.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // Draft items come in through addList; updateAdapter still runs so the list gets its
        // adapter when there is no draft.
        getDraft();
        updateAdapter();

        thumb_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbChange();
            }
        });

        // The notification switch is labelled differently for app profiles and user profiles.
        if(Cfg.getProfil().isApp()){
            sendNotifaction.setText(context.getString(R.string.send_notifaction_app));
        }else{
            sendNotifaction.setText(context.getString(R.string.send_notifaction_user));
        }

            // Set before setpostItems so the palette takes the configuration-fetch path.
            itemFilter=true;
        // Page mode hides header, thumbnail, time line, notification and palette toggle, never
        // sends a notification and stays off the time line.
        if(where==3){
            line_header.setVisibility(View.GONE);
            line_thump.setVisibility(View.GONE);
            time_line.setVisibility(View.GONE);
            sendNotifaction.setVisibility(View.GONE);
            change_item.setVisibility(View.GONE);
            sendNotifaction.setChecked(false);

            timeLine=0;
        }else
        if(where==1) {
            line_header.setVisibility(View.VISIBLE);
            line_thump.setVisibility(View.VISIBLE);
            time_line.setVisibility(View.GONE);
            sendNotifaction.setVisibility(View.VISIBLE);
            change_item.setVisibility(View.VISIBLE);
            timeLine=1;
        }else
        if(where==2) {
                // Comment mode shows every control, including the time-line switch, and leaves
                // timeLine as it was.
                line_header.setVisibility(View.VISIBLE);
                line_thump.setVisibility(View.VISIBLE);
                time_line.setVisibility(View.VISIBLE);
                sendNotifaction.setVisibility(View.VISIBLE);
                change_item.setVisibility(View.VISIBLE);
        }else
        if(where==4)  {
            // About-page mode shows only header and thumbnail and keeps the entry on the time
            // line.
            line_header.setVisibility(View.VISIBLE);
            line_thump.setVisibility(View.VISIBLE);
            time_line.setVisibility(View.GONE);
            sendNotifaction.setVisibility(View.GONE);
            change_item.setVisibility(View.GONE);
            timeLine=1;
        }
        // First call flips change_edit from true to false, so the palette opens in edit mode,
        // unless the item configuration must be fetched first.
        setpostItems();
        time_line.setChecked(timeLine==1);
        time_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                timeLine=isChecked==true?1:0;
            }
        });
        // Opens the text editor at start; when items already exist, saveString closes it again so
        // the list is visible.
        editString(R.drawable.text, null, true);
        if(list.size()>0){
            Log.d(TAG, "onCreateView: list.size() " + list.size());
            saveString();
        }
        // Editing: publish becomes save. The editor is closed before the post is fetched and its
        // items appended.
        if(!is_new) {
            saveString();
            publish.setText(context.getString(R.string.save));
            RequestParams  requestParams = new RequestParams();
            requestParams.add("post_id",""+post_id);
            getPost(requestParams);
            publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commits a pending text edit first so it counts as content in isOk.
                    saveString();
                    if(isOk()) {
                        send();
                    }
                }
            });
        }else{
            thumpRefresh=true;
            publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveString();

                    if(isOk()) {
                        boolean is_category=true;
                        // Posts and comments may require a category, depending on the app
                        // configuration checks; without one the user is asked to choose or publish
                        // anyway.
                        if(where==1 || where==2) {
                                is_category = Cfg.isCybetec(context) ? !AppCfg.isOriginApp() : true;
                            if (is_category && selected_category.size() == 0) {
                                categoryDialog();
                            } else {
                                sendPost();
                            }
                        }else{
                            sendPost();
                        }
                    }
                }
            });
        }
        setHeader();
        return view;
    }

    /**
     * Toggles the options row between visible and gone.
     */
    public static void headerShow(){
        if(postOption.getVisibility()==View.GONE) {
            postOption.setVisibility(View.VISIBLE);
        }else   {
            postOption.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the profile avatar as a circle-cropped middle-size image and titles the screen by mode
     * and is_new, each title followed by the app name in parentheses; any other mode shows just
     * the app name.
     */
    public static void setHeader(){
        String title=AppCfg.getAppName();
        Glide.with(context).load(ImageUrl.getMiddle(Cfg.getProfil().getAvatar()))
                .placeholder(R.drawable.person_black).error(R.drawable.person_black).centerCrop().crossFade()
                .bitmapTransform(new CropCircleTransformation(context)).into(avatar);

        if(where==1){
            if(is_new){
                title=context.getString(R.string.new_post)+" ("+AppCfg.getAppName()+")";
            }else{
                title=context.getString(R.string.edit_post)+" ("+AppCfg.getAppName()+")";
            }
       }else if(where==2){
            if(is_new){
                title=context.getString(R.string.new_comment)+" ("+AppCfg.getAppName()+")";
            }else{
                title=context.getString(R.string.edit_comment)+" ("+AppCfg.getAppName()+")";
            }
        }else if(where==3) {
            if(is_new){
                title=context.getString(R.string.new_page)+" ("+AppCfg.getAppName()+")";
            }else{
                title=context.getString(R.string.edit_page)+" ("+AppCfg.getAppName()+")";
            }
        }else if(where==4)  {
            title=context.getString(R.string.about_page)+" ("+AppCfg.getAppName()+")";
        }
        appName.setText(title);
    }

    /**
     * A post needs at least one item that is not a button (type 10). Example: two buttons alone
     * fail and show a toast, while a button plus a text item pass; an empty list also fails.
     */
    public static boolean isOk() {
        boolean ok=true;
        int i;
        int button=0;
        for (i=0;i<list.size();i++) {
            if(list.get(i).getPostItem().getType()==10){
                button++;
            }
        }
        if((list.size()-button)<=0){
            ok=false;
        }
        if(!ok){
            Toast.makeText(context, context.getString(R.string.invalid_new_post),Toast.LENGTH_SHORT).show();
        }
        return ok;
    }
    /**
     * Disables publish against repeat sends, queues the items from syncDraft into ItemList and
     * reports the post id and trimmed title to NewPostActivity.ok. It needs post_id set, which
     * createPost provides for new posts.
     */
    public static void send() {
        publish.setEnabled(false);
        List<Item> _list = syncDraft(is_new);
        Toast.makeText(context, context.getString(R.string.sending_post_info), Toast.LENGTH_SHORT).show();
        Toast.makeText(context, context.getString(R.string.sending_post_info_2), Toast.LENGTH_SHORT).show();
        ItemList itemList = new ItemList(context);
        itemList.addItems(_list);
        NewPostActivity.ok(activity, post_id, post_title.getText().toString().trim());
    }

    /**
     * Builds the upload list: every item for a new post, but for an edit only items with a null or
     * 0 server id. Each gets an ItemServerCfg for post_id, and a final config item carries title,
     * categories, thumbnail, flags, featured position and the order of saved items.
     */
    public static List<Item> syncDraft( boolean is_new) {
        List<Item> _list=new ArrayList<>();
        if(is_new){
            _list.addAll(list);
        }else{
            for (int i=0;i<list.size();i++) {
                if (list.get(i).getPostItem().getId()==null || list.get(i).getPostItem().getId()==0) {
                    _list.add(list.get(i));
                }
            }
        }
        ItemServerCfg itemServerCfg = new ItemServerCfg(post_id);
        int i;
        for (i = 0; i < _list.size(); i++) {
            _list.get(i).setItemServerCfg(itemServerCfg);
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        PostConfig postConfig = new PostConfig();
        postConfig.setTimeLine(time_line.isChecked());
        postConfig.setTitle(post_title.getText().toString().trim());
        postConfig.setCategories(gson.toJson(selected_category));
        postConfig.setPostThumb(new ItemExtra(post_thump));
        postConfig.setThumpRefresh(thumpRefresh);
        postConfig.setThumbId(thump_id);
        postConfig.setServerNotifaction(sendNotifaction.isChecked());
        // One-based to match item positions; with no featured item -1 becomes 0.
        postConfig.setHeaderPosition(headerPosition + 1);
        postConfig.setPositions(sirala());
        postConfig.setPostId(post_id);
        // Local notification is requested only for posts and comments.
        postConfig.setLocalNotifaction(where==1 || where==2);
        Item postCfg = new Item().newPostConfig(postConfig);
        postCfg.setItemServerCfg(itemServerCfg);
        _list.add(postCfg);
        return _list;
    }


    /**
     * False until createPost succeeds; sendPost uses it to choose between creating the post and
     * uploading its items.
     */
    public static boolean is_create=false;

    /**
     * Fetches one post by the post_id in requestParams, deserializes it into post and appends its
     * items. Without a connection nothing happens, and failures go only to the handler's defaults.
     */
    public static void getPost(RequestParams requestParams) {
        LoopjPost loopjPost=Cook.profil();
        Log.i(TAG, "getPost url = https://api.example/api/getPostSingular?"+requestParams.toString());
        if(Connection.Connection(context)) {
            loopjPost.get("https://api.example/api/getPostSingular", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "getPost onSuccess = " + response.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        post = gson.fromJson(response.toString(), Post.class);
                        postToItem();
                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * Turns each server item into a list row whose icon, label, extra text and preview image are
     * picked by its type code. Items missing their required sub-data, or throwing while being
     * read, are not shown and their ids are collected for a server delete after the loop. The
     * footer categories are then added to selected_category.
     */
    public static void postToItem() {
        // Replaced with a fresh list so only ids found in this load are sent for deletion.
        deleteItemIds.clear();
        deleteItemIds=new ArrayList<>();

        time_line.setChecked(post.isTimeLine());
        if (post.getTitle() != null) {
            post_title.setText(post.getTitle());
        }

        // A stored image id becomes the middle-size thumbnail, and thump_id lets syncDraft refer
        // back to it.
        if (post.getImageId() != null) {
            thump_id=post.getImageId();
            post_thump=ImageUrl.getImage(post.getImageId(),"middle");
            showThumb();
        }
        List<PostItem> postItems = post.getPostItems();
        int i;
        for (i = 0; i < postItems.size(); i++) {
            if(post.getHeaderId()!=null){
                // Server positions are one-based, so position 3 gives headerPosition 2.
                if(postItems.get(i).getId().toString().equals(post.getHeaderId().toString())){
                    headerPosition=postItems.get(i).getPosition()-1;
                    Log.d(TAG, "postToItem: headerPosition= "+headerPosition);
                }
            }
                PostItem pi = postItems.get(i);
            Log.d(TAG, "postToItem: "+pi.getId());
                int resim = 0;
                String str = "";
                String extra = "";
                String imgUrl = "";
                boolean add=true;
            try {
                Log.d(TAG, "postToItem: "+where);

                // Type 80 is a gallery; it needs at least one sub item, whose first image is its
                // preview.
                if (pi.getType() == 80) {
                    if(pi.getSubItems()!=null && pi.getSubItems().size()!=0) {
                        resim = R.drawable.photo;
                        str = context.getString(R.string.gallery);
                        imgUrl = ImageUrl.getImage(pi.getSubItems().get(0).getImageItem().getImage(), "medium");
                    }else{
                        deleteItemList(pi.getId());
                        add = false;
                    }
                } else if (pi.getType() == 79) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.photo;
                        str = context.getString(R.string.photo);
                        imgUrl = ImageUrl.getImage(pi.getSubItem().getImageItem().getImage(), "medium");
                    }
                }
                else if (pi.getType() == 75) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.video;
                        str = context.getString(R.string.video);
                        // The video preview is the video URL with picture appended.
                        imgUrl = pi.getSubItem().getVideoItem().getVideo() + "picture";
                    }
                }
                else if (pi.getType() == 70) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.gif;
                        str = context.getString(R.string.gif);
                        imgUrl = ImageUrl.getImage(pi.getSubItem().getGifImageItem().getImage(), "medium");
                    }
                }
                else if (pi.getType() == 60) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.panorama;
                        str = context.getString(R.string.sphere);
                        imgUrl = ImageUrl.getImage(pi.getSubItem().getSphereImageItem().getImage(), "medium");
                    }
                }
                else if (pi.getType() == 55) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        // Sound items have no preview image.
                        resim = R.drawable.microphone;
                        str = context.getString(R.string.sound_record);
                    }
                }
                else if (pi.getType() == 50) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.video;
                        str = context.getString(R.string.video);
                        // Type 50 is a video from a URL; its title and image come from the video
                        // URL item.
                        extra = pi.getSubItem().getVideoUrlItem().getTitle();
                        imgUrl = pi.getSubItem().getVideoUrlItem().getImage();
                    }
                } else if (pi.getType() == 45) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.text;
                        str = context.getString(R.string.text);
                        extra = pi.getSubItem().getStringItem().getTitle();

                    }
                }else if (pi.getType() == 30) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.link;
                        str = context.getString(R.string.link);
                        extra = pi.getSubItem().getLinkItem().getTitle();
                        imgUrl = pi.getSubItem().getLinkItem().getImage();
                    }
                }  else if (pi.getType() == 15) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.sub_title;
                        str = context.getString(R.string.sub_title);
                        extra = pi.getSubItem().getTitleItem().getTitle();
                    }
                } else if (pi.getType() == 10) {
                    if (pi.getSubItem()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        resim = R.drawable.button_item;
                        str = context.getString(R.string.button);
                        extra = pi.getSubItem().getButtonItem().getTitle();
                    }
                } else if (pi.getType() == 1) {
                    if (pi.getContainer()==null) {
                        deleteItemList(pi.getId());
                        add = false;
                    }else {
                        // Containers keep their data on getContainer rather than on a sub item, so
                        // that is what is checked above.
                        ConType ct =new ConType(context);
                        resim = R.drawable.container;
                        str = ct.getName(pi.getContainer().getViewType());
                        extra = ct.getName(pi.getContainer().getViewType());
                    }
                }

                // Loaded rows are marked saved so deleting them in itemClick also deletes them on
                // the server, and syncDraft skips them because they carry ids.
                if(add) {
                    Item item = new Item(str, resim);
                    item.setSave(true);
                    item.setPostItem(pi);
                    item.setExtraString(extra);
                    item.setImgPath(imgUrl);
                    addList(list.size(), item);
                }
                }catch (Exception e){
                    e.printStackTrace();
            Log.d(TAG, "postToItem: catch" + e.toString());
                    deleteItemList(pi.getId());
            }
            }

        for (i = 0; i < post.getFooter().getPostCategory().size(); i++) {
            selected_category.add(post.getFooter().getPostCategory().get(i).getId().toString());
        }

        deleteItemsControl();
    }
    /**
     * Ids of broken server items gathered by postToItem.
     */
    public static List<Long> deleteItemIds=new ArrayList<>();
    public static void deleteItemList(Long item_id){
        deleteItemIds.add(item_id);
    }

    /**
     * Sends one batch delete, only when something was collected.
     */
    public static void deleteItemsControl(){
        if(deleteItemIds.size()>0){
            PostDeleteController deleteController=new PostDeleteController(context,post_id);
            deleteController.deleteItems(deleteItemIds);
        }
    }



    /**
     * Only new posts have drafts. Each mode has its own key, DRAFT_POST plus _ and the mode, e.g.
     * mode 2 ends in _2, so a post draft and a comment draft do not overwrite each other. Values
     * of three characters or fewer are ignored, and malformed JSON is printed and leaves the list
     * as loaded so far.
     */
    public static void getDraft(){
        Log.d(TAG, "getDraft: ");

        if (is_new) {
            String key = NewPostActivity.DRAFT_POST+"_" + where;
            Log.d(TAG, "getDraft: key "+key);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            Shared shared =new Shared(context);
            String draft = "";
            try {
                draft=shared.getString(key);
                Log.d(TAG, "getDraft: draft "+draft);
                boolean add = false;
                if (draft != null && draft.length() > 3) {
                    add = true;
                }
                if (add) {
                    // Each item goes through addList, which saves the draft again after every
                    // insertion.
                    List<Item> _list = Arrays.asList(gson.fromJson(draft, Item[].class));
                    Log.d(TAG, "getDraft: size "+_list.size());
                    for (int i = 0; i < _list.size(); i++) {
                        addList(list.size(), _list.get(i));
                    }
                }
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }catch (RuntimeException e){
                e.printStackTrace();
            }

        }
    }



    /**
     * JSON list of id and position for items that already have server ids, using updateAdapter's
     * one-based numbering, e.g. a saved item at index 0 is sent with position 1. New items are
     * left out.
     */
    public static String sirala(){
        List<Position> positions=new ArrayList<>();
        int i;
        for (i = 0; i < list.size(); i++) {
           if(list.get(i).getPostItem().getId()!=null){
               positions.add(new Position(list.get(i).getPostItem().getId(),list.get(i).getPosition()));
           }
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        return gson.toJson(positions);
    }

    /**
     * Stores the whole list as JSON for a new post, or an empty string when is_save is false,
     * which getDraft then ignores. Editing an existing post never writes a draft.
     */
    public static void draft(final boolean is_save) {
        if (is_new) {
            final String key = NewPostActivity.DRAFT_POST+"_" + where;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    Log.d(TAG, "getDraft: ");
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    String save = "";
                    if (is_save) {
                        save = gson.toJson(list);
                    }
                    Shared shared =new Shared(context);
                    shared.newEntry(key, save);
                }
            }.run();
        }
    }



    /**
     * Two-step publish. The first call builds create parameters (title, mode as type, time line
     * and, in mode 2, the comment target), clears the draft and calls createPost. On success
     * createPost sets is_create and calls back here, which then goes to send.
     */
    public static void sendPost() {
        publish.setEnabled(false);
        timeLine=time_line.isChecked()==true?1:0;
        if(!is_create) {
            RequestParams requestParams;
                    requestParams = new RequestParams();
                    requestParams.add("title", post_title.getText().toString().trim());
                    // The draft is cleared as soon as the create request is built.
                    draft(false);
                    requestParams.add("type", where + "");
                    requestParams.add("time_line", timeLine + "");
                    if(where==2){
                        requestParams.add("comment_post_id",comment_post_id+"");
                        requestParams.add("comment_item_id",comment_item_id+"");
                        requestParams.add("comment_type",comment_type+"");
                    }
                    NewPostFragment.createPost(requestParams);
                    Log.d(TAG, "sendPost: "+requestParams.toString());
        }else{
            send();
        }
    }



    /**
     * On success the response data becomes post_id and sendPost runs again with is_create true. A
     * parsing error resets is_create and leaves publish disabled; HTTP failures and a missing
     * connection re-enable publish for another attempt.
     */
    public static void createPost(RequestParams requestParams) {
        LoopjPost loopjPost=Cook.profil();
        Log.i(TAG, "onSuccess url = https://api.example/api/postCreate?"+requestParams.toString());
        if(Connection.Connection(context)) {
        loopjPost.get("https://api.example/api/postCreate", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, response.toString());
                try {
                    is_create=true;
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response res = gson.fromJson(response.toString(), Response.class);
                    post_id = res.getData();
                    NewPostFragment.sendPost();
                    publish.setEnabled(true);
                } catch (Exception e) {
                    is_create=false;
                    publish.setEnabled(false);
                    Log.i(TAG, "onSuccess url = " + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                is_create=false;
                publish.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                    publish.setEnabled(true);

            }
        });
        }else{
            publish.setEnabled(true);
        }
    }

    /**
     * Fetches the app's item configuration into the shared Cfg.appItems list, marks it loaded and
     * calls setpostItems, which now flips change_edit and builds the palette it skipped while
     * waiting.
     */
    public static void appItems() {
        final LoopjPost loopjPost= Cook.onlyApp();
        Log.i(TAG, "appItems onSuccess url = https://api.example/api/appItems");
        if(Connection.Connection(context)) {
            loopjPost.get("https://api.example/api/appItems", new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        List<AppItem> appItems = Arrays.asList(gson.fromJson(response.toString(), AppItem[].class));
                        Cfg.appItems.clear();
                        Cfg.appItems.addAll(appItems);
                        appItemsLoaded=true;
                            setpostItems();
                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess url = " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

            });
        }
    }

    /**
     * Floating view shown during a drag, painted in the primary colour.
     */
    private static class MyDragItem extends DragItem {
        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.clientColorPrimary));
        }
    }

    /**
     * Downloads an image to a fresh .jpg file in 1024-byte chunks off the main thread, then makes
     * that file the thumbnail. The constructor picks the file and calls execute itself, so
     * creating the object starts the task.
     */
    public static class DownloadPostThump extends AsyncTask<String, String,String> {
        final String TAG="DownloadPostThump";
        String thump_temp;

        public DownloadPostThump(String url){
            Log.d(TAG, "DownloadFileFromURL: position "+url);
            FileCfg fileCfg=new FileCfg(context);
            thump_temp=fileCfg.newMedia(".jpg").toString();
            execute(url);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // The address passes through LoopjPost.server before the connection opens.
                URL url = new URL(LoopjPost.server(f_url[0]));
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                OutputStream output = new FileOutputStream(thump_temp);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent done, e.g. 512 of 2048 bytes gives 25; onProgressUpdate ignores it.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Errors are only logged; onPostExecute still runs afterwards.
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            return null;
        }
        protected void onProgressUpdate(String... progress) {
        }
        /**
         * Runs on the main thread; showThumb loads the temp file and, since a local path does not
         * start with the storage prefix, marks the thumbnail for upload.
         */
        @Override
        protected void onPostExecute(String file_url) {
            Log.d(TAG, "onPostExecute: temp "+thump_temp);
            post_thump = thump_temp;
            showThumb();
        }
    }

    /**
     * Asked when publishing without categories: one button opens the category picker through
     * itemChange, the other publishes without categories.
     */
    public static void categoryDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.post_category_dialog_title)
                .setMessage(R.string.post_category_dialog_message)
                .setNegativeButton(context.getString(R.string.change_category), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A blank item carrying only the category icon routes itemChange to the
                        // picker.
                        Item data=new Item("", R.drawable.category);
                        itemChange(data);
                        dialog.dismiss();
                    }
                }).setPositiveButton(context.getString(R.string.publish_post), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendPost();
            }
        });
        builder.show();
    }

    /**
     * Opens the gallery picker limited to one jpeg, jpg or png and offers the post's collected
     * images; the result returns to the activity under CHANGE_THUMB_NEW_POST.
     */
    public static void thumbChange() {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("where", "galery");
        ArrayList<String> _type_string = new ArrayList<String>();
        _type_string.add("jpeg");
        _type_string.add("jpg");
        _type_string.add("png");
        intent.putExtra("type_string", "getThumb");
        intent.putExtra("limit", 1);
        intent.putExtra("string_array", _type_string);
        intent.putExtra("string_array2", all_images);
        activity.startActivityForResult(intent, Codes.CHANGE_THUMB_NEW_POST);
    }

    /**
     * Tells the server whether the thumbnail must be replaced; showThumb recomputes it from
     * post_thump.
     */
    public static boolean thumpRefresh=true;
    /**
     * Server image id of a loaded post's thumbnail, null otherwise.
     */
    public static Long thump_id=null;
    /**
     * A path over 20 characters whose first 20 characters match the fixed storage URL prefix
     * counts as already stored, so thumpRefresh is false. Any shorter or other path, such as a
     * local file, sets it true, and a null thumbnail sets it false. The image is then loaded into
     * thumb_icon.
     */
    public static void showThumb(){
        if(post_thump!=null){
            if(post_thump.length()>20) {
                if (post_thump.substring(0, 20).equals("https://s3.eu-west-2.amazonaws.com/media-bucket/files/images/".substring(0, 20))) {
                    thumpRefresh = false;
                } else {
                    thumpRefresh = true;
                }
            } else {
                thumpRefresh = true;
            }

        }else{
            thumpRefresh=false;
        }
        Glide.with(context).load(post_thump).asBitmap().centerCrop().into(thumb_icon);
    }

    /**
     * Swaps the list for the inline editor: the subtitle icon uses the subtitle field, any other
     * icon the message field. The EditString remembers what is being edited for saveString, which
     * the check button and several other flows call to commit.
     */
    public static void editString(int icon, Item data, boolean is_new){
        post_message_line.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        editString=new EditString(icon,data,is_new);
        if(icon == R.drawable.sub_title){
            post_sub_title.setVisibility(View.VISIBLE);
            post_message.setVisibility(View.GONE);
            editText=post_sub_title;
            editText.setHint(context.getString(R.string.post_text_0));

        }else{
            post_sub_title.setVisibility(View.GONE);
            post_message.setVisibility(View.VISIBLE);
            editText=post_message;
            editText.setHint(context.getString(R.string.post_text_0));
        }
        // Focus comes first so the soft keyboard has a target.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        post_message_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveString();
            }
        });
    }


    /**
     * Commits the pending edit. With none, it only clears both fields and shows the list.
     * Otherwise it hides the keyboard, maps the subtitle icon to type 15 and anything else to type
     * 45, appends a string item when the trimmed text is not empty, and removes the edited item
     * when an existing one is emptied. The editor then closes and editString is cleared, so a
     * second call only resets the fields.
     */
    public static void saveString(){
        if (editString == null){
            post_sub_title.setText("");
            post_message.setText("");
            post_message_line.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            int icon = editString.getIcon();
            Item data = editString.getData();
            boolean is_new = editString.is_new();
            int type;
            int stringint;
            if (icon == R.drawable.sub_title) {
                type = 15;
                stringint = R.string.sub_title;
                editText = post_sub_title;
                editText.setHint(context.getString(R.string.post_text_0));
            } else {
                type = 45;
                stringint = R.string.text;
                editText = post_message;
                editText.setHint(context.getString(R.string.post_text_0));
            }
            Item item;
            if (is_new) {
                if (editText.getText().toString().trim().length() > 0) {
                    Log.d(TAG, "saveString: 1");
                    item = new Item(context.getString(stringint), icon, type).newStringItem(type, editText.getText().toString().trim());
                    addList(list.size(), item);

                }else{
                    Log.d(TAG, "saveString: 2");

                }
            } else {
                if(editText.getText().toString().trim().length()>0) {
                    Log.d(TAG, "saveString: 3");
                    item = new Item(context.getString(stringint), icon, type).newStringItem(type, editText.getText().toString().trim());
                    addList(list.size(), item);
                }else {
                    Log.d(TAG, "saveString: 4");
                    list.remove(data);
                }
            }
            editString = null;
            editText.setText("");
            post_message_line.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Option dialog for a list row. Feature marks the row as the header and is shown only for
     * non-button items. Delete removes the row locally; for an existing post, rows loaded from the
     * server are also deleted there. Removing an unsaved video returns its slot to the video
     * limit.
     */
    public static void itemClick(final Item data, final int position){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.new_post_option_dialog);
        dialog.setTitle(context.getString(R.string.option));
        TextView set_featured=(TextView)dialog.findViewById(R.id.set_featured);
        TextView view=(TextView)dialog.findViewById(R.id.edit);
        TextView delete=(TextView)dialog.findViewById(R.id.delete);

        if(data.getPostItem().getType()!=10){
            set_featured.setVisibility(View.VISIBLE);
        }
        delete.setVisibility(View.VISIBLE);
        set_featured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound row index equals the list index, since updateAdapter rebuilds both
                // together.
                headerPosition=position;
                updateAdapter();
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_new){
                    if(data.getPostItem().getType()==75){
                        now_video--;
                    }
                    list.remove(data);
                    updateAdapter();
                }else {
                    if(data.isSave()){
                        list.remove(data);
                        updateAdapter();
                        PostDeleteController deleteController=new PostDeleteController(context,post_id);
                        deleteController.deleteItem(data.getPostItem().getId());
                    }else{
                        if(data.getPostItem().getType()==75){
                            now_video--;
                        }
                        list.remove(data);
                        updateAdapter();
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Acts on a palette entry, dispatched by its icon. It first commits any pending text edit and
     * recounts the images already used, then opens the matching editor, picker or dialog; results
     * come back to the activity under the request code given here.
     */
    public static void itemChange(final Item data){
        saveString();
        all_images.clear();
        int i;
        for (i=0;i<list.size();i++){
            int j;
            for(j=0;j<list.get(i).getImgs().size();j++){
                all_images.add(list.get(i).getImgs().get(j).getPath());
            }

        }

        // Reused as the remaining image allowance: with max_image 20 and 3 images in use, 17 more
        // may be picked and the picker gets limit 17.
        now_image=max_image-all_images.size();
        if(data.getIcon()==R.drawable.sub_title){
            editString(R.drawable.sub_title,data,true);
        }else
        if(data.getIcon()==R.drawable.photo){
            if (now_image > 0) {
                Toast.makeText(context, context.getString(R.string.max_image, (now_image)), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, ResultActivity.class);
                intent.putExtra("where", "galery");
                ArrayList<String> _type_string = new ArrayList<String>();
                _type_string.add("jpeg");
                _type_string.add("jpg");
                _type_string.add("png");
                intent.putExtra("type_string", "all");
                intent.putExtra("string_array", _type_string);
                intent.putExtra("limit", now_image);
                activity.startActivityForResult(intent, Codes.IMAGES_NEW_POST);
            } else {
                Toast.makeText(context, context.getString(R.string.max_limit), Toast.LENGTH_SHORT).show();
            }
        }else
        if(data.getIcon()==R.drawable.thumbnail){
            thumbChange();
        }else
        if(data.getIcon()==R.drawable.gif){
            if (now_image > 0) {
                Toast.makeText(context, context.getString(R.string.max_image, (now_image)), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, ResultActivity.class);
                intent.putExtra("where", "galery");
                ArrayList<String> _type_string = new ArrayList<String>();
                _type_string.add("gif");
                intent.putExtra("type_string", "all");
                intent.putExtra("string_array", _type_string);
                intent.putExtra("limit", now_image);
                activity.startActivityForResult(intent, Codes.CHANGE_GIF_NEW_POST);
            } else {
                Toast.makeText(context, context.getString(R.string.max_limit), Toast.LENGTH_SHORT).show();
            }
        }else
        if(data.getIcon()==R.drawable.panorama){
            Intent intent = new Intent(context, ResultActivity.class);
            intent.putExtra("where", "galery");
            ArrayList<String> _type_string = new ArrayList<String>();
            _type_string.add("jpeg");
            _type_string.add("jpg");
            _type_string.add("png");
            intent.putExtra("type_string", "select");
            intent.putExtra("string_array", _type_string);
            intent.putExtra("limit", now_image);
            activity.startActivityForResult(intent, Codes.CHANGE_SPHERE_NEW_POST);
        }else
        if(data.getIcon()==R.drawable.category) {
            Intent intent = new Intent(context, ResultActivity.class);
            intent.putExtra("where", "category_select");
            intent.putExtra("app_id", AppCfg.getAppId());
            intent.putExtra("is_admin", is_admin);
            intent.putExtra("string_array", selected_category);
            activity.startActivityForResult(intent, Codes.CATEGORY_SELECT);
        }else
        if(data.getIcon()==R.drawable.video){
            // Camera capture writes into a new .mp4 file kept in camera_video, the web option
            // opens URL entry, and the gallery option lists mp4 files. Camera and gallery are
            // refused once now_video reaches max_video.
            final CharSequence[] videos = {
                    context.getString(R.string.video_from_camera),
                    context.getString(R.string.video_from_web),
                    context.getString(R.string.video_from_galery)
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.video_dialog_title)
                    .setItems(videos, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which==0){
                                if (now_video < max_video) {
                                    Toast.makeText(context, context.getString(R.string.max_video, (max_video - now_video)), Toast.LENGTH_SHORT).show();
                                    camera_destination = new FileCfg(context).newMedia(".mp4");
                                    camera_video = camera_destination.toString();
                                    Intent intent = new Intent(context, CameraActivity.class);
                                    intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camera_destination));
                                    activity.startActivityForResult(intent, Codes.ACTION_VIDEO_CAPTURE_NEW_POST);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.max_limit), Toast.LENGTH_SHORT).show();
                                }
                            }else if (which==1){
                                Intent intent = new Intent(context, ResultActivity.class);
                                intent.putExtra("where", "video_from_url");
                                activity.startActivityForResult(intent, Codes.ACTION_VIDEO_FROM_WEB_NEW_POST);
                            }else{
                                if (now_video < max_video) {
                                    Toast.makeText(context, context.getString(R.string.max_video, (max_video - now_video)), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, ResultActivity.class);
                                    intent.putExtra("where", "galery");
                                    ArrayList<String> _type_string = new ArrayList<String>();
                                    _type_string.add("mp4");
                                    intent.putExtra("type_string", "video");
                                    intent.putExtra("string_array", _type_string);
                                    intent.putExtra("limit", now_image);
                                    activity.startActivityForResult(intent, Codes.CHANGE_VIDEO_NEW_POST);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.max_limit), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
            builder.show();
        }else
        if(data.getIcon()==R.drawable.microphone){
            // The .3gp target is created before the recorder starts, and its path is kept in
            // sound_path.
            FileCfg fileCfg=new FileCfg(context);
            final File destination=fileCfg.newMedia(".3gp");
                    sound_path=destination.toString();
                    Intent intent = new Intent(context, ResultActivity.class);
                    intent.putExtra("where", "new_sound");
                    intent.putExtra("subject_1", sound_path);
                    activity.startActivityForResult(intent, Codes.ACTION_SOUND_CAPTURE_NEW_POST);
        }else
        if(data.getIcon()==R.drawable.map){
        }else
        if(data.getIcon()==R.drawable.text){
            editString(R.drawable.text,data,true);
        }else
        if(data.getIcon()==R.drawable.link){
            Intent intent = new Intent(context,ResultActivity.class);
            intent.putExtra("where", "get_url");
            activity.startActivityForResult(intent, Codes.GET_URL_FROM_NEW_POST);

        }else
        if(data.getIcon()==R.drawable.android_icon || data.getIcon()==R.drawable.post_pin || data.getIcon()==R.drawable.sub_title) {

        }else
        if(data.getIcon()==R.drawable.button_item){
            // The choice only sets the action (url, tel, smsto or mailto) of an empty button,
            // which is passed as JSON to the button editor.
            final CharSequence[] buttons = {
                    context.getString(R.string.button_text_url),
                    context.getString(R.string.button_text_call),
                    context.getString(R.string.button_text_sms),
                    context.getString(R.string.button_text_mail)
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.button_text_info)
                    .setItems(buttons, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = gsonBuilder.create();
                            ButtonItem btn = new ButtonItem();
                            if (which==0){
                                btn.setAction("url");
                            }else if(which==1){
                                btn.setAction("tel");

                            }else if(which==2){
                                btn.setAction("smsto");

                            }else if(which==3){
                                btn.setAction("mailto");
                            }
                            Log.d(TAG, "onActivityResult: "+context);
                            Intent intent = new Intent(context, ResultActivity.class);
                            intent.putExtra("where", "new_button");
                            intent.putExtra("subject_1", gson.toJson(btn));
                            activity.startActivityForResult(intent, Codes.BUTTON_FROM_NEW_POST);
                        }
                    });
            builder.show();
        }else
        if(data.getIcon()==R.drawable.container){
            // Two dialogs: the first picks one of twelve layouts named by ConType, the second the
            // source. Posts (11) and RSS (31) open the container editor with that layout, while
            // menus fetch the app menus and build the container directly.
            final ConType ct=new ConType(context);
            final String types[]={
                    "big_conteiner_title_on",
                    "big_conteiner_title_off",
                    "big_slider_title_on",
                    "big_slider_title_off",
                    "small_slider_title_on_vertical",
                    "small_slider_title_on_horizontal",
                    "small_slider_title_off",
                    "small_conteiner_title_on",
                    "two_grid_title_on",
                    "two_grid_title_off",
                    "three_grid_title_off",
                    "four_grid_title_off"
            };

            final String[] _conType=new String[types.length];
            for (i=0;i<types.length;i++){
                _conType[i]=ct.getName(types[i]);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.container_type_title)
                    .setItems(_conType, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int viewWich) {
                            final CharSequence[] containers = {
                                    context.getString(R.string.post_container),
                                    context.getString(R.string.menu_container),
                                    context.getString(R.string.rss_container)
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.container_dialog_title)
                                    .setItems(containers, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which==0){
                                                Intent intent = new Intent(context, ResultActivity.class);
                                                intent.putExtra("where", "new_conteiner");
                                                intent.putExtra("type_string", 11);
                                                intent.putExtra("type_string_2",types[viewWich]);
                                                intent.putExtra("subject_1", "");
                                                activity.startActivityForResult(intent, Codes.NEW_CONTAINER_FROM_FROM_NEW_POST);
                                            }else if(which==1){
                                                getMenus(types[viewWich]);
                                            }else if(which==2){
                                                Intent intent = new Intent(context, ResultActivity.class);
                                                intent.putExtra("where", "new_conteiner");
                                                intent.putExtra("type_string", 31);
                                                intent.putExtra("type_string_2",types[viewWich]);
                                                intent.putExtra("subject_1", "");
                                                activity.startActivityForResult(intent, Codes.NEW_CONTAINER_FROM_FROM_NEW_POST);
                                            }
                                        }
                                    });
                            builder.show();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Loads the app menus, renames the system menus header_tab and right_tab to localized names
     * and lets newMenuContainer offer them. Parsing errors are dropped silently; without a
     * connection the user is asked to try again.
     */
    public static void getMenus(final String viewType){
        LoopjPost loopjPost= Cook.profil();
        Log.i(TAG, "refreshMenus url = https://api.example/api/getAppMenu");
        if(Connection.Connection(context)) {
            loopjPost.get("https://api.example/api/getAppMenu", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                    super.onSuccess(statusCode, headers, jsonArray);
                    Log.i(TAG, jsonArray.toString());
                    try {
                        Log.i(TAG, "refreshMenus onSuccess url = https://api.example/api/getAppMenu");
                        Log.i(TAG, "refreshMenus onSuccess response = "+jsonArray.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        List<AppMenu> appmenus = new ArrayList<>();
                        appmenus = Arrays.asList(gson.fromJson(jsonArray.toString(), AppMenu[].class));
                        int index;
                        for (index = 0; index < appmenus.size(); index++) {
                            if(appmenus.get(index).getSystem()) {
                                if (appmenus.get(index).getName().equals("header_tab")) {
                                    appmenus.get(index).setName(context.getString(R.string.header_tab));
                                } else if (appmenus.get(index).getName().equals("right_tab")) {
                                    appmenus.get(index).setName(context.getString(R.string.right_tab));
                                }
                            }
                        }
                        newMenuContainer(appmenus,viewType);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                    super.onFailure(statusCode, headers, throwable, jsonObject);
                    Log.i(TAG, "refreshMenus onFailure url = https://api.example/api/getAppMenu");
                    Log.i(TAG, "refreshMenus onFailure " + throwable.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.i(TAG, "refreshMenus onFailure url = https://api.example/api/getAppMenu");
                    Log.i(TAG, "refreshMenus onFailure " + throwable.toString());
                }
            });
        }else{
            Toast.makeText(context, context.getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The chosen menu becomes a single-menu container item of type 1, its container on the post
     * item as addContainer's, where the uploaders read it.
     */
    public static void newMenuContainer(final List<AppMenu> appmenus, final String viewType) {
        final int size=appmenus.size();
        String[] _menu = new String[size];
        int i=0;
        for (i=0;i<size;i++){
            _menu[i]=appmenus.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.menu_change)
                .setItems(_menu, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        ConType ct=new ConType(context);
                        // A fresh container config for the layout, which receives exactly one menu
                        // id and one name.
                        Container container=ct.getConfig(21,viewType);
                        List<Long> ids=new ArrayList<>();
                        ids.add(appmenus.get(which).getId());
                        container.setIds(ids);
                        List<String> names=new ArrayList<>();
                        names.add(appmenus.get(which).getName());
                        container.setNames(names);

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        PostItem postItem= new PostItem();
                        postItem.setIsMm(false);
                        Item item = new Item(ct.getName(container.getViewType()),R.drawable.container,1);
                        postItem.setContainer(container);
                        postItem.setType(1);
                        postItem.setIsSingular(true);
                        item.setExtraString(appmenus.get(which).getName());
                        item.setPostItem(postItem);
                        addList(list.size(), item);
                    }
                });
        builder.show();
    }



    /**
     * Pen-mode palette, which holds no entries.
     */
    public static List<Item> configList(){
        List<Item> postItems = new ArrayList<>();
        return postItems;
    }

    /**
     * Each call flips between pen mode (configList) and spanner mode (editList) and rebuilds the
     * palette adapter. When itemFilter is on and the item configuration is empty and not yet
     * fetched, it fetches instead and returns without flipping; appItems calls back here once
     * loaded.
     */
    public static void setpostItems(){
        Log.d(TAG, "appItems setpostItems: "+itemFilter);
        boolean ret = false;
        if(itemFilter) {
            if (Cfg.appItems.size() == 0 && !appItemsLoaded) {
                appItems();
                ret = true;
            }
        }
        if(!ret) {
            change_edit = !change_edit;
            List<Item> items;

            if (change_edit) {
                change_item.setImageResource(R.drawable.pen);
                change_item.setBackgroundResource(R.drawable.frame_post_item);
                postItemsView.setBackgroundResource(R.drawable.frame_post_item);
                items = configList();
            } else {
                change_item.setImageResource(R.drawable.spanner);
                change_item.setBackgroundResource(R.drawable.frame_post_items);
                postItemsView.setBackgroundResource(R.drawable.frame_post_items);
                items = editList();
            }
            Log.d(TAG, "setpostItems: items.size()" + items.size());
            postItemAdapter = new PostItemAdapter(items, context, change_edit);
            postItemsView.setAdapter(postItemAdapter);
            postItemsView.smoothScrollToPosition((items.size() * 3) + 4);
        }
    }

    /**
     * Entries shared by all modes. Without itemFilter each kind is offered only when ItemFilter
     * allows its type code: 15 subtitle, 45 text, 79 photo, 70 GIF, 60 panorama, 75 video, 30 link
     * and 10 button.
     */
    public static List<Item> ortakEditList(){
        List<Item> postItems = new ArrayList<>();
        if(itemFilter) {
                postItems.add(new Item(context.getString(R.string.sub_title), R.drawable.sub_title));
                postItems.add(new Item(context.getString(R.string.text), R.drawable.text));
                postItems.add(new Item(context.getString(R.string.photo), R.drawable.photo));
                postItems.add(new Item(context.getString(R.string.video), R.drawable.video));
                postItems.add(new Item(context.getString(R.string.gif), R.drawable.gif));
                postItems.add(new Item(context.getString(R.string.sphere), R.drawable.panorama));
                postItems.add(new Item(context.getString(R.string.link), R.drawable.link));
                postItems.add(new Item(context.getString(R.string.button), R.drawable.button_item));

        }else{
            if(ItemFilter.isUse(15)){
                postItems.add(new Item(context.getString(R.string.sub_title), R.drawable.sub_title));
            }
            if(ItemFilter.isUse(45)){
                postItems.add(new Item(context.getString(R.string.text), R.drawable.text));
            }
            if(ItemFilter.isUse(79)){
                postItems.add(new Item(context.getString(R.string.photo), R.drawable.photo));
            }
            if(ItemFilter.isUse(70)){
                postItems.add(new Item(context.getString(R.string.gif), R.drawable.gif));
            }
            if(ItemFilter.isUse(60)){
                postItems.add(new Item(context.getString(R.string.sphere), R.drawable.panorama));
            }
            if(ItemFilter.isUse(75)){
                postItems.add(new Item(context.getString(R.string.video), R.drawable.video));
            }
            if(ItemFilter.isUse(55)){
            }
            if(ItemFilter.isUse(30)){
                postItems.add(new Item(context.getString(R.string.link), R.drawable.link));
            }
            if(ItemFilter.isUse(10)){
                postItems.add(new Item(context.getString(R.string.button), R.drawable.button_item));
            }
        }

        return postItems;
    }
    /**
     * Page mode starts with a container entry. Other modes put a thumbnail entry before the shared
     * ones (with itemFilter, only when a media type is allowed) and a category entry after them.
     */
    public static List<Item> editList(){
        List<Item> postItems = new ArrayList<>();
        if(where==3) {
            postItems.add(new Item(context.getString(R.string.container), R.drawable.container, container_count, ""));
            postItems.addAll(ortakEditList());
        }else {
            if(itemFilter) {
                if(ItemFilter.isUse(79)||ItemFilter.isUse(70)||ItemFilter.isUse(60)||ItemFilter.isUse(55)||ItemFilter.isUse(75)){
                    postItems.add(new Item(context.getString(R.string.thumb_item), R.drawable.thumbnail));
                }
            }else{
                postItems.add(new Item(context.getString(R.string.thumb_item), R.drawable.thumbnail));
            }
            postItems.addAll(ortakEditList());
            postItems.add(new Item(context.getString(R.string.category), R.drawable.category));
        }
        return postItems;
    }

    /**
     * Renumbers items one-based, rebuilds mItemArray in list order, refreshes the drag list and
     * saves the draft. Call it after every change to list so rows, ids and draft stay consistent.
     */
    public static void updateAdapter() {

        int i;
        for(i=0;i<list.size();i++){
            list.get(i).setPosition(i+1);
        }
        mItemArray = new ArrayList<>();

        for (i = 0; i < list.size(); i++) {
            mItemArray.add(new Pair<>((long) i, list.get(i).getName()));
        }
        setupListRecyclerView();
        Log.d(TAG, "updateAdapter: list.size() " + list.size());

        draft(true);
    }
    /**
     * Inserts at position, where list.size() appends; an index outside 0 to size makes
     * ArrayList.add throw.
     */
    public static void addList(int position,Item item){
            list.add(position,item);
            updateAdapter();
    }

    /**
     * The first call creates the adapter; later calls notify it and hand it the rebuilt mItemArray
     * through notif.
     */
    public static void setupListRecyclerView() {
        mDragListView.setLayoutManager(new LinearLayoutManager(context));
        if(listAdapter==null) {
            listAdapter = new ItemAdapter(context, list, mItemArray, R.layout.fragment_app_post_item, R.id.drag, false);
            mDragListView.setAdapter(listAdapter, true);
        }else{
            listAdapter.notifyDataSetChanged();
            mDragListView.getAdapter().notifyDataSetChanged();
            listAdapter.notif();
        }

        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new MyDragItem(context, R.layout.drag_item));
    }


    /**
     * What the inline editor is editing: the icon that decides subtitle or text, the item being
     * edited (null when creating) and whether it is new.
     */
    public static class EditString{
        int icon;
        Item data;
        boolean is_new;



        public EditString(int icon, Item data, boolean is_new) {
            this.icon = icon;
            this.data = data;
            this.is_new = is_new;
        }
        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public Item getData() {
            return data;
        }

        public void setData(Item data) {
            this.data = data;
        }

        public boolean is_new() {
            return is_new;
        }

        public void setIs_new(boolean is_new) {
            this.is_new = is_new;
        }


    }

    /**
     * Drag adapter over the id/name pairs, while each row's content comes from
     * NewPostFragment.list at the same index. The constructor reads the outer static mItemArray,
     * not its list arguments.
     */
    public static class ItemAdapter extends DragItemAdapter<Pair<Long, String>, ItemAdapter.ViewHolder> {

        /**
         * Static, so every adapter instance shares the last layout and handle ids given.
         */
        private static int mLayoutId;
        private static int mGrabHandleId;
        Context context;
        public void notif(){
            setItemList(mItemArray);

        }

        public ItemAdapter(Context _context,List<Item> _list,ArrayList<Pair<Long, String>> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
            super(dragOnLongPress);
            mLayoutId = layoutId;
            mGrabHandleId = grabHandleId;
            setHasStableIds(true);
            context=_context;
            setItemList(mItemArray);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            final Item data=NewPostFragment.list.get(position);
            holder.title.setText(data.getName());
            holder.url.setText(data.getExtraString());
            // The featured row gets the red frame, all others the accent frame.
            if(headerPosition==position){
                holder.mView.setBackgroundResource(R.drawable.frame_red);
            }else{
                holder.mView.setBackgroundResource(R.drawable.frame_accent);
            }
            // Preview comes from the item's extra path when present, otherwise from its icon
            // resource.
            if(data.getExtra()!=null) {
                Glide
                        .with(context)
                        .load(data.getExtra().getPath())
                        .asBitmap()
                        .into(holder.image);
            }else{
                Glide
                        .with(context)
                        .load(data.getIcon())
                        .asBitmap()
                        .into(holder.image);
            }
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound.
                    itemClick(data,position);
                }
            });

        }

        /**
         * Ids are the list indexes stored at the last rebuild.
         */
        @Override
        public long getItemId(int position) {
            return mItemList.get(position).first;
        }

        public class ViewHolder extends DragItemAdapter.ViewHolder {
            public final View mView;
            public final TextView title;
            public final TextView url;
            public final ImageView image;
            public final ImageView back;

            /**
             * The grab handle id makes only that part of the row start a drag.
             */
            public ViewHolder(final View view) {
                super(view, mGrabHandleId);
                mView = view;
                title = (TextView) view.findViewById(R.id.title);
                url = (TextView) view.findViewById(R.id.url);
                image = (ImageView) view.findViewById(R.id.imageView);
                back = (ImageView) view.findViewById(R.id.back);
            }

            @Override
            public void onItemClicked(View view) {
            }

            @Override
            public boolean onItemLongClicked(View view) {
                return true;
            }
        }
    }


    /**
     * Forwards the uri to the host when it implements the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    /**
     * Keeps the host as listener only when it implements OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            RuntimeException e = new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
