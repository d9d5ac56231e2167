/*
 * Hosts the editing screen for one automatic-post record on a server, identified by the id passed
 * to newInstance. get() fetches the record as JSON, Gson turns it into autoPost, and setView()
 * pushes it into the widgets and re-attaches their listeners. Most edits follow the same cycle:
 * setNull() clears autoPost so the progress bar replaces the form, a POST goes out, and onFinish
 * calls get() to reload and redraw. Pickers for files, categories, buttons and profiles run as
 * ResultActivity or AccountChange screens, and onActivityResult routes their results back into
 * editAuto or the upload service. Three inner dialog classes (YouTube sources, RSS feeds, Facebook
 * pages) read from autoPost and call back into the fragment's request methods.
 */
package com.cybetec.client.automatic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.PostClasss.ButtonItem;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.helper.AccountChange;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment keeps no saved state of its own; each time the view is created it refetches the
 * record, so autoPost is always whatever the last successful get() returned.
 */
public class AutoPostFragment extends Fragment {
    /**
     * Used as the log tag, as the client's sub-tag on each POST, and as the key passed to
     * AutoPostActivity.setActiveFragmentTag.
     */
    public final String TAG = "AutoPostFragment";
    private static final String ID = "id";
    /**
     * Server id of the record being edited; each request sends it as the auto_id parameter.
     */
    private Long autoId;

    /**
     * Shares its date format with the Gson built in the button dialog, so JSON passed between the
     * two is read the same way.
     */
    Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
    /**
     * A null value is the loading state: loading() hides the form and shows the progress bar, and
     * setView() skips all widget updates until get() stores a parsed record here.
     */
    UserAutoPost autoPost;

    EditText max_rss,notifaction, max_item, max_image
            ,max_galery,max_galery_item, max_gif, max_sphere
            ,max_youtube ;

    ProgressBar progressBar;
    NestedScrollView main;
    Button your_button;
    Button manual_send;
    Button select_profil;
    Button add_button;
    Button play;
    Button add_file;
    Button all_clear;
    Activity activity;
    Context context;
    CheckBox rss_title, rss_random, face_link, youtube_title, youtube_random;
    Button select_category;
    TextView selectted_category;
    TextView file_info,rss_count,profiles,youtube_count,youtube_users,youtube_channel,youtube_list,facebook_info,cron_info;
    EditText title,user_title, facebook, face_string, string_2,cron_edit;


    LinearLayout youtube_line,rss_line;

    /**
     * Holds the file kind picked in the add_file dialog ("image", "sphere" or "gif"), which
     * addImage forwards to the upload service when the picker returns.
     */
    String type = "";

    public AutoPostFragment() {
    }

    /**
     * Stores the id in the argument bundle, so it survives the fragment being recreated by the
     * system and is read back in onCreate.
     */
    public static AutoPostFragment newInstance(Long id) {
        AutoPostFragment fragment = new AutoPostFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, autoId stays null and every request later sends that null as auto_id.
        if (getArguments() != null) {
            autoId = getArguments().getLong(ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every widget first, then wires listeners, then calls setNull() and get(); setNull
        // must come after main and progressBar are bound, because loading() touches both.
        View view = inflater.inflate(R.layout.fragment_auto_post, container, false);
        // Context and activity are captured once here and reused by all requests, dialogs and
        // intents below.
        context = getContext();
        activity = getActivity();

        manual_send = (Button) view.findViewById(R.id.manual_send);
        select_profil = (Button) view.findViewById(R.id.select_profil);
        your_button = (Button) view.findViewById(R.id.your_button);
        add_button = (Button) view.findViewById(R.id.add_button);
        all_clear = (Button) view.findViewById(R.id.all_clear);
        add_file = (Button) view.findViewById(R.id.add_file);
        play = (Button) view.findViewById(R.id.play);
        select_category = (Button) view.findViewById(R.id.select_category);
        title = (EditText) view.findViewById(R.id.title);
        user_title = (EditText) view.findViewById(R.id.user_title);
        selectted_category = (TextView) view.findViewById(R.id.selectted_category);
        file_info = (TextView) view.findViewById(R.id.file_info);
        main = (NestedScrollView) view.findViewById(R.id.main);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        profiles = (TextView) view.findViewById(R.id.profiles);
        rss_line = (LinearLayout) view.findViewById(R.id.rss_line);
        rss_count = (TextView) view.findViewById(R.id.rss_count);
        rss_title = (CheckBox) view.findViewById(R.id.rss_title);
        rss_random = (CheckBox) view.findViewById(R.id.rss_random);
        face_link = (CheckBox) view.findViewById(R.id.face_link);

        youtube_line = (LinearLayout) view.findViewById(R.id.youtube_line);
        youtube_count = (TextView) view.findViewById(R.id.youtube_count);
        youtube_title = (CheckBox) view.findViewById(R.id.youtube_title);
        youtube_random = (CheckBox) view.findViewById(R.id.youtube_random);
        youtube_users = (TextView) view.findViewById(R.id.youtube_users);
        youtube_list = (TextView) view.findViewById(R.id.youtube_list);
        youtube_channel = (TextView) view.findViewById(R.id.youtube_channel);

        max_rss = (EditText) view.findViewById(R.id.max_rss);
        facebook_info = (TextView) view.findViewById(R.id.facebook_info);
        face_string = (EditText) view.findViewById(R.id.face_string);
        string_2 = (EditText) view.findViewById(R.id.string);

        facebook = (EditText) view.findViewById(R.id.facebook);
        notifaction = (EditText) view.findViewById(R.id.notifaction);
        max_item = (EditText) view.findViewById(R.id.max_item);
        max_image = (EditText) view.findViewById(R.id.max_image);
        max_galery = (EditText) view.findViewById(R.id.max_galery);
        max_galery_item = (EditText) view.findViewById(R.id.max_galery_item);
        max_gif = (EditText) view.findViewById(R.id.max_gif);
        max_sphere = (EditText) view.findViewById(R.id.max_sphere);
        max_youtube = (EditText) view.findViewById(R.id.max_youtube);
        cron_edit = (EditText) view.findViewById(R.id.cron_edit);
        cron_info = (TextView) view.findViewById(R.id.cron_info);




        // The FacebookDialog constructor builds and shows the dialog itself, so no reference to it
        // is kept.
        facebook_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FacebookDialog facebookDialog = new FacebookDialog();
            }
        });
        // Sends the Editable from getText() rather than a String, unlike the title and cron
        // handlers below; the request parameter gets whatever value that object yields.
        user_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                // Fires on a hardware Enter key or the keyboard's Done action; returning false
                // lets the default editor handling run as well.
                if ((e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (id == EditorInfo.IME_ACTION_DONE)) {
                    keybord(v);
                    editAuto("user_title", user_title.getText());
                }
                return false;
            }
        });
        title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                if ((e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (id == EditorInfo.IME_ACTION_DONE)) {
                    keybord(v);
                    editAuto("title", title.getText().toString());
                }
                return false;
            }
        });
        // The cron text is trimmed before sending, so leading or trailing spaces never reach the
        // server.
        cron_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                if ((e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (id == EditorInfo.IME_ACTION_DONE)) {
                    keybord(v);
                    editAuto("cron", cron_edit.getText().toString().trim());
                }
                return false;
            }
        });
        // Flips the state: if getPlay() is true it sends 0 to pause, otherwise 1 to start, and
        // setView later relabels the button from the reloaded record.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAuto("is_play",autoPost.getPlay()?0:1);

            }
        });
        // Sends the literal key and value "manual_send"; setView shows this button only while the
        // record is playing.
        manual_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAuto("manual_send","manual_send");

            }
        });
        // Puts the screen into its loading state before the first get(), so the empty form is
        // never shown; get() itself is called after all listeners are attached.
        setNull();

        // A two-step flow: this dialog picks the file kind and launches the gallery picker, and
        // onActivityResult hands the chosen paths to addImage.
        add_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] array = { "image","sphere","gif"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Dosya Tipi Seç")
                        .setItems(array, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            ArrayList<String> exs = new ArrayList<>();
                            // Stored in the fragment field because the choice is needed again only
                            // after the picker activity returns.
                            type = array[which];
                                    // For example, picking "gif" allows only the gif extension,
                                    // while "image" or "sphere" allow jpeg, jpg and png.
                                    if(type.equals("gif")){
                                        exs.add("gif");
                                    }else {
                                        exs.add("jpeg");
                                        exs.add("jpg");
                                        exs.add("png");
                                    }
                                Intent intent = new Intent(getContext(), ResultActivity.class);
                                intent.putExtra("where","galery");
                                intent.putExtra("type_string","all");
                                intent.putExtra("string_array",exs);
                                // Passed to the picker as its selection limit, so at most 100
                                // files can be chosen per round.
                                intent.putExtra("limit",100);
                                startActivityForResult(intent, Codes.SELECT_IMAGES_FROM_AUTO_POST);
                            }
                        });
                builder.show();

            }
        });
        select_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked profile id comes back in onActivityResult under
                // PROFILE_CHANGE_FROM_AUTO.
                startActivityForResult(AccountChange.profilChangeIntent(context,false), Codes.PROFILE_CHANGE_FROM_AUTO);
            }
        });
        select_profil.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press sends the fixed value "x" for profiles through addProfil instead of
                // opening the picker.
                addProfil("x");
                return true;
            }
        });
        // The first tap asks for confirmation, the second tap deletes.
        all_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is compared with the string resources, so only the exact
                // auto_drafts_delete label arms the button and only the once_again label triggers
                // delete(); any other label does nothing.
                if(all_clear.getText().toString().equals(getContext().getString(R.string.auto_drafts_delete))){
                    all_clear.setText(getContext().getString(R.string.once_again));
                }else if(all_clear.getText().toString().equals(getContext().getString(R.string.once_again))){
                    delete();
                }
            }
        });

        select_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of the categories already assigned, as strings, so the picker
                // can show them preselected; for ids 3 and 7 it passes ["3","7"].
                ArrayList<String> intss = new ArrayList<>();
                for (int i = 0; i < autoPost.getCategories().size(); i++) {
                    intss.add(autoPost.getCategories().get(i).getId().toString());
                }
                Intent intent = new Intent(getContext(), ResultActivity.class);
                intent.putExtra("where","category_select");
                intent.putExtra("is_admin",true);
                intent.putExtra("string_array",intss);
                intent.putExtra("app_id",autoPost.getAppId());
                startActivityForResult(intent, Codes.CATEGORY_SELECT_FROM_AUTO_POST);
            }
        });
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this array fixes the mapping used below: index 0 is url, 1 is tel,
                // 2 is smsto and 3 is mailto.
                final String[] strings =
                        {
                                context.getString(R.string.button_text_url),
                                context.getString(R.string.button_text_call),
                                context.getString(R.string.button_text_sms),
                                context.getString(R.string.button_text_mail)
                        };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.button_text_info)
                        .setItems(strings, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                // Shadows the fragment's gson field, with the same date format,
                                // for serializing the new ButtonItem.
                                Gson gson = gsonBuilder.create();
                                ButtonItem buttonItem =  new ButtonItem();
                                if (which == 0) {
                                    buttonItem.setAction("url");

                                } else if (which == 1) {
                                    buttonItem.setAction("tel");

                                } else if (which == 2) {
                                    buttonItem.setAction("smsto");

                                } else if (which == 3) {
                                    buttonItem.setAction("mailto");

                                }
                                Log.d(TAG, "onActivityResult: "+context);
                                Intent intent = new Intent(context, ResultActivity.class);
                                intent.putExtra("where","new_button");
                                // The button is sent as JSON with only its action set; the editor
                                // returns the completed JSON under the same subject_1 key, and
                                // addButton stores it.
                                intent.putExtra("subject_1",gson.toJson(buttonItem));
                                startActivityForResult(intent, Codes.BUTTON_FROM_NEW_POST);

                            }
                        });
                builder.show();
            }
        });

        add_button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press sends the fixed value "x" as the button field instead of opening
                // the editor.
                editAuto("button","x");
                return true;
            }
        });


        get();
        // Tells the hosting activity which fragment is now active; this runs on every view
        // creation.
        AutoPostActivity.setActiveFragmentTag(TAG);

        return view;
    }
    /**
     * Deletes the whole record on the server. onFinish runs after success or failure, so the
     * activity returns to its list either way; with no connection nothing happens at all.
     */
    public void delete(){
        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        LoopjPost client = Cook.profil();
        if (Connection.Connection(context)) {
            client.post("http://api.example/api/deleteAppAuto", params,new JsonHttpResponseHandler(){
                @Override
                public void onFinish() {
                    super.onFinish();
                    AutoPostActivity.showList();

                }
            });
        }
    }
    /**
     * Reloads the record. Only onSuccess is handled, so on a failed request autoPost stays as it
     * was, and after setNull() that means the progress bar stays up.
     */
    public void get(){

        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        LoopjPost client = Cook.profil();
        if (Connection.Connection(context)) {
            client.get("http://api.example/api/getAuto", params,new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG,response.toString());
                    // The whole response is parsed into a fresh UserAutoPost that replaces the
                    // previous one, and setView redraws every section from it.
                    autoPost = gson.fromJson(response.toString(), UserAutoPost.class);
                    setView();
                }
            });
        }
    }
    /**
     * Hides the soft keyboard for the window that owns v; any exception here is printed and
     * ignored, so a failure never blocks the request that follows.
     */
    public void keybord(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Generic single-field update: auto_id plus one key/value pair. The key must be a field name
     * the editAuto endpoint accepts, such as "title", "cron", "is_play" or "categories".
     */
    public void editAuto(final String key, final Object value) {
        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put(key, value);


        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            // Clears the record before posting so the user cannot edit a form that is about to be
            // replaced; this happens only when a connection is reported.
            setNull();
            client.post("http://api.example/api/editAuto", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    get();
                }
            });
        }
    }
    /**
     * Removes one YouTube source by its id and then reloads the whole record, following the same
     * clear, post and refetch cycle as editAuto.
     */
    public void deleteYoutube(final UserAutoYoutube data){
        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put("youtube_id",data.getId());


        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            setNull();
            client.post("http://api.example/api/deleteYoutube", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    get();
                }
            });
        }
    }

    /**
     * Unlike the other edits this neither clears nor reloads the record; FacebookDialog.add moves
     * the page between its local lists itself.
     */
    public void addFacebookPage(final FacebookPages data){

        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put("page_id",data.getId());


        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            client.post("http://api.example/api/addFacebookPage", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Also skips the reload; FacebookDialog.delete updates the local page lists to match.
     */
    public void deleteFacebookPage(final FacebookPages data){

        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put("page_id",data.getId());


        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            client.post("http://api.example/api/deleteFacebookPage", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Asks the server to refresh one YouTube source, then reloads so the pending-video count and
     * lists are redrawn.
     */
    public void refreshYoutube(final UserAutoYoutube data){
        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put("youtube_id",data.getId());


        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            setNull();
            client.post("http://api.example/api/refreshYoutube", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    get();
                }
            });
        }
    }
    /**
     * type is the dialog's kind ("user", "channel" or "list") and a_id is the raw text the user
     * typed; neither is checked before sending.
     */
    public void addYoutube(final String type ,final String a_id){
        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put("type",type);
        params.put("a_id",a_id);


        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            setNull();
            client.post("http://api.example/api/addYoutube", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    get();
                }
            });
        }
    }
    /**
     * Sends the feed URL exactly as typed and reloads, so the new feed shows up in rss_count and
     * in the next RssDialog.
     */
    public void addUserRss(final String url){
        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put("url",url);

        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            setNull();
            client.post("http://api.example/api/addUserRss", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    get();
                }
            });
        }
    }
    /**
     * Removes one feed by its id and reloads the record.
     */
    public void deleteUserRss(final UserAutoRss data){
        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put("rss_id",data.getId());


        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            setNull();
            client.post("http://api.example/api/deleteUserRss", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    get();
                }
            });
        }
    }
    /**
     * Updates one field of a single feed (the RSS dialog uses "refresh" or "size"). It does not
     * reload, so the dialog keeps showing the typed value until the next get().
     */
    public void editUserRss(final UserAutoRss data ,final String key, final String value){

        RequestParams params = new RequestParams();
        params.put("auto_id",autoId);
        params.put("rss_id",data.getId());
        params.put(key,value);

        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        if (Connection.Connection(context)) {
            client.post("http://api.example/api/editUserRss", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }
    /**
     * Fills a numeric or text setting and wires it to save itself on Enter or Done under the given
     * key.
     */
    public void setEditText(final EditText edittext , final String key, final Object text){
        // String.valueOf turns any value into text, so an Integer 5 shows as "5" and a null shows
        // as "null".
        edittext.setText(String.valueOf(text));
        // setOnEditorActionListener replaces any earlier listener, so calling this again on every
        // setView never stacks duplicate saves.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                if ((e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (id == EditorInfo.IME_ACTION_DONE)) {
                    keybord(v);
                    editAuto(key, edittext.getText());
                }
                return false;
            }
        });
    }



    /**
     * The picker's id list goes to the server as one JSON array string; ids "3" and "7" become
     * ["3","7"] under the categories key.
     */
    public void setSelectedCategory(ArrayList<String> selected_category) {
        editAuto("categories",gson.toJson(selected_category));
    }

    /**
     * Always redraws right after clearing, so the progress bar appears at once; setView does
     * nothing else while autoPost is null.
     */
    public void setNull(){
        autoPost=null;
        setView();
    }
    /**
     * The only place that toggles the form against the progress bar; the choice depends solely on
     * whether autoPost is null.
     */
    public void loading(){
        Log.d(TAG, "loading: "+ String.valueOf(autoPost==null));
        if(autoPost==null){
            main.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }else {
            main.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Runs loading() first so visibility always matches the record, then redraws each section;
     * every section helper assumes autoPost is not null.
     */
    public void setView(){
        loading();
        if(autoPost!=null){
            buttonLine();
            youtubeLine();
            facebookLine();
            rssLine();
            showCategories();
            showProfiles();
            showCron();
            textLine();
            // The activity title joins the user title and the record id with a space, for example
            // "Daily news 42".
            AutoPostActivity.setTitle(autoPost.getUserTitle()+" "+autoPost.getId());
            // The manual send button is shown only while the record is playing, and the play
            // button is labeled with the action a tap would take.
            if(autoPost.getPlay()){
                play.setText(context.getString(R.string.pause));
                manual_send.setVisibility(View.VISIBLE);
            }else{
                manual_send.setVisibility(View.GONE);
                play.setText(context.getString(R.string.start));
            }
            user_title.setText(autoPost.getUserTitle());
            title.setText(autoPost.getTitle());
            // Shows the counts the record reports for image, gif and sphere files, each after its
            // own label.
            file_info.setText(" image "+autoPost.getImage() +" gif "+ autoPost.getGif()+" sphere "+ autoPost.getSphere());
        }
    }

    /**
     * Each call pairs a field with the server key it saves to, so these key strings must match the
     * names editAuto sends.
     */
    public void textLine() {

            setEditText(max_rss,"max_rss",autoPost.getMaxRss());
            setEditText(notifaction,"notifaction",autoPost.getNotifaction());
            setEditText(max_item,"max_item",autoPost.getMaxItem());
            setEditText(max_image,"max_image",autoPost.getMaxImage());
            setEditText(max_galery,"max_galery",autoPost.getMaxGalery());
            setEditText(max_galery_item,"max_galery_item",autoPost.getMaxGaleryItem());
            setEditText(max_gif,"max_gif",autoPost.getMaxGif());
            setEditText(max_sphere,"max_sphere",autoPost.getMaxSphere());
            setEditText(max_youtube,"max_youtube",autoPost.getMaxYoutube());
        // The string_2 field saves under the key "string", not its view name.
        setEditText(string_2,"string",autoPost.getString());

    }
    /**
     * Redraws the YouTube section and re-attaches its listeners. Listeners are replaced, not
     * added, on each redraw.
     */
    public void youtubeLine() {
            String str;
            youtube_count.setText("Yayınlanmayı bekleyen " + String.valueOf(autoPost.getYoutube()) + " Video var");
            // The title and random options are hidden when getYoutube() reports no pending videos,
            // and shown for any count above zero.
            youtube_title.setVisibility(autoPost.getYoutube() > 0 ? View.VISIBLE : View.GONE);
            youtube_random.setVisibility(autoPost.getYoutube() > 0 ? View.VISIBLE : View.GONE);
            youtube_title.setChecked(autoPost.getYoutubeTitle());
            youtube_random.setChecked(autoPost.getYoutubeRandom());
            // isChecked() already reflects the toggle when onClick runs, so the new state is sent
            // as 1 for checked and 0 for unchecked.
            youtube_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editAuto("youtube_title",youtube_title.isChecked()?1:0);
                }
            });
            youtube_random.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editAuto("youtube_random",youtube_random.isChecked()?1:0);
                }
            });
            // The label is the list name on one line and the number of entries on the next, for
            // example "youtube_users\n3".
            str = "youtube_users\n" + autoPost.getYoutubeUsers().size();
            youtube_users.setText(str);
            youtube_users.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The kind string passed here is what YoutubeDialog sends as the type when the
                    // user adds a new entry.
                    YoutubeDialog youtubeDialog = new YoutubeDialog("user",autoPost.getYoutubeUsers());
                }
            });
            str = "youtube_channel\n" + autoPost.getYoutubeChannel().size();
            youtube_channel.setText(str);
            youtube_channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YoutubeDialog youtubeDialog = new YoutubeDialog("channel",autoPost.getYoutubeChannel());
                }
            });
            str = "youtube_list\n" + autoPost.getYoutubeList().size();
            youtube_list.setText(str);
            youtube_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YoutubeDialog youtubeDialog = new YoutubeDialog("list",autoPost.getYoutubeList());
                }
            });
    }
    /**
     * Binds the two Facebook text settings and the link checkbox; the checkbox sends its new state
     * as 1 or 0, like the other toggles.
     */
    public void facebookLine() {
            setEditText(facebook,"facebook",autoPost.getFacebook());
            setEditText(face_string,"face_string",autoPost.getFaceString());

            face_link.setChecked(autoPost.getFaceLink());
            face_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editAuto("face_link",face_link.isChecked()?1:0);
                }
            });

    }
    /**
     * Redraws the RSS section; tapping the count opens the feed dialog built from the current
     * autoPost.
     */
    public void rssLine() {
            rss_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RssDialog rssDialog = new RssDialog();
                }
            });
            // Puts the number of feeds directly before the pending-link message, for example a 2
            // followed by the message that contains the pending count.
            rss_count.setText(String.valueOf(autoPost.getRssList().size())+"Rss'den Yayınlanmayı bekleyen " + String.valueOf(autoPost.getRss()) + " Bağlantı var");
            // As with YouTube, the title and random options appear only when the pending count is
            // above zero.
            rss_title.setVisibility(autoPost.getRss() > 0 ? View.VISIBLE : View.GONE);
            rss_random.setVisibility(autoPost.getRss() > 0 ? View.VISIBLE : View.GONE);
            rss_title.setChecked(autoPost.getRssTitle());
            rss_random.setChecked(autoPost.getRssRandom());
            rss_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editAuto("rss_title",rss_title.isChecked()?1:0);
                }
            });
            rss_random.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editAuto("rss_random",rss_random.isChecked()?1:0);
                }
            });
    }
    /**
     * Shows the saved call-to-action button, if any, with a tap that opens it the way its action
     * says.
     */
    public void buttonLine(){
        if(autoPost.getButton()==null){
            your_button.setVisibility(View.GONE);
        }else{
            your_button.setVisibility(View.VISIBLE);
            your_button.setText(autoPost.getButton().getTitle());
            your_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri link = null;
                        // "url" is parsed as given, while tel, smsto and mailto prefix their
                        // scheme, so a stored number 5551234 with action tel becomes tel:5551234.
                        if (autoPost.getButton().getAction().equals("url")) {
                            link = Uri.parse(autoPost.getButton().getUrl());
                        } else if (autoPost.getButton().getAction().equals("tel")) {
                            link = Uri.parse("tel:" + autoPost.getButton().getUrl());
                        } else if (autoPost.getButton().getAction().equals("smsto")) {
                            link = Uri.parse("smsto:" + autoPost.getButton().getUrl());
                        } else if (autoPost.getButton().getAction().equals("mailto")) {
                            link = Uri.parse("mailto:" + autoPost.getButton().getUrl());
                        }
                        // For an action other than the four handled, link stays null and the
                        // intent carries no data.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, link);
                        context.startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onClick: " + e.toString());
                    }
                }
            });
        }
    }
    /**
     * Each name is put in front of the text built so far, so the names come out in reverse order
     * with a trailing separator; [A, B] shows as "B, A, ".
     */
    public void showCategories(){
        String str = "";
        for (int i = 0; i < autoPost.getCategories().size(); i++) {
            str = autoPost.getCategories().get(i).getName()+ ", "+str;
        }
        selectted_category.setText(str);
    }
    /**
     * Builds the profile text the same way as the categories, in reverse order and ending in ", ".
     */
    public void showProfiles(){
        String str = "";
        for (int i = 0; i < autoPost.getProfiles().size(); i++) {
            str = autoPost.getProfiles().get(i).getName()+ ", "+ str;
        }
        profiles.setText(str);
    }
    /**
     * The cron expression is shown both as read-only text and in the edit field; tapping the text
     * opens a web page that explains it.
     */
    public void showCron(){
        cron_info.setText(autoPost.getCron());
        cron_edit.setText(autoPost.getCron());
        cron_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://crontab.guru/#" + autoPost.getCron())));
            }
        });
    }

    /**
     * Uploading is handed to the UploadAutoFiles service with the picked paths, the file kind
     * stored earlier in type, and the record id; nothing here reloads the record.
     */
    public void addImage(ArrayList<String> list) {
        Intent serviceIntent = new Intent(context, UploadAutoFiles.class);
        serviceIntent.putExtra("paths",list);
        serviceIntent.putExtra("type",type);
        serviceIntent.putExtra("auto_id",autoId);
        context.startService(serviceIntent);
    }
    /**
     * The button JSON from the editor is stored as one string under the button key, and the reload
     * then redraws your_button.
     */
    public void addButton(String button){
        editAuto("button",button);
        Log.d(TAG, "addButton:  "+button);
    }

    /**
     * Sends the profile id as text under the profiles key; the long-press path sends "x" the same
     * way.
     */
    public void addProfil(String id){
        Log.d(TAG, "addProfil: " + id);
        editAuto("profiles",id);
    }

    /**
     * Lists the sources of one YouTube kind and lets the user add, delete or refresh entries; it
     * is shown as soon as it is constructed.
     */
    public class YoutubeDialog{
        Dialog dialog = null;
        RecyclerView recyclerView;
        EditText new_youtube;
        /**
         * This field shadows the fragment's own type field, so addYoutube below receives the
         * dialog's kind, not the file kind from add_file.
         */
        String type ="" ;

        /**
         * The list is the one held by autoPost when the label was tapped; the adapter copies it at
         * once.
         */
        public YoutubeDialog(final String _type, List<UserAutoYoutube> list){
            type = _type;
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.app_youtube_dialog);
            dialog.setTitle(type +" Ayarları");
            recyclerView = (RecyclerView) dialog.findViewById(R.id.list);
            new_youtube = (EditText)dialog.findViewById(R.id.new_youtube);
            new_youtube.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                    if ((e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (id == EditorInfo.IME_ACTION_DONE)) {
                        keybord(v);
                        // The text is sent untrimmed, and the dialog closes right away because the
                        // reload that follows replaces the record the list came from.
                        addYoutube(type,new_youtube.getText().toString());
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new Adapter(list));
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "onDismiss: ");
                }
            });
        }
        /**
         * Shows one row per YouTube source with its id and a delete and a refresh button.
         */
        public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
            List<UserAutoYoutube> list = new ArrayList<>();



            /**
             * Copies the entries, so later changes to the list passed in do not change what the
             * rows show.
             */
            public Adapter(List<UserAutoYoutube> list) {
                this.list.clear();
                this.list.addAll(list);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_youtube_dialog_view, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                final UserAutoYoutube data = list.get(position);
                holder.name.setText(data.getAId());

                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the request, since both delete and refresh
                        // clear and reload the record behind it.
                        dialog.dismiss();
                        deleteYoutube(data);
                    }
                });
                holder.refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        refreshYoutube(data);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            /**
             * Caches the row's views so binding does no new lookups.
             */
            public class ViewHolder extends RecyclerView.ViewHolder {
                public final View mView;
                public final TextView name;
                public final FloatingActionButton delete;
                public final FloatingActionButton refresh;


                public ViewHolder(View view) {
                    super(view);
                    mView = view;

                    name = (TextView) view.findViewById(R.id.name);
                    delete = (FloatingActionButton) view.findViewById(R.id.delete);
                    refresh = (FloatingActionButton) view.findViewById(R.id.refresh);
                }
            }
        }
    }
    /**
     * Lists the record's RSS feeds, lets the user add one by URL, edit each feed's refresh and
     * size values, or delete a feed.
     */
    public class RssDialog{
        Dialog dialog = null;
        RecyclerView recyclerView;
        EditText new_rss;
        /**
         * Index of the next template to put in the input field; it runs 0 to 3 and then wraps back
         * to 0.
         */
        int last=0;
        TextView info;

        public RssDialog(){
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.app_rss_dialog);
            dialog.setTitle("Rss Ayarları");
            recyclerView = dialog.findViewById(R.id.list);
            info = dialog.findViewById(R.id.info);
            // Four entries, which the info tap steps through in order; the first three are YouTube
            // feed URLs that the user completes with an id.
            final String[] strings=new String[]{"https://www.youtube.com/feeds/videos.xml?user=",
                    "https://www.youtube.com/feeds/videos.xml?playlist_id="
                    ,"https://www.youtube.com/feeds/videos.xml?channel_id="
            ,""};
            // Each tap on the info text fills in the next feed URL template.
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, the first tap inserts entry 0, the fourth inserts entry 3, and
                    // the fifth inserts entry 0 again.
                    new_rss.setText(strings[last]);
                    last++;
                    if(last>3){
                        last=0;
                    }

                }
            });

            // Assigned after the info listener is attached, which is fine because taps are only
            // possible once the dialog is shown, by which time this field is set.
            new_rss = dialog.findViewById(R.id.new_rss);
            new_rss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                    if ((e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (id == EditorInfo.IME_ACTION_DONE)) {
                        keybord(v);
                        addUserRss(new_rss.getText().toString());
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The feed list is read from autoPost at construction, so the dialog shows the record
            // as it stood when it was opened.
            recyclerView.setAdapter(new Adapter(autoPost.getRssList()));
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "onDismiss: ");
                }
            });
        }

        /**
         * Each row shows a feed URL with two editable numbers and a delete button.
         */
        public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
            List<UserAutoRss> list = new ArrayList<>();



            public Adapter(List<UserAutoRss> list) {
                this.list.clear();
                this.list.addAll(list);

            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_rss_dialog_view, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                final UserAutoRss data = list.get(position);
                holder.name.setText(data.getUrl());
                // The numbers are converted with String.valueOf so they can fill the EditText
                // fields.
                holder.refresh.setText(String.valueOf(data.getRefresh()));
                holder.size.setText(String.valueOf(data.getSize()));

                holder.refresh.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                        if ((e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (id == EditorInfo.IME_ACTION_DONE)) {
                            keybord(v);
                            // Saves the trimmed refresh value for this feed only; the dialog stays
                            // open because editUserRss does not reload the record.
                            editUserRss(data,"refresh",holder.refresh.getText().toString().trim());
                        }
                        return false;
                    }
                });
                holder.size.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                        if ((e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (id == EditorInfo.IME_ACTION_DONE)) {
                            keybord(v);
                            editUserRss(data,"size",holder.size.getText().toString().trim());
                        }
                        return false;
                    }
                });


                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the dialog before deleting, since the delete reloads the record
                        // the dialog was built from.
                        dialog.dismiss();
                        deleteUserRss(data);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                public final View mView;
                public final TextView name;
                public final FloatingActionButton delete;
                public final EditText refresh;
                public final EditText size;




                public ViewHolder(View view) {
                    super(view);
                    mView = view;

                    name = (TextView) view.findViewById(R.id.name);
                    delete = (FloatingActionButton) view.findViewById(R.id.delete);
                    refresh  = (EditText) view.findViewById(R.id.refresh);
                    size  = (EditText) view.findViewById(R.id.size);
                }
            }
        }
    }
    /**
     * Moves Facebook pages between two lists: pages of the user, shown with an add button, and
     * pages used by this record, shown with a remove button.
     */
    public class FacebookDialog{
        Dialog dialog = null;
        RecyclerView user_pages,auto_pages;
        TextView refresh_user;

        public FacebookDialog(){
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.app_auto_facebook_dialog);
            dialog.setTitle("Facebook Paylaşım Ayarları");
            user_pages = dialog.findViewById(R.id.user_pages);
            auto_pages = dialog.findViewById(R.id.auto_pages);
            refresh_user = dialog.findViewById(R.id.refresh_user);
            refresh_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a browser page tied to the signed-in user's id, from which new page
                    // access tokens can be obtained.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://api.example/facebookGetUserAccessToken/111?user_id=" + Cfg.getUser().getId())));
                }
            });

            user_pages.setLayoutManager(new LinearLayoutManager(context));
            auto_pages.setLayoutManager(new LinearLayoutManager(context));
            setAdapter();
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "onDismiss: ");
                }
            });
        }


        /**
         * New adapters are built on every call, each copying the current lists, so a row's
         * position always matches its index in the autoPost list it came from.
         */
        public void setAdapter(){
            user_pages.setAdapter(new Adapter(autoPost.getUserPages(),true));
            auto_pages.setAdapter(new Adapter(autoPost.getAutoPages(),false));
            user_pages.getAdapter().notifyDataSetChanged();
            auto_pages.getAdapter().notifyDataSetChanged();
        }
        /**
         * Sends the add request and then moves the page locally: appended to the record's pages
         * and removed from the user's pages at the same index, before the lists are redrawn.
         */
        public void add(FacebookPages data,int position){
            addFacebookPage(data);
            autoPost.getAutoPages().add(data);
            autoPost.getUserPages().remove(position);
            setAdapter();
        }
        /**
         * The reverse of add: removes the page from the record's pages at its index and appends it
         * to the user's pages.
         */
        public void delete(FacebookPages data,int position){
            deleteFacebookPage(data);
            autoPost.getAutoPages().remove(position);
            autoPost.getUserPages().add(data);
            setAdapter();
        }

        /**
         * One adapter class serves both lists; isUser decides whether a row's action button adds
         * or removes.
         */
        public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
            List<FacebookPages> list = new ArrayList<>();
            boolean isUser = false;


            public Adapter(List<FacebookPages> list,boolean _isUser) {
                this.isUser = _isUser;
                this.list.clear();
                this.list.addAll(list);

            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Reuses the YouTube row layout; its delete button is hidden in onBindViewHolder
                // and its refresh button acts as the add or remove button.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_youtube_dialog_view, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                final FacebookPages data = list.get(position);
                holder.delete.setVisibility(View.GONE);
                // Pages without an access token are marked in red.
                if(data.getAccessToken()==null){
                    holder.name.setText("*** "+data.getName());
                    holder.name.setTextColor(Color.RED);

                }else{
                    holder.name.setText(data.getName());
                }


                // Record pages get the delete icon and call delete; user pages get the add icon
                // and call add, both with the row's position.
                if(isUser==false){
                    holder.refresh.setImageResource(R.drawable.delete);
                    holder.refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delete(data,position);
                        }
                    });
                }else{
                    holder.refresh.setImageResource(R.drawable.add);
                    holder.refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            add(data,position);
                        }
                    });
                }

            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                public final View mView;
                public final TextView name;
                public final FloatingActionButton delete;
                public final FloatingActionButton refresh;


                public ViewHolder(View view) {
                    super(view);
                    mView = view;

                    name = view.findViewById(R.id.name);
                    delete = view.findViewById(R.id.delete);
                    refresh = view.findViewById(R.id.refresh);
                }
            }
        }


    }


    /**
     * Handles only RESULT_OK results and dispatches by request code; each code matches one
     * startActivityForResult call made above.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            try {
                Log.d(TAG, "onActivityResult: REQUEST_CODE "+requestCode);
                if(requestCode==Codes.CATEGORY_SELECT_FROM_AUTO_POST){
                    // The picker returns the full selected id list, which replaces the record's
                    // categories.
                    setSelectedCategory(data.getStringArrayListExtra("string_array"));
                }
                if(requestCode==Codes.SELECT_IMAGES_FROM_AUTO_POST){
                    addImage(data.getStringArrayListExtra("string_array"));
                }
                if(requestCode==Codes.BUTTON_FROM_NEW_POST){
                    addButton(data.getStringExtra("subject_1"));
                }
                if(requestCode==Codes.PROFILE_CHANGE_FROM_AUTO){
                    // A profile id of 0 is the default when the extra is missing, so it is treated
                    // as no selection and nothing is sent.
                    if(data.getLongExtra("profil_id",0)!=0) {
                        addProfil(String.valueOf(data.getLongExtra("profil_id", 0)));
                    }
                }

            }catch (Exception e) {
                // A null data intent or a missing extra ends up here and is only printed, so a bad
                // result never crashes the screen.
                e.printStackTrace();
            }
        }

    }
}
