/*
 * Builds and runs the footer area under a post. It finds the footer's child views, shows or hides
 * them by the `where` value, and wires the buttons for writing a comment and for switching comment
 * order. Comments are fetched page by page into commentPosts. The nested PostRecyclerViewAdapter
 * renders that list and asks for the next page as its last rows are bound. commentRefresh,
 * getComment and showComments share commentPage, commentLoading and commentGeneration to keep
 * paging in order. The constructor runs setUi before where(), because where() uses the views that
 * setUi looks up.
 */
package com.cybetec.client.post_view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AdCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.PostShowConfig;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.SessionCfg;
import com.cybetec.client.main_view.Post.PostCategoryAdapter;
import com.cybetec.client.main_view.Post.PostFragment;
import com.cybetec.client.main_view.Post.PostSubView.Comment.CommentTab;
import com.cybetec.client.main_view.Post.PostSubView.PostSingular;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.NewPostActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostMainFooter {

    public Activity activity;
    public Context context;
    public int where;
    /**
     * Filled only when where is 22, from PostGson.getStoryList(PostFragment.data); comments()
     * turns its entries that have comments into tabs.
     */
    public List<SubItem> stories = new ArrayList<>();
    Post post;
    View view;
    public Long post_id;
    /**
     * sub_item_type is set only through setRelationInfo and is sent as comment_type and as the
     * request type, so it selects which item's comments are shown or created.
     */
    public int type = 1, sub_item_type, item_type;
    /**
     * sub_item_id starts equal to post_id, so comments target the post itself until a comment tab
     * points them at a sub item.
     */
    public Long sub_item_id, item_id;
    /**
     * The same list object is handed to PostRecyclerViewAdapter as mValues, so pages appended here
     * and ad placeholders inserted by the adapter change one shared list.
     */
    public List<Post> commentPosts = new ArrayList<>();
    /**
     * Index of the next page to request; -1 after an empty page marks the end and stops requests
     * until a refresh resets it to 0.
     */
    public int commentPage = 0;
    /**
     * Set before a comment request is sent and cleared on success, failure or no connection, so
     * only one page request for the current list is in flight at a time.
     */
    public boolean commentLoading = false;
    /**
     * Changes on every refresh, so responses to requests sent before it are ignored.
     */
    private int commentGeneration = 0;
    /**
     * Created lazily by showComments after the first successful page, and kept across refreshes.
     */
    PostRecyclerViewAdapter commentAdapter = null;

    public View getView() {
        return view;
    }

    /**
     * Found in setUi, so it is null until setUi has run; the constructor calls init and
     * setRelationInfo on it.
     */
    PostFooter postFooter;
    public final String TAG = "PostMainFooter";
    /**
     * The view with id post_footer; gone() and visible() toggle it, and where() hides it for where
     * 22 when the post type is 3 or the footer type is 4.
     */
    PercentRelativeLayout line;
    Button fast_new_comment, new_comment;
    ImageView post_share, footer_image;

    ImageView post_add_app;

    LinearLayout post_comment_view, post_more_info, post_categories_info;
    RecyclerView post_category_list;
    public RecyclerView comment_list, comment_head_list;
    public Switch comment_order;

    TextView comments_info, more_info;

    /**
     * Stores the arguments, then runs setUi, where(), postFooter.init and
     * postFooter.setRelationInfo in that order. post and post.getFooter() are dereferenced without
     * checks, so both must be non-null.
     */
    public PostMainFooter(Activity activity, Context context, View _view, int where, Post _post, int _type, Long _post_id) {

        this.activity = activity;

        this.context = context;
        this.where = where;
        post = _post;
        view = _view;
        type = _type;
        post_id = _post_id;
        // Defaults the comment target to the post, so newComment and commentRefresh have an item
        // id before any tab is chosen.
        sub_item_id = post_id;
        Log.d(TAG, "PostFooter: post_id" + post_id);
        if (where == 22)
            stories = PostGson.getStoryList(PostFragment.data);
        setUi();
        where();
        Log.d(TAG, "init: " + where + " " + type);
        // Needs setUi to have assigned postFooter; calling it earlier would dereference null.
        postFooter.init(activity, where, type, post);
        Log.d(TAG, "init: " + where + " " + type);

        postFooter.setRelationInfo(post.getFooter().getRelationInfo(), 1, post_id, post_id);
        Log.d(TAG, "new PostFooter: 2 " + where);
    }


    /**
     * Sets view visibility per where value. 44 hides the footer image, comments, more-info and
     * categories. 11 and 33 get the same treatment: image shown, comments and categories hidden,
     * then setMoreInfo. 22 shows comments_info and lets showCategory decide on categories.
     */
    public void where() {
        Log.d(TAG, "comments_info : where " + where);
        if (where == 44) {
            Log.d(TAG, "where: 1 = " + where);
            footer_image.setVisibility(View.GONE);
            post_comment_view.setVisibility(View.GONE);
            comments_info.setVisibility(View.GONE);
            post_comment_view.setBackgroundResource(R.drawable.comments_back);
            post_more_info.setVisibility(View.GONE);
            post_categories_info.setVisibility(View.GONE);
        } else if (where == 11) {
            Log.d(TAG, "where: 2 = " + where);
            footer_image.setVisibility(View.VISIBLE);
            post_comment_view.setVisibility(View.GONE);
            comments_info.setVisibility(View.GONE);
            post_categories_info.setVisibility(View.GONE);
            setMoreInfo();
        }

        if (where == 33) {
            Log.d(TAG, "where: 3 = " + where);
            footer_image.setVisibility(View.VISIBLE);
            post_comment_view.setVisibility(View.GONE);
            comments_info.setVisibility(View.GONE);
            post_categories_info.setVisibility(View.GONE);
            setMoreInfo();
        }
        if (where == 22) {
            Log.d(TAG, "where: 4 = " + where);
            footer_image.setVisibility(View.VISIBLE);
            post_comment_view.setVisibility(View.GONE);
            comments_info.setVisibility(View.GONE);
            post_categories_info.setVisibility(View.GONE);
            // comments_info ends visible for where 22, since this call comes after the GONE set
            // above.
            comments_info.setVisibility(View.VISIBLE);

            showCategory();

            // Checks both the post's own type and the footer type passed in; either one hides the
            // line and the footer image.
            if (post.getType() == 3 || type == 4) {
                line.setVisibility(View.GONE);
                footer_image.setVisibility(View.GONE);
            }

        }

        // The comment tab row is hidden for every where value.
        comment_head_list.setVisibility(View.GONE);


        if (where == 44)
            post_comment_view.setVisibility(View.GONE);

        if (post != null && where != 44 && post.getFooter() != null) {
            if (post.getFooter().getRelationInfo() != null) {
                if (post.getFooter().getRelationInfo().getLikesProfil() != null) {
                    if (post.getFooter().getRelationInfo().getLikesProfil().size() > 0) {

                    }
                }
            }
        }

    }

    /**
     * Shows the horizontal category list only when the footer, its category list and at least one
     * category are all present. Otherwise the categories keep the GONE state where() gave them.
     */
    public void showCategory() {


        if (post.getFooter() == null)
            Log.d(TAG, "showCategory: 1");
        else {
            Log.d(TAG, "showCategory: 2");
            if (post.getFooter().getPostCategory() == null)
                Log.d(TAG, "showCategory: 3");
            else {
                if (post.getFooter().getPostCategory().size() == 0)
                    Log.d(TAG, "showCategory: 4");
                else {
                    Log.d(TAG, "showCategory: 6");
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    post_category_list.setLayoutManager(linearLayoutManager);
                    post_category_list.setAdapter(new PostCategoryAdapter(post.getFooter().getPostCategory(), context));
                    post_categories_info.setVisibility(View.VISIBLE);
                }

            }
        }


    }


    /**
     * Shows the more-info row only when both counts exist and subCount exceeds nowCount. For
     * example, subCount 7 and nowCount 3 show the row with 4. Any null count, or subCount ≤
     * nowCount, leaves the row unchanged.
     */
    public void setMoreInfo() {

        Log.d(TAG, "setMoreInfo: post_id" + post_id + "_________________");

        if (post.getFooter() == null)
            Log.d(TAG, "setMoreInfo: 1");
        else {
            Log.d(TAG, "setMoreInfo: 2");
            if (post.getFooter().getNowCount() == null)
                Log.d(TAG, "setMoreInfo: 3");
            else {
                if (post.getFooter().getSubCount() == null) {
                    Log.d(TAG, "setMoreInfo: 4");
                } else {
                    if (post.getFooter().getSubCount() <= post.getFooter().getNowCount()) {
                        Log.d(TAG, "setMoreInfo: " + post.getFooter().getSubCount() + " " + post.getFooter().getNowCount());
                        Log.d(TAG, "setMoreInfo: 5");
                    } else {
                        Log.d(TAG, "setMoreInfo: 6");
                        // Can make the row visible again even after setUi hid it for type 3 or 4,
                        // because where() calls this after setUi.
                        post_more_info.setVisibility(View.VISIBLE);
                        more_info.setText(context.getString(R.string.more_info, post.getFooter().getSubCount() - post.getFooter().getNowCount()));
                        Log.d(TAG, "setMoreInfo: post_id" + post_id + "_________________");
                    }
                }


            }
        }
    }

    public void setIcon() {
    }

    /**
     * Records the target that later comment requests use; newComment and commentRefresh read
     * sub_item_type and sub_item_id. A CommentTabAdapter click calls this before
     * commentRefresh(true).
     */
    public void setRelationInfo(int _sub_item_type, Long _sub_item_id, int _item_type, Long _item_id) {

        sub_item_type = _sub_item_type;
        sub_item_id = _sub_item_id;
        item_type = _item_type;
        item_id = _item_id;
        Log.d(TAG, "setRelationInfo 2 :  post_id " + post_id + " _sub_item_type " + sub_item_type + " _sub_item_id " + sub_item_id + "   _item_type : " + item_type + " _item_id " + item_id);
    }

    /**
     * Opens the post in TabActivity only for where 11 or 33, and only when TabActivity.isShow() is
     * false, so a second open is not stacked on one already shown.
     */
    public void go() {
        if (!TabActivity.isShow()) {
            if (where == 22)
            {

            }
            else
            {
                if (where == 11 || where == 33)
                    TabActivity.showPost(post_id);
            }
        }

    }

    /**
     * Must run first, because every view field used elsewhere is assigned here. It also installs
     * the click listeners and applies size and colour by type and where.
     */
    public void setUi() {
        line = view.findViewById(R.id.post_footer);
        fast_new_comment = view.findViewById(R.id.fast_new_comment);
        new_comment = view.findViewById(R.id.new_comment);
        post_share = view.findViewById(R.id.post_share);
        footer_image = view.findViewById(R.id.footer_image);
        post_add_app = view.findViewById(R.id.post_add_app);
        post_comment_view = view.findViewById(R.id.post_comment_view);
        post_more_info = view.findViewById(R.id.post_more_info);
        post_categories_info = view.findViewById(R.id.post_categories_info);
        post_category_list = view.findViewById(R.id.post_category_list);
        comment_list = view.findViewById(R.id.comment_list);
        comment_order = view.findViewById(R.id.comment_order);
        comment_head_list = view.findViewById(R.id.comment_head);
        comments_info = view.findViewById(R.id.comments_info);
        more_info = view.findViewById(R.id.more_info);
        postFooter =  view.findViewById(R.id.post_footer_view);



        post_comment_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go();
            }
        });

        new_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newComment(false);
            }
        });
        fast_new_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newComment(true);
            }
        });

        // A toggle of the order switch does a full refresh, so the list restarts from page 0 in
        // the new order instead of mixing orders.
        comment_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TabActivity.isShow()) {
                    Log.d(TAG, "setOnClickListener: " + comment_order.isChecked());
                    commentRefresh(true);
                }
            }
        });
        // Types 3 and 4 start with the more-info row hidden.
        if (type == 3 || type == 4) {
            post_more_info.setVisibility(View.GONE);
        }
        if (where == 22) {
            footer_image.setVisibility(View.GONE);
        } else {
            // For where 11 and 33, the footer image gets the post_line colour and the endless
            // height, and comment_list gets zero height so comments take no space in that layout.
            if (where == 11 || where == 33) {
                footer_image.setBackgroundColor(context.getResources().getColor(R.color.post_line));
                footer_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.footer_endless_height)));
                comment_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            }


            if (where == 22) {
                footer_image.setBackgroundColor(context.getResources().getColor(R.color.post_line));
                footer_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.footer_singular_height)));
                comment_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            }
        }
        setIcon();
    }

    /**
     * Goes on only when SessionCfg.goToLogin returns false. If Cfg.profilEdit() is true, the user
     * is sent to their profile instead. Otherwise a fast comment opens an in-place dialog and a
     * normal comment opens NewPostActivity.
     */
    public void newComment(boolean fast) {
        if (!SessionCfg.goToLogin(activity, context)) {
            if (Cfg.profilEdit()) {
                Toast.makeText(context, context.getString(R.string.go_profil_edit), Toast.LENGTH_SHORT).show();
                TabActivity.showProfile(Cfg.getProfil().getId(), true);


            } else if (fast) {
                // The dialog's send handler checks the login again, since the session can change
                // while the dialog is open.
                final Dialog dialog = new Dialog(context);

                dialog.setContentView(R.layout.fast_comment_dialog);
                dialog.setTitle(context.getString(R.string.fast_new_comment_create));

                final Switch time_line = dialog.findViewById(R.id.comment_time_line);
                final EditText comment_text = dialog.findViewById(R.id.comment_text);
                Button send_comment = dialog.findViewById(R.id.send_comment);

                send_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SessionCfg.goToLogin(activity, context)) {
                            // Text must be longer than 2 characters after trimming. " ab " trims
                            // to "ab" (length 2), so nothing is sent and the dialog stays open.
                            if (!(comment_text.getText().toString().trim().length() <= 2)) {

                                // The switch state is sent as 1 when checked and 0 otherwise.
                                int is_time_line = 0;
                                if (time_line.isChecked())
                                    is_time_line = 1;

                                RequestParams requestParams = new RequestParams();
                                requestParams.add("time_line", "" + is_time_line);
                                requestParams.add("comment_post_id", "" + post_id);
                                // Targets whichever sub item is selected at send time, not when
                                // the dialog opened.
                                requestParams.add("comment_item_id", "" + sub_item_id);
                                requestParams.add("comment_type", "" + sub_item_type);
                                requestParams.add("comment_text", comment_text.getText().toString());

                                fastCommentCreate(requestParams);
                                // Closes the dialog as soon as the request is dispatched, before
                                // any response arrives.
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();

            } else {
                // Passes the same post, item and type target as the fast path, so both kinds of
                // comment attach to the same item.
                Intent intent = new Intent(context, NewPostActivity.class);
                intent.putExtra("where", 2);
                intent.putExtra("is_new", 55);
                intent.putExtra("comment_post_id", post_id);
                intent.putExtra("comment_item_id", sub_item_id);
                intent.putExtra("comment_type", sub_item_type);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Posts a fast comment with the profile client from Cook.profil(). Nothing is sent and nothing
     * is shown when Connection.Connection reports no connection.
     */
    public void fastCommentCreate(RequestParams requestParams) {
        LoopjPost loopjPost = Cook.profil();

        Log.i(TAG, "onSuccess url = " + "https://service.example/api/fastCommentCreate?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.post("https://service.example/api/fastCommentCreate", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        // If parsing throws, the toast below is skipped and the exception is only
                        // logged.
                        Response _data_response = gson.fromJson(response.toString(), Response.class);

                        Toast.makeText(context, context.getString(R.string.shared_comment), Toast.LENGTH_SHORT).show();

                    } catch (Exception ex) {
                        Log.i(TAG, "onSuccess url = " + ex.toString());
                    }

                }

                // A failed request only calls the superclass handler, so the user gets no message
                // here.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                }
            });

        }
    }

    /**
     * Fetches one page of comments, appends it to commentPosts and refreshes the list. Every exit
     * path of a current request clears commentLoading so the next page can load.
     */
    public void getComment(final RequestParams requestParams, boolean is_refresh) {
        LoopjPost loopjPost = Cook.profil();
        // Captures the generation when the request is sent; the callbacks compare it so a response
        // to a list that was refreshed since then is dropped.
        final int generation = commentGeneration;

        Log.i(TAG, "getComment url = " + "https://service.example/api/getComments?" + requestParams.toString());

        if (Connection.Connection(context)) {
            loopjPost.get("https://service.example/api/getComments", requestParams, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    // A stale response leaves page, list and loading flag alone, since the refresh
                    // that bumped commentGeneration already reset them.
                    if (generation != commentGeneration)
                        return;
                    try {
                        Log.i(TAG, "onSuccess url = " + "https://service.example/api/getComments?" + requestParams.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        // Arrays.asList gives a fixed-size list, but only each Post's own item
                        // list is changed below, which is allowed.
                        List<Post> _list = Arrays.asList(gson.fromJson(response.toString(), Post[].class));
                        try {
                            // Gives each comment a header item at the front and a footer item at
                            // the end of its post items, so PostSingular can render it like a full
                            // post.
                            for (int x = 0; x < _list.size(); x++) {
                                _list.get(x).getPostItems().add(0, PostShowConfig.header(_list.get(x)));
                            }
                            for (int x = 0; x < _list.size(); x++) {
                                _list.get(x).getPostItems().add(PostShowConfig.footer(_list.get(x)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i(TAG, "onSuccess catch = " + e.toString());
                        }

                        // An empty page ends paging. For example, pages 0 and 1 return 10 comments
                        // each, then page 2 returns [] and commentPage becomes -1, so no further
                        // request is sent.
                        if (_list.size() == 0)
                            commentPage = -1;
                        else
                            commentPage++;

                        commentPosts.addAll(_list);

                        showComments();
                        // Cleared only after showComments, so the loading flag stays set while the
                        // list is being updated.
                        commentLoading = false;
                    } catch (Exception ex) {
                        commentLoading = false;
                        Log.i(TAG, "onSuccess catch2 = " + ex.toString());
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // Only a failure of the current generation clears the flag, so an old failure
                    // cannot unlock paging while a newer request is still in flight.
                    if (generation == commentGeneration)
                        commentLoading = false;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    if (generation == commentGeneration)
                        commentLoading = false;
                }
            });
        } else {
            // With no connection, the flag is cleared at once, so a later bind near the end
            // retries the same page.
            commentLoading = false;
        }
    }

    /**
     * Works only for where 22 or 44. A refresh empties the list, resets the page and bumps the
     * generation before sending page 0. A non-refresh call sends the next page only if paging has
     * not ended and no request is pending.
     */
    public void commentRefresh(boolean is_refresh) {
        if (where == 22 || where == 44) {
            if (is_refresh) {
                commentPage = 0;
                commentPosts.clear();
                commentLoading = false;
                // Bumping the generation makes responses still in flight for the old list get
                // ignored by getComment.
                commentGeneration++;
                // Tells the adapter at once that the list was emptied, so stale rows are not shown
                // while page 0 loads.
                if (commentAdapter != null)
                    commentAdapter.notifyDataSetChanged();
            }
            // For example, after a refresh page 0 is sent. Its success moves commentPage to 1, and
            // the next bind near the end sends page 1.
            if (commentPage != -1 && !commentLoading) {
                commentLoading = true;
                RequestParams requestParams = new RequestParams();
                requestParams.add("page", commentPage + "");

                requestParams.add("type", sub_item_type + "");

                // order is 2 when the switch is checked and 1 otherwise.
                if (comment_order.isChecked())
                    requestParams.add("order", 2 + "");
                else
                    requestParams.add("order", 1 + "");

                requestParams.add("item_id", sub_item_id + "");
                requestParams.add("post_id", post_id + "");
                getComment(requestParams, is_refresh);

            }
            Log.d(TAG, "refresh: page" + commentPage);
        }
    }

    /**
     * Creates the adapter over commentPosts only once, with where 33. notif() may insert ad
     * placeholders into that shared list before the change is announced.
     */
    public void showComments() {
        if (commentAdapter == null) {
            commentAdapter = new PostRecyclerViewAdapter(commentPosts, context, 33);
            comment_list.setAdapter(commentAdapter);
        }
        commentAdapter.notif();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the comment tab row. The first tab is type 0 for the post itself and starts selected;
     * one tab follows for each story whose relation info has a comment count above 0.
     */
    public void comments() {

        List<CommentTab> list = new ArrayList<>();
        list.clear();

        CommentTab commentTab = new CommentTab(0, "deneme1", post_id, null);
        commentTab.setIs_select(true);
        list.add(commentTab);
        Log.d(TAG, "CommentTab: 1 ");
        for (SubItem subItem : stories) {
            if (subItem.getRelationInfo().getCommentInteger() > 0) {
                Log.d(TAG, "CommentTab: 2 " + subItem.getId());
                list.add(new CommentTab(subItem));
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        comment_head_list.setLayoutManager(linearLayoutManager);
        // OutOfMemoryError is caught along with other exceptions while the adapter is set, so a
        // failure leaves the row without an adapter instead of crashing.
        try {
            comment_head_list.setAdapter(new CommentTabAdapter(list, context));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders comment posts and ad placeholders. Binding one of the last rows asks
     * commentRefresh(false) for the next page.
     */
    public class PostRecyclerViewAdapter extends RecyclerView.Adapter<PostRecyclerViewAdapter.ViewHolder> {
        final String TAG = "PostRecyclerViewAdapter";
        /**
         * The same list as PostMainFooter.commentPosts, so insertions here show up in the outer
         * list too.
         */
        private final List<Post> mValues;
        private final Context context;
        private final int where;

        public PostRecyclerViewAdapter(List<Post> items, Context _context, int _where) {

            mValues = items;
            context = _context;

            where = _where;

        }

        /**
         * Places ad placeholders only when AdCfg.isLine() is true; any exception from placement is
         * logged and the list is left as it stands.
         */
        public void notif() {

            if (AdCfg.isLine()) {
                try {
                    adControl();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "PostRecyclerViewAdapter: " + e.toString());
                }
            }
        }

        // Posts of type -5 are ad placeholders
        public void adControl() {
            // Index of the latest ad seen in the scan; 0 means no ad has been seen yet, or the ad
            // is at index 0.
            int lastAdPosition = 0;

            // A list of at least 4 items but shorter than comment_ad_count, not already ending in
            // an ad, gets an ad appended at the end.
            if (mValues.size() >= 4 && mValues.size() < AdCfg.comment_ad_count
                    && mValues.get(mValues.size() - 1).getType() != -5) {
                // addAd treats 0 as "append", so this puts the ad last. The ad then ends the list,
                // so the check above fails on the next pass and the ad is not appended again.
                addAd(0);
            }


            for (int i = 0; i < mValues.size(); i++) {
                if (mValues.get(i).getType() == -5) {
                    lastAdPosition = i;
                }
                // Inserts an ad when a run of more than comment_ad_count items has no ad. Before
                // any ad, it goes at i-1, otherwise at i. For example, with comment_ad_count 5 and
                // 12 posts, i=6 inserts at 5. The rerun then finds that ad and inserts again at
                // 11, after which no gap exceeds 5.
                if (i - lastAdPosition > AdCfg.comment_ad_count) {
                    if (lastAdPosition == 0) {
                        addAd(i - 1);
                    } else {
                        addAd(i);
                    }
                    // Stops after one insertion, because addAd reruns adControl on the changed
                    // list and the scan starts again from index 0.
                    break;
                }
            }


        }

        /**
         * Position 0 means append to the end, not insert at the front; any other position inserts
         * there. The item types are then logged and adControl runs again to place further ads.
         */
        public void addAd(int position) {
            Log.d(TAG, "addAd__ start: " + position);
            Post post = new Post(-5);
            if (position == 0)
                mValues.add(post);
            else
                mValues.add(position, post);

            for (int i = 0; i < mValues.size(); i++) {
                if (mValues.get(i).getType() == -5) {
                    Log.e(TAG, "addAd__ for: " + (i + 1) + ". reklam");
                } else {
                    Log.d(TAG, "addAd__ for: " + (i + 1) + ". post");
                }
            }

            adControl();
        }

        /**
         * Each position is its own view type, so onCreateViewHolder can use viewType as an index
         * into mValues to pick the ad or post layout. Holders are therefore never shared between
         * positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            if (mValues.get(viewType).getType() == -5)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_line_ad, parent, false);
            else
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_post_view, parent, false);


            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            int data_type = mValues.get(position).getType();

            // Rows that are not ads are filled by building a PostSingular on the holder's view.
            // Any exception while building it is printed, and the row keeps the inflated layout.
            if (data_type != -5) {
                try {
                    new PostSingular(activity, context, holder.mView, where, mValues.get(position));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // A tap opens the comment as a post only for where 11 or 33. showComments passes 33,
            // so comment rows get this listener.
            if (data_type != -5 && (where == 11 || where == 33)) {
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!TabActivity.isShow()) {

                            TabActivity.showPost(mValues.get(position).getId());
                        }
                    }
                });


            }

            // Load more comments when the list end is near
            if (position > mValues.size() - 3)
                commentRefresh(false);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;

            public ViewHolder(View view) {
                super(view);
                mView = view;
            }
        }
    }

    /**
     * Shows the comment tabs. A tap selects one tab, points the comment target at it and reloads
     * the comments.
     */
    public class CommentTabAdapter extends RecyclerView.Adapter<CommentTabAdapter.ViewHolder> {
        private final List<CommentTab> mValues;
        private final Context context;

        public CommentTabAdapter(List<CommentTab> items, Context _context) {
            mValues = items;
            context = _context;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = null;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_comment_head_item, parent, false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final CommentTab data = mValues.get(position);

            // The name is reset first because holders are reused, so text from an earlier tab
            // cannot remain.
            holder.name.setVisibility(View.GONE);
            holder.name.setText("");

            if (data.getType() == 0) {
                holder.imageView.setImageResource(R.drawable.post_comment);
                holder.name.setVisibility(View.GONE);
            } else if (data.getImage_url() != null) {
                holder.imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.getImage_url()).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.back);
                Glide.with(context).load(data.getImage_url()).crossFade().into(holder.imageView);

            } else {
                Glide.with(context).load(R.drawable.post_comment).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.back);
                if (data.getName() != null) {
                    holder.name.setVisibility(View.VISIBLE);
                    // Names are cut to their first 10 characters: "Alexander the Great" shows as
                    // "Alexander ". A name whose trimmed length is 3 or less, such as "Bob", is
                    // hidden.
                    if (data.getName().length() >= 10)
                        holder.name.setText(data.getName().substring(0, 10));
                    else
                        holder.name.setText(data.getName());
                    if (data.getName().trim().length() <= 3)
                        holder.name.setVisibility(View.GONE);

                } else {
                    holder.name.setVisibility(View.GONE);
                }
                holder.imageView.setVisibility(View.GONE);
            }

            // Only the selected tab gets the frame background; the rest are transparent, so reused
            // holders lose an old frame.
            if (data.is_select()) {
                holder.mView.setBackgroundResource(R.drawable.frame_select_tab);
            } else {
                holder.mView.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TabActivity.isShow()) {
                        selectItem(position);
                        if (data.getSubItem() == null) {
                            // Tabs without a sub item use item type 0 and item id 0L.
                            // setRelationInfo runs before commentRefresh(true), so the new request
                            // already uses the new target.
                            setRelationInfo(data.getType(), data.getId(), 0, 0L);
                        } else {
                            setRelationInfo(data.getType(), data.getId(), data.getSubItem().getItemType(), data.getSubItem().getItemId());
                        }

                        commentRefresh(true);

                    }
                }
            });

        }

        /**
         * Clears every flag before setting one, so exactly one tab is marked; notifyDataSetChanged
         * rebinds all tabs to redraw their backgrounds.
         */
        public void selectItem(int position) {
            for (int i = 0; i < mValues.size(); i++) {
                mValues.get(i).setIs_select(false);
            }
            mValues.get(position).setIs_select(true);
            notifyDataSetChanged();

        }


        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView name;

            public final ImageView imageView, back;

            /**
             * Looks up the name, icon and background views of each tab row once, so
             * onBindViewHolder does not search the layout again.
             */
            public ViewHolder(View view) {
                super(view);
                mView = view;
                name = view.findViewById(R.id.name);
                imageView = view.findViewById(R.id.imageView);
                back = view.findViewById(R.id.back);
            }
        }
    }

    /**
     * Hides only the footer line view; the rest of the footer stays as it is.
     */
    public void gone() {
        line.setVisibility(View.GONE);
    }

    public void visible() {
        line.setVisibility(View.VISIBLE);
    }

}
