/*
 * Shows a single post with a paged comment list below it, loading both from a JSON API into
 * Gson-parsed Post objects. refresh() runs getPost(), whose success handler stores the post in the
 * static data field, wraps its items with a footer and then a header, renders it with PostSingular
 * and then calls setComment() to wire the comment list. Comments arrive page by page through
 * commentRefresh() and getPostComments(). The adapter's bind step asks for the next page as rows
 * near the end appear. A commentGeneration counter and a loading flag keep overlapping requests
 * from mixing pages. Static fields expose the current post and views to static helpers such as
 * goUp() and getPostGson().
 */
package com.cybetec.client.main_view.Post;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.global.ad.change.GetLine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnenor.view.MySwipeRefreshLayout;
import com.cybetec.client.AdCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.PostClasss.FooterItem;
import com.cybetec.client.PostClasss.HeaderItem;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.PostClasss.PostShowConfig;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.dummy.DummyContent;
import com.cybetec.client.main_view.Post.PostSubView.PostSingular;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.NewPostActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one post's screen; its static fields are shared by every instance, so only the most
 * recently created view is reachable through them.
 */
public class PostFragment extends Fragment {
    public static final String TAG = "PostFragment";
    private static final String POST_ID = "post_id";
    private static final String WHERE = "where";
    private static final int TYPE_ID = 1;
    /**
     * Parsed post from the last successful getPost() answer; cleared in onCreateView and onDetach,
     * so getPostGson() and the type checks see null until a load succeeds.
     */
    public static Post data;
    /**
     * Comment list view, assigned in onCreateView and given its adapter in setComment().
     */
    public static RecyclerView postView;
    /**
     * Read only by the static goUp() to scroll the whole screen back to the top.
     */
    public static NestedScrollView nested_scroll;
    public static MySwipeRefreshLayout mRefreshLayout;
    public static RecyclerView recyclerView;
    public static FragmentManager fragmentManager;
    /**
     * Id of the post to show, read from the arguments and sent both to fetch the post and to
     * create comments on it.
     */
    Long post_id;
    View view;
    Context context;
    PostCommentsRecyclerViewAdapter commentAdapter;
    RelativeLayout adLine;
    /**
     * Set to TYPE_ID by newInstance(); refresh() fetches the post only when this is 1, so a
     * fragment built without arguments keeps 0 and never loads it.
     */
    int where;
    /**
     * Same list object the adapter holds as mValues, so clearing or appending here changes the
     * adapter's rows directly.
     */
    List<Post> commentList = new ArrayList<>();
    /**
     * Next comment page to request, starting at 0; -1 means the server returned an empty page and
     * paging stops until a refresh resets it.
     */
    int page = 0;
    /**
     * True while a comment request is in flight; commentRefresh() sends nothing while it is set,
     * so repeated scroll triggers send one request at a time.
     */
    boolean loading = false;
    // Changes on every comment refresh, so answers to requests sent before it are ignored.
    int commentGeneration = 0;
    LinearLayout comments_view;
    Button new_comment, fast_new_comment;
    public Switch comment_order;

    public PostFragment() {
    }

    /**
     * Builds a fragment for one post; where is always stored as TYPE_ID so that refresh() will
     * fetch the post.
     */
    public static PostFragment newInstance(Long post_id) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putLong(POST_ID, post_id);
        args.putInt(WHERE, TYPE_ID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            post_id = getArguments().getLong(POST_ID);
            where = getArguments().getInt(WHERE);
        }
    }

    /**
     * Serializes whatever post is held in the static data field, so the result depends on which
     * fragment loaded last.
     */
    public static String getPostGson() {
        return PostGson.getGson(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once per created view and stored, several into static fields that
        // outlive this call.
        view = inflater.inflate(R.layout.fragment_post, container, false);
        context = getContext();
        // Resets the shared post so type checks and serialization cannot use a post left by an
        // earlier screen before the new one loads.
        data = null;
        PostFragment.fragmentManager = getFragmentManager();
        recyclerView = view.findViewById(R.id.post_item);
        mRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_item);
        postView = (RecyclerView) view.findViewById(R.id.post_list);
        comment_order = view.findViewById(R.id.comment_order);
        fast_new_comment = view.findViewById(R.id.fast_new_comment);
        new_comment = view.findViewById(R.id.new_comment);
        comments_view = (LinearLayout) view.findViewById(R.id.comments_view);
        nested_scroll = view.findViewById(R.id.nested_scroll);
        adLine = view.findViewById(R.id.ad_line);
        mRefreshLayout.setScrollingView(recyclerView);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.clientColorAccent));
        // Pulling down reloads the post and, through getPost() success, the comments from page 0.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Runs the reload through the layout's message queue 5 milliseconds later instead
                // of directly inside the listener callback.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 5);
            }
        });
        // Starts loading as soon as the view exists; onResume() calls refresh() again, so the
        // first display sends the post request twice and each success rebuilds the comments.
        refresh();
        TabActivity.setActiveFragmentTag(TAG);
        AdCfg.showInterstitialCount(context);
        return view;
    }

    /**
     * Fills the ad row only for posts whose type is neither 3 nor 4 and only when AdCfg.isLine()
     * is true; data must already be set.
     */
    public void addAd() {
        if (data.getType()!=3 && data.getType()!=4)
            if (AdCfg.isLine()) {
                GetLine getLine = new GetLine(context, adLine, AdCfg.line_type, 0);
                getLine.setAdmobId(AdCfg.admobLine);
                getLine.set();
            }
    }

    /**
     * Must run after data is set, since it reads the type; for types 3 and 4 the comment section
     * stays hidden and no comment request is made.
     */
    public void setComment() {
        if (data.getType()!=3 && data.getType()!=4) {
            comments_view.setVisibility(View.VISIBLE);
            postView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter shares commentList, and 33 is one of the values that makes its rows
            // clickable in onBindViewHolder.
            commentAdapter = new PostCommentsRecyclerViewAdapter(commentList, context, 33);
            postView.setAdapter(commentAdapter);
            postView.setNestedScrollingEnabled(false);
            // Switching the order reloads from page 0, because page numbers from the old sort
            // would skip or repeat comments in the new one.
            comment_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "setOnClickListener: " + comment_order.isChecked());
                    commentRefresh(true);
                }
            });
            fast_new_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each button checks its own permission flag in Cfg and shows the same toast
                    // when it is off.
                    if (!Cfg.isShareFastComment()) {
                        Toast.makeText(context, context.getString(R.string.share_permis_info), Toast.LENGTH_SHORT).show();
                    } else {
                        newComment(true);
                    }
                }
            });
            new_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Cfg.isShareComment()) {
                        Toast.makeText(context, context.getString(R.string.share_permis_info), Toast.LENGTH_SHORT).show();
                    } else {
                        newComment(false);
                    }
                }
            });
            // First page load; it needs commentAdapter, which is assigned just above.
            commentRefresh(true);
        }
    }

    /**
     * With is_refresh true it empties the list, resets page to 0, clears loading so a request
     * still in flight cannot block the new one, and raises commentGeneration so that older
     * request's answer is discarded.
     */
    public void commentRefresh(final boolean is_refresh) {
        if (is_refresh) {
            allClear();
            loading = false;
            commentGeneration++;
            notifyCommentAdaper();
        }
        // page is -1 once the server has no more comments
        if (page != -1 && !loading) {
            loading = true;
            RequestParams requestParams = new RequestParams();
            requestParams.add("page", "" + page);
            requestParams.add("type", "0");
            // Checked switch sends order 2, unchecked sends order 1.
            if (comment_order.isChecked()) requestParams.add("order", "2");
            else requestParams.add("order", "1");
            // The post id is sent under both item_id and post_id.
            requestParams.add("item_id", "" + data.getId());
            requestParams.add("post_id", "" + data.getId());
            getPostComments(requestParams, is_refresh);
        }
        Log.d(TAG, "refresh: page" + page);
    }

    /**
     * Sends one comment page request; the handlers compare the captured generation against the
     * current one and drop answers that belong to an earlier refresh.
     */
    public void getPostComments(final RequestParams requestParams, final boolean is_refresh) {
        LoopjPost loopjPost = Cook.profil();
        // Snapshot of the counter at send time; a refresh made before the answer arrives changes
        // commentGeneration and makes the comparison below fail.
        final int generation = commentGeneration;
        Log.i(TAG, "getPostComments url = http://api.board.example/api/getComments?" + requestParams.toString());
        // Offline, the flag is cleared so a later scroll or refresh can try again.
        if (!Connection.Connection(context)) {

            loading = false;
            return;
        }
        loopjPost.get("http://api.board.example/api/getComments", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, response.toString());
                if (generation != commentGeneration)
                    return;
                Log.i(TAG, "onSuccess url = http://api.board.example/api/getComments?" + requestParams.toString());
                // Clears again when the first page arrives, so that page replaces whatever the
                // list holds by then; page goes back to 0 and the increment below makes it 1.
                if (is_refresh) {
                    allClear();
                }
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();
                // The dates in the JSON are parsed with the "M/d/yy hh:mm a" pattern set on the
                // builder; the JSON array becomes one Post per comment.
                List<Post> comments = Arrays.asList(gson.fromJson(response.toString(), Post[].class));
                // Each comment's items get a header prepended and a footer appended; if an
                // exception stops the loops, the remaining comments are still added without them.
                try {
                    for (int i = 0; i < comments.size(); i++) {
                        PostItem header = PostShowConfig.header(comments.get(i));
                        comments.get(i).getPostItems().add(0, header);
                    }
                    for (int i = 0; i < comments.size(); i++) {
                        PostItem footer = PostShowConfig.footer(comments.get(i));
                        comments.get(i).getPostItems().add(footer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "onSuccess catch = " + e.toString());
                }
                // An empty page marks the end: page becomes -1 and commentRefresh() stops
                // requesting. Otherwise, for example, a first page of 10 comments moves page from
                // 0 to 1.
                if (comments.size() == 0)
                    page = -1;
                else page++;
                commentList.addAll(comments);
                notifyCommentAdaper();
                loading = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Only a failure for the current generation clears loading, because after a
                // refresh the flag belongs to the newer request.
                if (generation == commentGeneration)
                    loading = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (generation == commentGeneration)
                    loading = false;
            }
        });
    }

    /**
     * Static, so it works on whichever view last set nested_scroll; exceptions, such as a null
     * field before any view exists, are caught and logged.
     */
    public static void goUp(){
        try{
            Log.d(TAG, "goUp: ");
            nested_scroll.smoothScrollTo(0,0);
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "goUp: "+e.toString());
        }
    }
    /**
     * Needs commentAdapter, which setComment() assigns; every call path here runs after that.
     */
    public void notifyCommentAdaper() {
        Log.d(TAG, "notifyCommentAdaper: ");
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Resets paging along with the list so the next request starts at page 0, including after page
     * had reached -1.
     */
    public void allClear() {
        if (commentList != null) commentList.clear();
        page = 0;
    }

    /**
     * The post request only goes out when where is 1; the view-info request is sent in every case
     * with the same post id.
     */
    public void refresh() {
        if (where == 1) {
            RequestParams requestParams = new RequestParams();
            requestParams.add("post_id", "" + post_id);
            getPost(requestParams);
        }
        // Sent with whence 1 and type 0; the handlers below only pass each answer on to the
        // superclass.
        RequestParams requestParams = new RequestParams();
        requestParams.add("post_id", "" + post_id);
        requestParams.add("whence", "1");
        requestParams.add("type", "0");
        newPostViewInfo(requestParams);
    }

    /**
     * Prepends a type -1 item built from the post's header, title, id and times, so the post
     * renders with a header above its items; posts of type 3 get none.
     */
    public void setPost() {
        try {
            if (!(data.getType()==3)) {
                PostItem post = new PostItem();
                post.setType(-1);
                post.setPostId(data.getId());
                SubItem subItem = new SubItem();
                subItem.setType(-1);
                HeaderItem headerItem = new HeaderItem(data.getHeader(), data.getTitle(), data.getId(), data.getCreatedAt(), data.getStartTime());
                subItem.setHeaderItem(headerItem);
                post.setSubItem(subItem);
                data.getPostItems().add(0, post);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        addAd();
        // Renders the post into this fragment's view; the object is not kept, so its work must
        // happen when it is constructed.
        PostSingular postSingular = new PostSingular(getActivity(), context, view, 22, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void newPostViewInfo(final RequestParams requestParams) {
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "newPostViewInfo url = http://api.board.example/api/newPostViewInfo?" + requestParams.toString());
        if (!Connection.Connection(context)) {
            return;
        }
        loopjPost.get("http://api.board.example/api/newPostViewInfo", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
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

    /**
     * Loads the post, and its success handler is the only path that sets data and starts the
     * comment list, so comments always follow a fresh post load.
     */
    public void getPost(final RequestParams requestParams) {
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "getPost url = http://api.board.example/api/getPostSingular?" + requestParams.toString());
        // Offline, the pull-down spinner is stopped so it does not keep spinning.
        if (!Connection.Connection(context)) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        loopjPost.get("http://api.board.example/api/getPostSingular", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, response.toString());
                try {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    Log.i(TAG, "onSuccess url = http://api.board.example/api/getPostSingular?" + requestParams.toString());
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    // Replaces the shared post; every later type check and getPostGson() call uses
                    // this object.
                    data = gson.fromJson(response.toString(), Post.class);
                    try {
                        // Appends a type -2 footer item to the post; setPost() then prepends the
                        // header, so header and footer end up at opposite ends.
                        PostItem footer = new PostItem();
                        footer.setType(-2);
                        footer.setPostId(data.getId());
                        SubItem subItem = new SubItem();
                        subItem.setType(-2);
                        FooterItem footerItem = new FooterItem();
                        subItem.setFooterItem(footerItem);
                        footer.setSubItem(subItem);
                        data.getPostItems().add(footer);
                        // setPost() runs before setComment() so the post renders before the
                        // comment list and its first page request start.
                        setPost();
                        setComment();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                } catch (Exception e) {
                    Log.i(TAG, "onSuccess catch2 = " + e.toString());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Both failure forms stop the spinner; nothing else is changed, so data keeps the
                // previous post.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {

        } else {
            new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared post so static helpers do not read it once this fragment is gone.
        data = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }

    /**
     * fast opens an in-place dialog that posts the comment directly; otherwise NewPostActivity is
     * started with the post id as both comment_post_id and comment_item_id.
     */
    public void newComment(final boolean fast) {
        if (fast) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.fast_comment_dialog);
            dialog.setTitle(context.getString(R.string.fast_new_comment_create));
            final Switch time_line = (Switch) dialog.findViewById(R.id.comment_time_line);
            final EditText comment_text = (EditText) dialog.findViewById(R.id.comment_text);
            Button send_comment = (Button) dialog.findViewById(R.id.send_comment);
            ImageView avatar = (ImageView) dialog.findViewById(R.id.avatar);
            // Shows the current profile's avatar in the dialog, with a transparent placeholder
            // while loading and an error image if it fails.
            Glide.with(context).load(ImageUrl.getMiddle(Cfg.getProfil().getAvatar())).centerCrop().placeholder(R.drawable.trans_16_16).error(R.drawable.error_avatar).centerCrop().crossFade().into(avatar);
            send_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trimmed text must be longer than 2 characters: " ab " trims to 2 and
                    // nothing is sent; "abc" is sent. A rejected tap leaves the dialog open.
                    if (comment_text.getText().toString().trim().length() > 2) {
                        // The time line switch becomes 1 when checked and 0 otherwise.
                        int timeline = 0;
                        if (time_line.isChecked())
                            timeline = 1;

                        RequestParams requestParams = new RequestParams();
                        requestParams.add("time_line", "" + timeline);
                        requestParams.add("comment_post_id", "" + post_id);
                        requestParams.add("comment_item_id", "" + post_id);
                        requestParams.add("comment_type", "0");
                        requestParams.add("comment_text", comment_text.getText().toString());
                        fastCommentCreate(requestParams);
                        // The dialog closes as soon as the request is handed off, before any
                        // answer arrives.
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            Intent doCommet = new Intent(context, NewPostActivity.class);
            doCommet.putExtra("where", 2);
            doCommet.putExtra("is_new", 55);
            doCommet.putExtra("comment_post_id", post_id);
            doCommet.putExtra("comment_item_id", post_id);
            doCommet.putExtra("comment_type", 0);
            context.startActivity(doCommet);
        }
    }

    /**
     * Posts the quick comment; on success it shows a toast and calls refresh(), which reloads the
     * post and, through it, the comments from page 0.
     */
    public void fastCommentCreate(final RequestParams requestParams) {
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "onSuccess url = http://api.board.example/api/fastCommentCreate?" + requestParams.toString());
        if (!Connection.Connection(context)) {
            return;
        }
        loopjPost.post("http://api.board.example/api/fastCommentCreate", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, response.toString());
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    // The answer must parse as a Response before the toast and refresh run; a
                    // parse exception goes to the catch and skips both.
                    Response res = gson.fromJson(response.toString(), Response.class);
                    Toast.makeText(context, context.getString(R.string.shared_comment), Toast.LENGTH_SHORT).show();
                    refresh();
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

    /**
     * Lists comments from the shared commentList; rows of type -5 show an ad line, all other rows
     * are drawn by PostSingular.
     */
    public class PostCommentsRecyclerViewAdapter extends RecyclerView.Adapter<PostCommentsRecyclerViewAdapter.ViewHolder> {
        public final List<Post> mValues;
        private final Context context;
        /**
         * Passed to PostSingular for each row and checked against 11 and 33 to decide whether rows
         * can be clicked.
         */
        private final int where;

        public PostCommentsRecyclerViewAdapter(List<Post> items, Context context, int where) {
            mValues = items;
            this.context = context;
            this.where = where;
            Log.d(TAG, "comments_info : PostCommentsRecyclerViewAdapter " + this.where);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * viewType is a position here, so mValues.get(viewType) reads that row's item to choose
         * between the ad layout and the post layout.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // the view type is the position; type -5 marks an ad row
            if (mValues.get(viewType).getType() == -5) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_line_ad, parent, false);
                return new ViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_post_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Type of the bound item; -5 selects the ad path here and turns off the click handler
            // below.
            int ifomax2 = mValues.get(position).getType();
            Log.d(TAG, "onBindViewHolder: " + position);
            if (ifomax2 == -5) {
                GetLine getLine = new GetLine(context, (RelativeLayout) holder.mView.findViewById(R.id.ad_line), AdCfg.line_type, 0);
                getLine.setAdmobId(AdCfg.admobLine);
                getLine.set();
            } else {
                PostSingular postSingular = new PostSingular(getActivity(), context, holder.mView, where, mValues.get(position));
            }
            if (!(ifomax2 == -5))
                if (where == 11 || where == 33) {
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TabActivity.showPost(mValues.get(position).getId());
                        }
                    });
                }
            // load the next page when nearing the end of the list
            if (position > mValues.size() - 3) {
                commentRefresh(false);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it reflects every clear and append made by the fragment.
            return mValues.size();
        }

        /**
         * Holds only the inflated row; PostSingular or the ad loader fills it during bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;

            public ViewHolder(View view) {
                super(view);
                mView = view;
            }
        }
    }
}
