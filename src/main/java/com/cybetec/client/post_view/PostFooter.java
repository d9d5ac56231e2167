/*
 * Builds and runs the action bar shown under a post, or under a single post item in gallery mode,
 * and sends its actions to the server: like, share, add-to-app and an options menu. A host calls
 * init for a whole Post or initGalery for one SubItem. Both store the identifiers, inflate the
 * footer layout into this view, look up the children in findView and attach listeners in click.
 * For a whole post, the counts and like state come from a RelationInfo passed later to
 * setRelationInfo. The options button loads PostSettings into ConfigDialog, whose buttons call the
 * delete, publish, manager and block helpers or open GroupDialog. ItemOption serves one item's
 * download, wallpaper, copy, edit and delete actions, and setVisible slides the whole footer in
 * and out.
 */
package com.cybetec.client.post_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AdCfg;
import com.cybetec.client.AppFinalCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Class.AppGroup;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.GetPostUrl;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.PostCfg;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.PostClasss.RelationInfo;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.ProfileMenuDialog;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.SessionCfg;
import com.cybetec.client.block.BlockController;
import com.cybetec.client.delete_post.PostDeleteController;
import com.cybetec.client.download.DownloadFileNotifaction;
import com.cybetec.client.main_view.PostLikesView;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.NewPostActivity;
import com.cybetec.client.permis.Permis;
import com.cybetec.client.we_store.StoreCfg;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A LinearLayout that fills itself from a layout resource in init or initGalery rather than in its
 * constructors, so it has no children until one of those runs.
 */
public class PostFooter extends LinearLayout {
    private static final String TAG = "PostFooter";
    ImageView extra_more;
    ImageView post_like;
    TextView share_text;
    TextView comment_text;
    TextView like_text;
    TextView add_app_text;
    TextView post_share_count;
    TextView post_comment_count;
    TextView post_like_count;
    TextView post_add_app_count;
    LinearLayout post_share_line;
    LinearLayout post_add_app_line;
    LinearLayout post_like_line;
    LinearLayout post_comment_line;
    LinearLayout post_item_option;
    ImageView post_comment;
    /**
     * Both dialog holders are null while no dialog of that kind is showing. Each dialog's dismiss
     * listener sets its field back to null, so the next request builds a fresh dialog.
     */
    ConfigDialog configDialog = null;
    GroupDialog groupDialog = null;
    Context context;
    Activity activity;
    PostLikesView like_names;
    /**
     * Source of the four counters and the like flag. It stays null after init until
     * setRelationInfo supplies it. The like listener reads it without a null check, so that call
     * has to come before the user can tap like.
     */
    RelationInfo relationInfo;
    SubItem subItem;
    /**
     * post_id, item_type and item_id go into the like, share and delete requests. init sets
     * item_type to 0 and leaves item_id unset, which selects the whole-post forms of those
     * requests.
     */
    Long post_id;
    int postType;
    /**
     * Selects the layout variant. initGalery sets 44, which hides the comment and add-app controls
     * and turns share into a direct device share. A value of 33 starts the comment highlight in
     * findView.
     */
    int where;
    int item_type;
    Long item_id;

    /**
     * True from the start of a setVisible slide until it ends. While it is true, further
     * setVisible and setOto calls are dropped rather than queued.
     */
    private boolean animationIsRun = false;


    public PostFooter(Context context) {
        super(context);
    }

    public PostFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Has to run after inflate, because findViewById only finds the children that inflate added to
     * this view. It also reads postType and where, so both callers set those fields before calling
     * it.
     */
    public void findView() {
        Log.d(TAG, "findView: ");


        extra_more = (ImageView) findViewById(R.id.extra_more);
        post_like = (ImageView) findViewById(R.id.post_like);
        share_text = (TextView) findViewById(R.id.post_share_text);
        comment_text = (TextView) findViewById(R.id.post_comment_text);
        like_text = (TextView) findViewById(R.id.post_like_text);
        add_app_text = (TextView) findViewById(R.id.post_add_app_text);

        post_share_count = (TextView) findViewById(R.id.post_share_count);
        post_comment_count = (TextView) findViewById(R.id.post_comment_count);
        post_like_count = (TextView) findViewById(R.id.post_like_count);
        post_add_app_count = (TextView) findViewById(R.id.post_add_app_count);

        post_share_line = (LinearLayout) findViewById(R.id.post_share_line);
        post_add_app_line = (LinearLayout) findViewById(R.id.post_add_app_line);
        post_like_line = (LinearLayout) findViewById(R.id.post_like_line);
        post_comment_line = (LinearLayout) findViewById(R.id.post_comment_line);
        post_item_option = (LinearLayout) findViewById(R.id.post_item_option);

        post_comment = (ImageView) findViewById(R.id.post_comment);
        like_names = (PostLikesView) findViewById(R.id.like_names);

        // For postType 3 or 4, the add-app and share lines are hidden whatever the value of where.
        if (postType == 3||postType == 4){
            post_add_app_line.setVisibility(GONE);
            post_share_line.setVisibility(GONE);
        }
        // Gallery mode keeps only share and like. It hides the options button and the comment and
        // add-app lines with their counts, and gives the footer its own background.
        if (where == 44) {
            extra_more.setVisibility(GONE);
            post_comment_line.setVisibility(GONE);
            post_add_app_line.setVisibility(GONE);
            post_add_app_count.setVisibility(GONE);
            post_comment_count.setVisibility(GONE);
            post_comment.setVisibility(GONE);
            setBackgroundResource(R.drawable.post_footer_back);
        }
        // The highlight reads post, and only init sets post. This branch therefore depends on init
        // having stored post before calling findView.
        if (where == 33) {
            relationHighlight();
        }

        // The like names always start hidden here. setLikes shows them again once a RelationInfo
        // is available.
        like_names.setVisibility(GONE);
    }


    /**
     * Prepares the footer for a whole post. Every field is assigned before inflate and findView,
     * because findView hides controls and may start the highlight based on where, postType and
     * post.
     */
    public void init(Activity _activity, int where, int postType, Post post) {
        this.where = where;
        this.postType = postType;
        activity = _activity;
        // Item type 0 marks a whole post. With it, sharePostDevice builds the plain post URL, and
        // like requests carry type 0.
        item_type = 0;
        this.post = post;
        post_id = post.getId();

        Log.d(TAG, "init: " + toString());
        context = getContext();
        // Each call inflates another copy of the footer layout into this view, so an instance is
        // meant to be initialised once, by either init or initGalery.
        inflate(context, R.layout.post_footer_action_view, this);
        findView();
        click();
    }

    @Override
    public String toString() {
        // Used only in the log lines. It prints the identifiers that the like and options requests
        // will send.
        return "PostFooter{" +
                "post_id=" + post_id +
                ", postType=" + postType +
                ", where=" + where +
                ", item_type=" + item_type +
                ", item_id=" + item_id +
                '}';
    }

    /**
     * Prepares the footer for one item of a post. The identifiers and the RelationInfo are read
     * from the SubItem, so unlike init the counts, like names and item option button can be filled
     * right away.
     */
    public void initGalery(Activity _activity, SubItem _subItem) {
        where = 44;
        activity = _activity;
        subItem = _subItem;
        relationInfo = subItem.getRelationInfo();
        item_id = subItem.getId();
        item_type = subItem.getType();
        post_id = subItem.getPostıd();

        Log.d(TAG, "initGalery: " + toString());
        Log.d(TAG, "initGalery: gson " + gson.toJson(subItem));
        context = getContext();
        inflate(context, R.layout.post_footer_action_view, this);
        findView();
        click();
        // These three calls need the views found by findView, and setDownload reads subItem, so
        // they come last.
        setRelationUi(relationInfo);
        setLikes();
        setDownload();
    }

    Post post;
    /**
     * A shared Gson with the date pattern used for this screen's server replies. The response
     * handlers below build their own instances with the same pattern.
     */
    public static Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();

    /**
     * Wires the four always-present controls. Each handler reads the footer's fields when it is
     * tapped, not when it is wired, so later setRelationInfo calls change what the handlers send.
     */
    public void click() {
        Log.d(TAG, "click: ");

        post_add_app_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-app action runs only when goToLogin returns false. Every login-gated
                // action in this view follows the same pattern.
                if (!SessionCfg.goToLogin(activity, context)) {
                    // The add-app screen is started from TabActivity's static activity, not from
                    // the activity passed to init.
                    Cfg.startAddAppActivity(TabActivity.activity, post_id);
                }
            }
        });

        post_share_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });

        post_like_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "post_like_line click: " + toString());
                if (!SessionCfg.goToLogin(activity, context)) {

                    // Optimistic toggle. The flag flips and the count moves by one before any
                    // request is made. For example, like 1 with 10 likes becomes like 0 with 9
                    // likes, and like 0 with 4 likes becomes like 1 with 5.
                    relationInfo.setLike(relationInfo.getLike() == 1 ? 0 : 1);

                    if (relationInfo.getLike() == 0) {
                        relationInfo.setLikeCount(relationInfo.getLikeInteger() - 1);
                    } else {
                        relationInfo.setLikeCount(relationInfo.getLikeInteger() + 1);
                    }
                    // The request carries the new state as like=0 or like=1, not a toggle command,
                    // so a repeated request states the same outcome rather than undoing it.
                    RequestParams like = new RequestParams();
                    like.add("post_id", post_id + "");
                    like.add("item_id", item_id + "");
                    like.add("type", item_type + "");
                    like.add("like", relationInfo.getLike() + "");
                    newLike(like);
                    // The view is refreshed from the already-changed RelationInfo. It does not
                    // wait for the server, and newLike's empty handler never changes it back.
                    setRelationUi(relationInfo);
                }
            }
        });


        extra_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 1");
                if (!SessionCfg.goToLogin(activity, context)) {
                    Log.d(TAG, "onClick: 2");
                    // Passes the footer's postType and item_id as they are at tap time. After init
                    // without setRelationInfo, item_id has not been assigned.
                    extraMore2(postType, post_id, item_id);
                }
            }
        });
    }

    /**
     * Copies the share, comment, like and add-app counts from the given RelationInfo into the four
     * count views, then redraws the like icon. It does not store the argument, so callers keep
     * relationInfo in step themselves.
     */
    public void setRelationUi(RelationInfo relationInfo) {
        Log.d(TAG, "setRelationUi: ");
        post_share_count.setText(relationInfo.getShareCount());
        post_comment_count.setText(relationInfo.getCommentCount());
        post_like_count.setText(relationInfo.getLikeCount());
        post_add_app_count.setText(relationInfo.getAddAppCount());

        setLikeIcon(relationInfo.getLike() == 1);
    }

    /**
     * With a RelationInfo, the likes list gets the same post id, item id and item type that the
     * like request uses. Without one, the list stays hidden.
     */
    private void setLikes() {
        if (relationInfo == null) {
            like_names.setVisibility(GONE);
        } else {
            like_names.set(relationInfo);
            like_names.setVisibility(VISIBLE);
            like_names.setActivity(activity);
            like_names.setPostId(post_id);
            like_names.setItemId(item_id);
            like_names.setType(item_type);
        }
    }

    /**
     * Draws the liked or unliked state. Both branches choose one color and apply it to the icon,
     * the label and the count, so the three always match.
     */
    public void setLikeIcon(boolean like) {
        // Clears the previous tint first, so the new image does not keep the old color even
        // briefly.
        post_like.clearColorFilter();
        int color;
        if (like) {
            color = context.getResources().getColor(R.color.clientColorClickableText);
            like_text.setText(context.getString(R.string.liked));
            post_like.setImageResource(R.drawable.like_1_white);
        } else {
            color = context.getResources().getColor(R.color.clientPostFooterFilter);
            like_text.setText(context.getString(R.string.like));
            post_like.setImageResource(R.drawable.like_0_white);
        }
        // MULTIPLY keeps the icon's shape and shading and tints only its colored pixels, so the
        // white drawables take on the chosen color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        post_like.setColorFilter(colorFilter);
        like_text.setTextColor(color);
        post_like_count.setTextColor(color);
    }

    /**
     * In gallery mode the device share starts at once. Otherwise a dialog offers the device share
     * as its positive button and a share to the user's profile as its negative button.
     */
    public void shareDialog() {
        if (where == 44) {
            sharePostDevice();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(context.getResources().getString(R.string.change_share_action));
            alertDialog.setMessage(context.getResources().getString(R.string.change_share_action_info));
            alertDialog.setPositiveButton(context.getResources().getString(R.string.share_android), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    sharePostDevice();
                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(context.getResources().getString(R.string.share_profil), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    sharePostProfil();
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    public void sharePostDevice() {
        try {
            String post_url;
            // Item type 0 shares the post link. Any other type shares a link that also names the
            // item type and id, so a gallery item opens at that item.
            if (item_type == 0) {
                post_url = GetPostUrl.getPostUrl(context, post_id);
            } else {
                post_url = GetPostUrl.getPostUrl(context, post_id, item_type, item_id);
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, post_url);
            shareIntent.setType("text/plain");
            String title = context.getResources().getString(R.string.share);
            Intent chooser = Intent.createChooser(shareIntent, title);
            // The chooser starts only if some app handles plain-text ACTION_SEND. With no such
            // app, nothing happens instead of an ActivityNotFoundException.
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(chooser);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "post_send onClick: " + e.toString());
        }
    }


    /**
     * Reposts the post to the user's own profile through the server. Only post_id is sent, so in
     * gallery mode the whole post is shared, not the item.
     */
    public void sharePostProfil() {
        if (!SessionCfg.goToLogin(activity, context)) {
            // When Cfg.profilEdit() returns true, nothing is sent. A toast is shown and the user
            // is taken to their own profile in TabActivity instead.
            if (Cfg.profilEdit()) {
                Toast.makeText(context, context.getString(R.string.go_profil_edit), Toast.LENGTH_SHORT).show();
                TabActivity.showProfile(Cfg.getProfil().getId(), true);
            } else {
                Log.d(TAG, "setRelationInfo 3 :  post_id " + post_id + " _sub_item_type    _item_type : " + item_type + " _item_id " + item_id);
                LoopjPost weUser = Cook.profil();
                RequestParams params = new RequestParams();
                params.put("post_id", post_id + "");
                Log.i(TAG, "onSuccess url = https://api.service.example/api/sharePost?" + params.toString());
                // Every request helper in this view checks Connection first. With no connection,
                // the request is skipped without any message to the user.
                if (Connection.Connection(context)) {
                    weUser.post("https://api.service.example/api/sharePost", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                            super.onSuccess(statusCode, headers, object);
                            Log.i(TAG, object.toString());
                            try {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = gsonBuilder.create();
                                Response response = gson.fromJson(object.toString(), Response.class);
                                // The shared toast appears for any JSON object reply that parses
                                // into a Response. A parse failure is only logged.
                                Toast.makeText(context, context.getString(R.string.shared_post), Toast.LENGTH_SHORT).show();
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
        }
    }

    /**
     * Stores the relation data and identifiers that the like, share, options and likes-list calls
     * read later. A post shown through init needs this call before the user can tap like.
     */
    public void setRelationInfo(final RelationInfo _relationInfo, final int _item_type, final Long _post_id, final Long _item_id) {
        this.relationInfo = _relationInfo;
        this.item_type = _item_type;
        this.post_id = _post_id;
        this.item_id = _item_id;
        // Item type -5 stores the values but leaves the counts, like icon and like names as they
        // were.
        if (_item_type != -5) {
            setRelationUi(relationInfo);
            setLikes();
        }
    }

    /**
     * Sends the like state built in click. Its handler overrides nothing, so neither success nor
     * failure changes the count or icon that click already updated.
     */
    public void newLike(RequestParams params) {
        LoopjPost weUser = Cook.profil();
        weUser.setSubTag(TAG);

        if (Connection.Connection(context)) {
            weUser.post("https://api.service.example/api/newLike", params, new JsonHttpResponseHandler() {
            });
        }
    }

    /**
     * Shows the item option button only for the item types listed here and hides it for all
     * others. ItemOption then chooses which actions those types get.
     */
    private void setDownload() {
        boolean download = false;

        if (subItem.getType() == 79) {
            download = true;
        } else if (subItem.getType() == 60) {
            download = true;
        } else if (subItem.getType() == 75) {
            download = true;
        } else if (subItem.getType() == 79) {
            download = true;
        } else if (subItem.getType() == 70) {
            download = true;
        } else if (subItem.getType() == 45) {
            download = true;
        } else if (subItem.getType() == 15) {
            download = true;
        } else if (subItem.getType() == 50) {
            download = true;
        }
        if (download) {
            post_item_option.setVisibility(VISIBLE);
            post_item_option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds and shows a new ItemOption dialog for the current subItem.
                    // Earlier instances are not reused.
                    new ItemOption(subItem);
                }
            });
        } else {
            post_item_option.setVisibility(GONE);
        }
    }

    /**
     * Creates the dialog only when none is showing, and the ConfigDialog constructor shows it at
     * once. Repeated taps while it is open reuse the same dialog.
     */
    public ConfigDialog getConfigDialog() {
        if (configDialog == null) {
            configDialog = new ConfigDialog();
        }
        return configDialog;
    }


    /**
     * Fetches the permissions for this post or item from the server and fills the options dialog
     * with them. The type parameter carries the postType argument, not item_type.
     */
    public void extraMore2(final int postType, Long _post_id, Long _item_id) {
        Log.d(TAG, "extraMore2: " + postType);
        // Opens the dialog with its spinner before the request, so the user sees progress while
        // the settings load.
        getConfigDialog();
        LoopjPost weUser = Cook.profil();
        RequestParams params = new RequestParams();
        params.add("post_id", _post_id + "");
        params.add("item_id", _item_id + "");
        params.add("type", postType + "");
        if (Connection.Connection(context)) {
            weUser.get("https://api.service.example/api/getPostFooterExtra", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                    super.onSuccess(statusCode, headers, object);
                    Log.i(TAG, object.toString());

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");

                    Gson gson = gsonBuilder.create();
                   PostSettings postSettings = gson.fromJson(object.toString(),PostSettings.class);
                    // Goes through getConfigDialog again on purpose. If the user closed the
                    // loading dialog, the dismiss listener cleared configDialog, so a new dialog
                    // is built and shown with the result.
                    getConfigDialog().showConfig(postSettings);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * Asks the server to publish the post by post_id. The notifications refresh in onFinish, which
     * the async handler calls after both success and failure.
     */
    public void adminPublishPost() {
        LoopjPost weUser = Cook.profil();
        RequestParams params = new RequestParams();
        params.add("post_id", post_id + "");
        if (Connection.Connection(context)) {
            weUser.post("https://api.service.example/api/adminPublishPost", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    TabActivity.refreshUserNotifactions();
                }
            });
        }
    }


    /**
     * Asks the server to make user_id a manager of app app_id. When the reply's success is false,
     * a toast is shown and the store screen opens at StoreCfg.MANAGER for that app, with the
     * footer's request code.
     */
    public void userSetManager(final Long app_id, Long user_id) {
        LoopjPost weUser = Cook.profil();
        RequestParams params = new RequestParams();
        params.add("app_id", app_id + "");
        params.add("user_id", user_id + "");
        if (Connection.Connection(context)) {
            weUser.post("https://api.service.example/api/userSetManager", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                    super.onSuccess(statusCode, headers, object);

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response response = gson.fromJson(object.toString(), Response.class);
                    if (!response.getSuccess()) {
                        Toast.makeText(activity, activity.getString(R.string.new_manager_right_is_none), Toast.LENGTH_SHORT).show();
                        Cfg.startWeStoreActivity(activity, context, app_id, StoreCfg.WHERE_APP, StoreCfg.MANAGER, Codes.START_WE_STORE_ACTIVITY_POST_FOOTER);

                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }


    /**
     * Deletes a whole post by POST. The reply is only logged, so removing the post from any list
     * on screen is left to other code.
     */
    public void deletePost(RequestParams params) {
        LoopjPost weUser = Cook.profil();
        Log.i(TAG, "onSuccess url = https://api.service.example/api/deletePost?" + params.toString());
        if (Connection.Connection(context)) {
            weUser.post("https://api.service.example/api/deletePost", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                    super.onSuccess(statusCode, headers, object);
                    Log.i(TAG, object.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * Deletes one item by GET with post_id, item_id, type and where. As with deletePost, the reply
     * is only logged.
     */
    public void deletePostItem(RequestParams params) {
        LoopjPost weUser = Cook.profil();
        Log.i(TAG, "onSuccess url = https://api.service.example/api/deletePostItem?" + params.toString());
        if (Connection.Connection(context)) {
            weUser.get("https://api.service.example/api/deletePostItem", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                    super.onSuccess(statusCode, headers, object);
                    Log.i(TAG, object.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * Makes the comment icon pulse when the post has comments. It uses a strong animation when the
     * post's relation comment count has reached the main relation's count, and a weak one when the
     * count is above zero but lower.
     */
    public void relationHighlight() {
        Log.d(TAG, "comments_info : relationHighlight ");
        // A local copy, so the check reads the item type as it was when findView ran.
        final int item_type = this.item_type;
        int animLevel = 0;
        try {
            if (item_type == 0) {
                // Example: 5 comments against a main count of 5 gives level 2. 3 against 5 gives
                // level 1. 0 against 5 gives level 0, and no animation runs.
                if (post.getFooter().getRelationInfo().getCommentInteger() >= post.getFooter().getMainRelationInfo().getCommentInteger()) {
                    animLevel = 2;
                } else if (post.getFooter().getRelationInfo().getCommentInteger() > 0) {
                    animLevel = 1;
                }
                Log.d(TAG, "relationHighlight: post_id= " + post_id + " animLevel= " + animLevel);
                if (animLevel != 0) {
                    Animation animation;
                    if (animLevel == 2) {
                        animation = AnimationUtils.loadAnimation(context, R.anim.comment_high);
                    } else {
                        animation = AnimationUtils.loadAnimation(context, R.anim.comment_low);
                    }
                    // Restarting the same animation from onAnimationEnd makes the pulse repeat for
                    // as long as the view keeps running it.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            post_comment.startAnimation(animation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    post_comment.startAnimation(animation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While a group dialog is showing it is returned as it is, and the new ids are ignored. A new
     * dialog, built with these ids, is created only after dismissal has cleared the field.
     */
    public GroupDialog getGroupDialog(Long app_id, Long user_id, Long profil_id) {
        if (groupDialog == null) {
            groupDialog = new GroupDialog(app_id, user_id, profil_id);
        }
        return groupDialog;
    }

    /**
     * Toggles the footer. GONE slides it in, and any other state, including INVISIBLE, is passed
     * on as a hide request.
     */
    public void setOto() {
        Log.d(TAG, "setOto: ");
        if (getVisibility() == GONE) {
            setVisible(true);
        } else {
            setVisible(false);
        }
    }

    /**
     * Slides the footer by its own height while fading it. Showing runs only from GONE and hiding
     * only from VISIBLE, so a call that matches the current state does nothing.
     */
    public void setVisible(boolean visible) {
        Log.d(TAG, "setVisible: " + animationIsRun);
        if (!animationIsRun) {
            if (visible) {
                if (getVisibility() == GONE) {
                    // Moves the footer back to translation 0 and full opacity. A previous hide
                    // left it shifted down by its height and fully transparent.
                    animate().translationYBy(getHeight()).translationY(0f).alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            PostFooter.this.clearAnimation();
                            animationIsRun = false;
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            animationIsRun = true;
                            Log.d(TAG, "onAnimationStart: VISIBLE");
                            // Visibility is switched on at animation start, so the slide can be
                            // seen from its first frame.
                            setVisibility(VISIBLE);
                        }
                    });
                }
            } else if (getVisibility() == VISIBLE) {
                // Moves the footer down by its own height and fades it out.
                animate().translationYBy(0f).translationY(getHeight()).alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        PostFooter.this.clearAnimation();
                        Log.d(TAG, "onAnimationEnd: GONE");
                        // GONE is set only after the slide finishes, so the fade can be seen.
                        // Until then getVisibility still reports VISIBLE, and setOto would treat
                        // the footer as shown.
                        setVisibility(GONE);
                        animationIsRun = false;

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animationIsRun = true;
                    }
                });
            }
        }

    }

    /**
     * The per-post options dialog. Every option view keeps whatever visibility the layout gives it
     * until showConfig shows the ones the server allows, and it gets a listener only then.
     */
    public class ConfigDialog {
        Dialog dialog = null;
        ProgressBar config_progress;
        LinearLayout config_line;

        TextView post_delete_admin;
        TextView post_delete_owner;
        TextView post_category_edit_admin;
        TextView post_category_edit_owner;
        TextView post_edit;
        TextView post_complain;
        TextView profil_block;
        TextView admin_user_block;
        TextView admin_profil_block;
        TextView profil_group_change;
        TextView admin_post_publish;
        TextView set_admin;

        public ConfigDialog() {
            // The dialog is shown from the constructor. Creating a ConfigDialog is therefore
            // enough to put the loading dialog on screen.
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.extra_more_dialog);
            dialog.setTitle(context.getString(R.string.option));
            config_progress = (ProgressBar) dialog.findViewById(R.id.config_progress);
            config_line = (LinearLayout) dialog.findViewById(R.id.config_line);

            post_delete_admin = (TextView) dialog.findViewById(R.id.post_delete_admin);
            post_delete_owner = (TextView) dialog.findViewById(R.id.post_delete_owner);
            post_category_edit_admin = (TextView) dialog.findViewById(R.id.post_category_edit_admin);
            post_category_edit_owner = (TextView) dialog.findViewById(R.id.post_category_edit_owner);
            post_edit = (TextView) dialog.findViewById(R.id.post_edit);
            post_complain = (TextView) dialog.findViewById(R.id.post_complain);
            profil_block = (TextView) dialog.findViewById(R.id.profil_block);
            admin_user_block = (TextView) dialog.findViewById(R.id.admin_user_block);
            admin_profil_block = (TextView) dialog.findViewById(R.id.admin_profil_block);
            profil_group_change = (TextView) dialog.findViewById(R.id.profil_group_change);
            admin_post_publish = (TextView) dialog.findViewById(R.id.admin_post_publish);
            set_admin = (TextView) dialog.findViewById(R.id.set_admin);

            // Starts in the loading state: spinner visible, option list hidden. showConfig swaps
            // the two when at least one option is allowed.
            config_progress.setVisibility(VISIBLE);
            config_line.setVisibility(GONE);
            dialog.show();
            // Clearing the outer field on dismiss lets getConfigDialog build a new dialog next
            // time, instead of returning one that has been closed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "onDismiss: ");
                    configDialog = null;
                }
            });

        }

        // Destructive options need two taps: the first one only asks for confirmation.
        public void showConfig(final PostSettings postSettings) {
            Log.d(TAG, "showConfig: start");
            // Counts the options made visible, so an empty result can be handled at the end.
            int count = 0;
            if (postSettings.getPostDeleteOwner()) {
                count++;
                post_delete_owner.setVisibility(VISIBLE);
                post_delete_owner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            // The confirmation state lives in the button text. The first tap
                            // changes the label to the are_you_sure string. A tap while the label
                            // matches it performs the delete.
                            if (!post_delete_owner.getText().toString().equals(context.getString(R.string.are_you_sure))) {
                                post_delete_owner.setText(context.getString(R.string.are_you_sure));
                            } else {
                                Log.d(TAG, "PostFooter: post_id" + post_id);
                                // In gallery mode only the shown item is deleted. The request
                                // sends the footer's postType as type, and where as none.
                                if (where == 44) {
                                    RequestParams params = new RequestParams();
                                    params.add("post_id", post_id + "");
                                    params.add("item_id", item_id + "");
                                    params.add("type", postType + "");
                                    params.add("where", "none");
                                    deletePostItem(params);
                                } else {
                                    RequestParams params = new RequestParams();
                                    params.add("post_id", post_id + "");
                                    deletePost(params);
                                }
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
            Log.d(TAG, "showConfig: 1");
            if (postSettings.getPostDeleteAdmin()) {
                count++;
                post_delete_admin.setVisibility(VISIBLE);
                post_delete_admin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            if (!post_delete_admin.getText().toString().equals(context.getString(R.string.are_you_sure))) {
                                post_delete_admin.setText(context.getString(R.string.are_you_sure));
                            } else {
                                Log.d(TAG, "PostFooter: post_id" + post_id);
                                if (where == 44) {
                                    RequestParams params = new RequestParams();
                                    params.add("post_id", post_id + "");
                                    params.add("item_id", item_id + "");
                                    params.add("type", postType + "");
                                    params.add("where", "none");
                                    deletePostItem(params);
                                } else {
                                    RequestParams params = new RequestParams();
                                    params.add("post_id", post_id + "");
                                    // The admin variant of the whole-post delete differs from the
                                    // owner's only in this flag.
                                    params.put("admin", true);
                                    deletePost(params);
                                }
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }

            Log.d(TAG, "showConfig: 2");
            if (postSettings.getPostEditOwner()) {
                count++;
                post_edit.setVisibility(VISIBLE);
                post_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            Intent postEdit = new Intent(context, NewPostActivity.class);
                            // Opens the post editor in edit mode with is_new 66, the post's type
                            // as where, and the post id. It reads post, which only init sets.
                            postEdit.putExtra("where", post.getType());
                            postEdit.putExtra("is_new", 66);
                            postEdit.putExtra("postId", post_id);
                            context.startActivity(postEdit);
                            dialog.dismiss();
                        }
                    }
                });
            }

            Log.d(TAG, "showConfig: 3");
            if (postSettings.getPostCategoryEditAdmin()) {
                count++;
                post_category_edit_admin.setVisibility(VISIBLE);
                post_category_edit_admin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            // The dialog closes before the category screen opens, so going back
                            // does not return to the options.
                            dialog.dismiss();
                            // Collects the post's current category ids as strings, so the
                            // selection screen can start from them. A post without a footer sends
                            // an empty list.
                            ArrayList<String> intss = new ArrayList<>();
                            if (post.getFooter() != null) {
                                for (int i = 0; i < post.getFooter().getPostCategory().size(); i++) {
                                    intss.add(post.getFooter().getPostCategory().get(i).getId().toString());
                                }
                            }
                            Intent intent = new Intent(context, ResultActivity.class);
                            intent.putExtra("where", "post_category_select");
                            intent.putExtra("post_id", post_id);
                            intent.putExtra("is_admin", true);
                            intent.putExtra("string_array", intss);
                            context.startActivity(intent);
                        }
                    }
                });
            }
            Log.d(TAG, "showConfig: 4");
            if (postSettings.getPostCategoryEditOwner()) {
                count++;
                post_category_edit_owner.setVisibility(VISIBLE);
                post_category_edit_owner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ArrayList<String> intss = new ArrayList<>();
                        if (post.getFooter() != null) {
                            for (int i = 0; i < post.getFooter().getPostCategory().size(); i++) {
                                intss.add(post.getFooter().getPostCategory().get(i).getId().toString());
                            }
                        }
                        Intent intent = new Intent(context, ResultActivity.class);
                        intent.putExtra("where", "post_category_select");
                        intent.putExtra("post_id", post_id);
                        // The owner variant sends is_admin false. Otherwise it builds the same
                        // category-selection intent as the admin variant.
                        intent.putExtra("is_admin", false);
                        intent.putExtra("string_array", intss);
                        context.startActivity(intent);
                    }
                });
            }
            Log.d(TAG, "showConfig: 5");
            if (postSettings.getProfilBlock()) {
                count++;
                profil_block.setVisibility(VISIBLE);
                profil_block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            if (!profil_block.getText().toString().equals(context.getString(R.string.are_you_sure))) {
                                profil_block.setText(context.getString(R.string.are_you_sure));
                            } else {
                                dialog.dismiss();
                                // Blocks the post's profile, using the id from the settings reply
                                // and the profile type from the post header.
                                new ProfileMenuDialog(context).block(postSettings.getPostProfilId(), post.getHeader().getProfil().getType());
                            }
                        }
                    }
                });
            }
            Log.d(TAG, "showConfig: 6");
            if (postSettings.getAdminProfilBlock()) {
                count++;
                admin_profil_block.setVisibility(VISIBLE);
                admin_profil_block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            if (!admin_profil_block.getText().toString().equals(context.getString(R.string.are_you_sure))) {
                                admin_profil_block.setText(context.getString(R.string.are_you_sure));
                            } else {
                                dialog.dismiss();
                                // Blocks the post author as an app admin, by profile id, with the
                                // scope app_block.
                                new BlockController(context).userBlockWithProfilId(postSettings.getPostProfilId(), "app_block");
                            }
                        }
                    }
                });
            }
            Log.d(TAG, "showConfig: 7");
            if (postSettings.getAdminUserBlock()) {
                count++;
                admin_user_block.setVisibility(VISIBLE);
                admin_user_block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            if (!admin_user_block.getText().toString().equals(context.getString(R.string.are_you_sure))) {
                                admin_user_block.setText(context.getString(R.string.are_you_sure));
                            } else {
                                dialog.dismiss();
                                // Blocks the post author as an app admin, by user id, with the
                                // same app_block scope.
                                new BlockController(context).userBlockWithUserId(postSettings.getPostUserId(), "app_block");
                            }
                        }
                    }
                });
            }
            Log.d(TAG, "showConfig: 8");
            if (postSettings.getProfilGroupChange()) {
                count++;
                profil_group_change.setVisibility(VISIBLE);
                profil_group_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            // Opens the group picker for this author's app, user and profile, then
                            // closes the options dialog.
                            getGroupDialog(postSettings.getPostAppId(), postSettings.getPostUserId(), postSettings.getPostProfilId());
                            dialog.dismiss();
                        }
                    }
                });
            }
            Log.d(TAG, "showConfig: 9");
            if (postSettings.getAdminPostPublish()) {
                count++;
                admin_post_publish.setVisibility(VISIBLE);
                admin_post_publish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Publishes without the two-tap confirmation used by the block and delete
                        // options.
                        adminPublishPost();
                        dialog.dismiss();
                    }
                });
            }
            Log.d(TAG, "showConfig: 10");
            if (postSettings.getSetAdmin()) {
                count++;
                set_admin.setVisibility(VISIBLE);
                set_admin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            if (!set_admin.getText().toString().equals(context.getString(R.string.are_you_sure))) {
                                set_admin.setText(context.getString(R.string.are_you_sure));
                            } else {
                                // Sends the manager request only after the second, confirming tap.
                                // A missing manager right is handled in userSetManager's reply.
                                userSetManager(postSettings.getPostAppId(), postSettings.getPostUserId());
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
            Log.d(TAG, "showConfig: 11");
            // The complain option appears only when the viewer does not own the post and
            // Cfg.profilSession is set.
            if (!postSettings.getOwner() && Cfg.profilSession) {
                count++;
                post_complain.setVisibility(VISIBLE);
                post_complain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            Log.d(TAG, "showConfig: finish" + count);
            // When no option was allowed, a toast is shown and the dialog closes, instead of
            // leaving an empty list.
            if (count == 0) {
                Toast.makeText(context, context.getString(R.string.post_settings_error), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                config_progress.setVisibility(GONE);
                config_line.setVisibility(VISIBLE);
            }

        }
    }


    /**
     * Lets an app admin move a profile into one of the app's groups or create a new group. It
     * lists the groups in a three-column grid and is built through getGroupDialog.
     */
    public class GroupDialog {
        Long app_id = null;
        Long user_id = null;
        Long profil_id = null;
        Dialog dialog = null;
        ProgressBar progress;
        RecyclerView list;

        public GroupDialog(Long _app_id, Long _user_id, Long _profil_id) {
            app_id = _app_id;
            user_id = _user_id;
            profil_id = _profil_id;

            // Shows the dialog before loading, then fetches the groups. Until the reply arrives
            // the spinner is visible and the grid is hidden.
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.app_group_dialog);
            dialog.setTitle(context.getString(R.string.app_group_title));
            progress = (ProgressBar) dialog.findViewById(R.id.app_group_progress);
            list = (RecyclerView) dialog.findViewById(R.id.list);
            list.setLayoutManager(new GridLayoutManager(context, 3));
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "onDismiss: ");
                    groupDialog = null;
                }
            });
            getProfilGroups();
        }

        /**
         * Assigns the profile to the chosen group. The handler's empty onFinish means the reply
         * changes nothing on screen.
         */
        public void setProfilGroup(Long group_id) {
            LoopjPost weUser = Cook.profil();
            RequestParams params = new RequestParams();
            params.add("app_id", app_id + "");
            params.add("profil_id", profil_id + "");
            params.add("group_id", group_id + "");

            if (Connection.Connection(context)) {
                weUser.post("https://api.service.example/api/setProfilGroup", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        }

        /**
         * Loads the groups for this app, user and profile, showing the spinner until the reply
         * arrives.
         */
        public void getProfilGroups() {
            progress.setVisibility(VISIBLE);
            list.setVisibility(GONE);
            LoopjPost weUser = Cook.profil();
            RequestParams params = new RequestParams();
            params.add("app_id", app_id + "");
            params.add("user_id", user_id + "");
            params.add("profil_id", profil_id + "");
            if (Connection.Connection(context)) {
                weUser.get("https://api.service.example/api/getProfilGroups", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray object) {
                        super.onSuccess(statusCode, headers, object);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        // The reply has to be a JSON array, so this overrides the JSONArray form
                        // of onSuccess. Any other reply shape leaves the spinner showing.
                        List<AppGroup> response = Arrays.asList(gson.fromJson(object.toString(), AppGroup[].class));
                        showGroups(response);
                    }
                });
            }
        }

        /**
         * An empty group list closes the dialog instead of showing a grid with only the new-group
         * cell. A non-empty list replaces the adapter, and the new adapter adds the new-group
         * cell.
         */
        public void showGroups(List<AppGroup> groups) {
            if (groups.size() == 0) {
                dialog.dismiss();
            } else {
                progress.setVisibility(GONE);
                list.setVisibility(VISIBLE);
            }
            list.setAdapter(new Adapter(groups));
        }

        /**
         * Creates a group through a client that Cook builds for this app, not the profile client
         * used by the other calls.
         */
        public void newAppGroup(String name) {
            LoopjPost weUser = Cook.onlyWeUser(app_id);
            RequestParams params = new RequestParams();
            params.put("name", name);
            if (Connection.Connection(context)) {
                weUser.post("https://api.service.example/api/newAppGroup", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                        super.onSuccess(statusCode, headers, object);

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        Response response = gson.fromJson(object.toString(), Response.class);
                        // When the reply's success is false, a toast is shown, the store screen
                        // opens at StoreCfg.GROUP for this app, and the dialog closes.
                        if (!response.getSuccess()) {
                            Toast.makeText(context, context.getString(R.string.new_group_right_is_none), Toast.LENGTH_SHORT).show();
                            Cfg.startWeStoreActivity(activity, context, app_id, StoreCfg.WHERE_APP, StoreCfg.GROUP, Codes.START_WE_STORE_ACTIVITY_POST_FOOTER);

                            dialog.dismiss();
                        } else {
                            // On success, the groups are reloaded, which shows the spinner again
                            // and replaces the adapter with the new list.
                            getProfilGroups();
                        }

                    }
                });
            }
        }

        public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
            List<AppGroup> list = new ArrayList<>();

            /**
             * Copies the server's groups behind one extra entry built from the new-group label.
             * Position 0 is that entry, and server group i sits at position i + 1.
             */
            public Adapter(List<AppGroup> list) {
                this.list.clear();
                this.list.add(new AppGroup(context.getString(R.string.new_app_group)));
                this.list.addAll(list);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_group_dialog_group_view, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                final AppGroup data = list.get(position);

                // Rows are told apart by app id alone. Any entry whose app id is null is drawn as
                // the new-group cell.
                boolean is_new = data.getAppId() == null;

                if (is_new) {
                    holder.name.setText(context.getString(R.string.new_app_group));
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the new-group cell sends a create request. On success
                            // newAppGroup reloads the list, and the dialog stays open.
                            newAppGroup("**NEW**");
                        }
                    });
                } else {
                    // The default group gets the red frame, and every other group gets the accent
                    // frame.
                    if (data.isDefault()) {
                        holder.name.setBackgroundResource(R.drawable.frame_red);
                    } else {
                        holder.name.setBackgroundResource(R.drawable.frame_accent);
                    }

                    holder.name.setText(data.getName());
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the assignment and closes the dialog at once, without waiting
                            // for the server.
                            setProfilGroup(data.getId());
                            dialog.dismiss();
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

                public ViewHolder(View view) {
                    super(view);
                    mView = view;
                    name = (TextView) view.findViewById(R.id.name);
                }
            }

        }
    }


    /**
     * One item's option dialog. It is built and shown entirely in its constructor, and the item's
     * type decides which actions appear and what URL or text they use.
     */
    public class ItemOption {
        Dialog dialog = null;
        boolean download = false;
        boolean wallpaper = false;
        boolean copyText = false;
        boolean editItem = false;
        boolean isOwner = false;
        SubItem subItem;

        LinearLayout post_wallpaper_line;
        LinearLayout post_download_line;
        LinearLayout post_copy_line;
        LinearLayout post_item_edit_line;
        LinearLayout post_item_delete_line;
        String downUrl;
        String text;


        public ItemOption(SubItem _subItem) {
            subItem = _subItem;
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.post_item_option);
            dialog.setTitle(context.getString(R.string.option));
            post_wallpaper_line = (LinearLayout) dialog.findViewById(R.id.post_wallpaper_line);
            post_download_line = (LinearLayout) dialog.findViewById(R.id.post_download_line);
            post_copy_line = (LinearLayout) dialog.findViewById(R.id.post_copy_line);
            post_item_edit_line = (LinearLayout) dialog.findViewById(R.id.post_item_edit_line);
            post_item_delete_line = (LinearLayout) dialog.findViewById(R.id.post_item_delete_line);

            // Types 79, 70, 60 and 75 can be downloaded from an original-file URL, and only 79 can
            // also be set as wallpaper. Types 45 and 15 can be copied and edited, and 50 can only
            // be copied.
            if (subItem.getType() == 79) {
                download = true;
                wallpaper = true;
                downUrl = ImageUrl.getOriginalFile(subItem.getImageItem().getImage());
            } else if (subItem.getType() == 70) {
                download = true;
                downUrl = ImageUrl.getOriginalFile(subItem.getGifImageItem().getImage());
            } else if (subItem.getType() == 60) {
                download = true;
                downUrl = ImageUrl.getOriginalFile(subItem.getSphereImageItem().getImage());
            } else if (subItem.getType() == 75) {
                download = true;
                downUrl = ImageUrl.getVideoOriginal(subItem.getVideoItem().getVideo(), subItem.getVideoItem().getEx());
            } else if (subItem.getType() == 45) {
                editItem = true;
                copyText = true;
                text = subItem.getStringItem().getTitle();
            } else if (subItem.getType() == 15) {
                editItem = true;
                copyText = true;
                text = subItem.getTitleItem().getTitle();
            } else if (subItem.getType() == 50) {
                copyText = true;
                // The copied text joins the title, description and URL with single spaces, in that
                // order.
                text = subItem.getVideoUrlItem().getTitle() + " " + subItem.getVideoUrlItem().getDescription() + " " + subItem.getVideoUrlItem().getUrl();
            }

            // Wallpaper is offered only when AppFinalCfg reports a wallpaper app, even for type
            // 79.
            if (!AppFinalCfg.isWallpaperApp()) {
                wallpaper = false;
            }

            if (wallpaper) {
                post_wallpaper_line.setVisibility(VISIBLE);
                post_wallpaper_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Permis permis = new Permis(activity);
                        // The wallpaper needs both file and wallpaper permission from Permis. If
                        // either is refused, nothing starts and the dialog stays open.
                        if (permis.files() && permis.wallpaper()) {
                            // The same downloader is used as for a plain download. wallpaper() is
                            // called before startDownload, so it applies to this download.
                            DownloadFileNotifaction down = new DownloadFileNotifaction(context, downUrl, subItem.getType());
                            down.wallpaper();
                            down.startDownload();
                            dialog.dismiss();
                            // The interstitial ad is shown after the dialog has been dismissed and
                            // the download has started.
                            AdCfg.showInterstitial(context);
                        }
                    }
                });
            } else {
                post_wallpaper_line.setVisibility(GONE);
            }


            if (download) {
                post_download_line.setVisibility(VISIBLE);
                post_download_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Permis permis = new Permis(activity);
                        // Needs only file permission. If it is refused, nothing starts and the
                        // dialog stays open.
                        if (permis.files()) {
                            DownloadFileNotifaction down = new DownloadFileNotifaction(context, downUrl, subItem.getType());
                            down.startDownload();
                            dialog.dismiss();
                            AdCfg.showInterstitial(context);
                        }
                    }
                });
            } else {
                post_download_line.setVisibility(GONE);
            }


            if (copyText) {
                post_copy_line.setVisibility(VISIBLE);
                post_copy_line.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The text serves as both the clip label and the clip content.
                        ClipData clip = ClipData.newPlainText(text, text);
                        clipboard.setPrimaryClip(clip);
                        dialog.dismiss();
                        AdCfg.showInterstitial(context);
                    }
                });
            } else {
                post_copy_line.setVisibility(GONE);
            }

            // Edit and delete are offered only when PostCfg reports that the current user owns the
            // item.
            isOwner = PostCfg.isOwner(subItem);

            if (isOwner) {
                if (editItem) {
                    post_item_edit_line.setVisibility(VISIBLE);
                    post_item_edit_line.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the editor using the item's getItemId, which is a different
                            // accessor from the getId used for deletion.
                            PostCfg.editSubItem(activity, subItem.getItemId(), subItem.getType());
                            dialog.dismiss();
                        }
                    });
                } else {
                    post_item_edit_line.setVisibility(GONE);
                }

                post_item_delete_line.setVisibility(VISIBLE);
                post_item_delete_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the item through PostDeleteController, with the footer's post_id
                        // and the item's id and type. This is a separate path from deletePostItem
                        // above.
                        PostDeleteController deleteController = new PostDeleteController(context, post_id);
                        deleteController.deleteSubItem(subItem.getId(), subItem.getType());
                        dialog.dismiss();
                    }
                });
            }

            // The dialog is shown only after every line has been configured, so the user never
            // sees a half-set option list.
            dialog.show();
        }
    }


}
