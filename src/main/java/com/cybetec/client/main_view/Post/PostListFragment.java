/*
 * Shows a paged feed of posts in a RecyclerView, loaded from the getPostIndex endpoint with page,
 * type, order, id and hashtag parameters. The static factories put these settings into the
 * argument Bundle, onCreate copies them into fields, and onCreateView builds the list and starts
 * the first load through refresh. getPosts parses the JSON array with Gson, setPostItems adds a
 * header and footer item to each post, and notifyAdaper inserts a new-post row (type -15) and ad
 * rows (type -5) before redrawing. When the adapter binds the last row it calls showDialog, which
 * fetches the next page or shows the footer. The fields page (-1 once a page comes back empty) and
 * loading tie these calls together, and the static recyclerView lets goUp reach the last created
 * list.
 */
package com.cybetec.client.main_view.Post;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.global.ad.change.GetLine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnenor.view.MySwipeRefreshLayout;
import com.cybetec.client.AdCfg;
import com.cybetec.client.Cook;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.PostClasss.PostShowConfig;
import com.cybetec.client.R;
import com.cybetec.client.dummy.DummyContent;
import com.cybetec.client.main_view.Post.PostSubView.PostSingular;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.Conteiner.Container;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostListFragment extends Fragment {
    private static final String LIST = "list";
    private static final String REFRESH = "refresh";
    /**
     * Read with getLong, so factories that pass no id leave it at 0, and refresh then sends "0" as
     * the id parameter.
     */
    Long id_2;
    Container container;
    private static final String CONTAINER = "container";
    private static final String VIEW_TYPE = "view_type";
    private static final String IS_GSON = "is_gson";
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String HASHTAG = "hashtag";
    private static final String ORDER = "order";
    /**
     * Set only when the TYPE argument is exactly "tab"; it makes notifyAdaper keep a type -15 row
     * at the top of the list.
     */
    boolean newPostView = false;
    List<Post> postList = new ArrayList<>();
    /**
     * Next page index sent to the server. getPosts adds one after each non-empty response and sets
     * -1 after an empty one, which stops further loads. allClear resets it to 0.
     */
    int page = 0;
    boolean is_gson = false;
    /**
     * Set just before a request and cleared on success, on either failure callback, or when there
     * is no connection, so refresh never starts a second request while one is pending.
     */
    boolean loading = false;
    /**
     * now and last are built as id plus type and are only written to the log.
     */
    String hashtag = "", now = "", last = "";
    String type;
    public static final String TAG = "PostListFragment";
    Long last_tab_id = 0L;
    int order;
    /**
     * Static, so goUp scrolls whichever instance most recently ran onCreateView.
     */
    public static RecyclerView recyclerView;
    RecyclerView listView;
    /**
     * one_shot is set when order is 6. Then refresh and the footer click stop once page is above
     * 0, so only the first page is fetched.
     */
    boolean refresh, one_shot = false;

    Context context;
    PostRecyclerViewAdapter postAdapter;
    com.telnenor.view.MySwipeRefreshLayout mRefreshLayout;

    public PostListFragment() {
    }

    /**
     * Each factory stores only some keys. onCreate fills the rest with defaults: ORDER 0, TYPE
     * "tab", REFRESH false, HASHTAG "".
     */
    public static PostListFragment newInstance(Long id, String view_type, int order) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        args.putInt(ORDER, order);
        args.putString(TYPE, view_type);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostListFragment newInstance(String view_type, int order) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER, order);
        args.putString(TYPE, view_type);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostListFragment newInstance(String hashtag, String view_type, int order) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putString(HASHTAG, hashtag);
        args.putInt(ORDER, order);
        args.putString(TYPE, view_type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With IS_GSON set, the fragment does no network loading and disables swipe refresh; posts
     * arrive only through setPosts.
     */
    public static PostListFragment newInstance() {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_GSON, true);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostListFragment newInstance(Long id, String view_type, boolean refresh) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        args.putString(TYPE, view_type);
        args.putBoolean(REFRESH, refresh);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostListFragment newInstance(Long id, String view_type, int _order, boolean refresh) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        args.putString(TYPE, view_type);
        args.putInt(ORDER, _order);
        args.putBoolean(REFRESH, refresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Log.d(TAG, "onCreate: " + getArguments().toString());
            refresh = getArguments().getBoolean(REFRESH, false);
            is_gson = getArguments().getBoolean(IS_GSON, false);
            // getLong returns 0 when the key is absent.
            id_2 = getArguments().getLong(ID);
            hashtag = getArguments().getString(HASHTAG, "");
            // The default "asd" means a missing TYPE does not turn on newPostView, even though the
            // next line still defaults type to "tab".
            if (getArguments().getString(TYPE, "asd").equals("tab"))
                newPostView = true;
            type = getArguments().getString(TYPE, "tab");
            order = getArguments().getInt(ORDER, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_list, container, false);
        TabActivity.expand();
        context = getContext();
        mRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_item);

        recyclerView = (RecyclerView) view.findViewById(R.id.post_list);
        listView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (is_gson)
            mRefreshLayout.setEnabled(false);
        
        if (order == 6)
            one_shot = true;
        
        Log.d(TAG, "onCreateView: " + getArguments().toString());
        // 11 is the where value; the adapter attaches the open-post click listener only for 11 or
        // 33.
        postAdapter = new PostRecyclerViewAdapter(postList, context, 11);
        recyclerView.setAdapter(postAdapter);

        if (!is_gson) {
            // now is taken before the first load and last after it, so the log line shows the
            // previous tab id and type next to the current one.
            now = id_2 + type;
            Log.d(TAG, "onCreateView: now = " + now + " last = " + last);
            // When the REFRESH argument is true, the list is cleared and paging reset before the
            // request.
            refresh(refresh);
            last_tab_id = id_2;
            last = last_tab_id + type;

            mRefreshLayout.setScrollingView(recyclerView);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.clientColorAccent));

            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Deferring by 5 ms runs the reload after the swipe listener returns;
                    // refresh(true) clears the list and restarts from page 0.
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh(true);
                        }
                    }, 5L);
                }
            });
        }
        TabActivity.setActiveFragmentTag(TAG);
        return view;
    }


    /**
     * Adds header and footer items first, then allClear swaps in an empty adapter and resets page,
     * so the result replaces the current rows rather than adding to them.
     */
    public void setPosts(List<Post> _postList) {
        List<Post> tempList = setPostItems(_postList);
        Log.d(TAG, "setPosts: SearchFragment");
        allClear();
        addPosts(tempList);
        notifyAdaper();
    }

    /**
     * If no instance has created its view yet, recyclerView is null; the resulting exception is
     * caught and logged.
     */
    public static void goUp() {
        try {
            Log.d(TAG, "goUp: ");
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "goUp: " + e.toString());
        }
    }

    /**
     * The new adapter wraps the same postList object that was just cleared, so later addPosts
     * calls appear in it without a new adapter.
     */
    public void newAdapter() {
        postList.clear();
        postAdapter = new PostRecyclerViewAdapter(postList, context, 11);
        if (listView != null)
            listView.setAdapter(postAdapter);
    }

    public void allClear() {
        if (postList != null) {
            newAdapter();
        }
        // Resetting page to 0 also clears a -1, so a pull-to-refresh can load again after the feed
        // ran out.
        page = 0;
    }

    /**
     * Called when the last row binds. Below 30 rows it loads the next page straight away.
     * Otherwise the footer appears, and a click hides it, empties the list and fetches the next
     * page, so only that page is shown. Example: with 30 rows and page 2, a click clears the list
     * and requests page 2.
     */
    public void showDialog() {
        if (postList.size() < 30) {
            Log.d(TAG, "showDialog: 1");
            refresh(false);
        } else {
            Log.d(TAG, "showDialog: 2");
            TabActivity.getRefreshFooter().show();
            TabActivity.getRefreshFooter().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "RefreshFooter onClick: ");
                    TabActivity.getRefreshFooter().gone();
                    // Nothing more is loaded for a setPosts-only list, a feed that has run out, or
                    // a one-shot feed past its first page.
                    if (is_gson || page == -1 || (one_shot && page > 0))
                        return;
                    newAdapter();
                    refresh(false);
                }
            });
        }
    }

    public void refresh(final boolean is_refresh) {
        if (!is_gson) {
            // A refresh clears before the page check below, so it runs even when page was -1.
            if (is_refresh) {
                allClear();
            }
            if (page != -1 && !loading) {

                if (one_shot && page > 0) {
                    Log.d(TAG, "refresh: random");
                    return;
                }

                loading = true;

                // Every value goes to the server as a string; the id is "0" and the hashtag ""
                // when those arguments were not given.
                RequestParams requestParams = new RequestParams();
                requestParams.add("page", "" + page);
                requestParams.add("type", "" + type);
                requestParams.add("order", "" + order);
                requestParams.add("id", "" + id_2);
                requestParams.add("hashtag", "" + hashtag);

                getPosts(requestParams, is_refresh);
            }
            Log.d(TAG, "refresh: page" + page);
        }
    }


    public void addPosts(List<Post> _list) {
        postList.addAll(_list);
    }

    public void notifyAdaper() {

        // The -15 placeholder is added only if the first row is not already one, so repeated calls
        // never stack it. An empty list gets just the placeholder, and later pages are appended
        // after it.
        if (newPostView) {
            boolean newPost = false;
            if (postList.size() > 0) {
                if (postList.get(0).getType() != -15) {
                    newPost = true;
                }
            } else {
                newPost = true;
            }
            if (newPost)
                postList.add(0, new Post(-15));
        }
        if (AdCfg.isLine()) {
            try {
                // Ad placement runs inside its own try, so a failure there still lets the adapter
                // redraw below.
                adControl();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "notifyCommentAdaper: " + e.toString());
            }
        }
        try {

            postAdapter.notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type -5 marks ad rows. One pass appends an ad when the list holds at least 4 rows but fewer
     * than AdCfg.time_line_ad_count and does not already end in an ad. It then inserts one ad at
     * the first row lying more than that count past the last ad, and addAd re-runs this until no
     * gap is too wide.
     */
    public void adControl() {
        // Example with time_line_ad_count 5 and seven non-ad rows: the first check fails because 7
        // is not below 5. The loop reaches i = 6, where 6 - 0 > 5 and last_ad is 0, so temp drops
        // to 5 and the ad goes to index 5. The re-run finds a gap of 2 and stops. With four rows,
        // the ad is appended at the end.
        int temp, last_ad = 0;

        temp = 0;
        if (postAdapter.mValues.size() >= 4 && postAdapter.mValues.size() < AdCfg.time_line_ad_count
                && postAdapter.mValues.get(postAdapter.mValues.size() - 1).getType() != -5) {
            addAd(temp);
        }

        for (int i = 0; i < postAdapter.mValues.size(); i++) {
            temp = i;
            if (postAdapter.mValues.get(i).getType() == -5) {
                last_ad = i;
            }
            if (temp - last_ad > AdCfg.time_line_ad_count) {
                if (last_ad == 0)
                    temp--;
                addAd(temp);
                break;
            }
        }
    }

    public void addAd(int _temp) {
        Log.d(TAG, "addAd__ start: " + _temp);
        Post postTimeLineAd = new Post(-5);
        // Index 0 means append, not insert at the front, so an ad is never placed above row 0.
        if (_temp == 0)
            postAdapter.mValues.add(postTimeLineAd);
        else
            postAdapter.mValues.add(_temp, postTimeLineAd);

        for (int i = 0; i < postAdapter.mValues.size(); i++) {
            if (postAdapter.mValues.get(i).getType() == -5)
                Log.e(TAG, "addAd__ for: " + (i + 1) + ". reklam");
            else
                Log.d(TAG, "addAd__ for: " + (i + 1) + ". post");
        }

        // Each pass adds at most one ad and then re-checks the whole list, so the recursion
        // continues until a pass adds nothing.
        adControl();
    }

    /**
     * A request is sent only when Connection reports a network. Otherwise loading is just cleared
     * so a later call can retry. The refresh spinner is stopped in onFinish.
     */
    public void getPosts(RequestParams requestParams, final boolean is_refresh) {
        LoopjPost loopjPost = Cook.profil();
        loopjPost.setSubTag(TAG);
        if (Connection.Connection(context))
            loopjPost.get("http://api.example/api/getPostIndex", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    Log.i(TAG, "onSuccess url = ");
                    List<Post> _list;
                    if (is_refresh)
                        allClear();

                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    // Date fields in the JSON must match this pattern, e.g. "3/7/21 04:30 PM".
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    final Gson gson = gsonBuilder.create();
                    // Arrays.asList gives a fixed-size list. That is acceptable because
                    // setPostItems changes only each post's inner item list, and addPosts copies
                    // the rows into postList.
                    _list = Arrays.asList(gson.fromJson(response.toString(), Post[].class));
                    Log.d(TAG, "onSuccess: _list.size()" + _list.size());
                    _list = setPostItems(_list);

                    // An empty page marks the feed as exhausted; any rows advance the page for the
                    // next request.
                    if (_list.size() == 0) {
                        page = -1;
                    } else
                        page++;

                    addPosts(_list);
                    notifyAdaper();

                    loading = false;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loading = false;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    loading = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mRefreshLayout.setRefreshing(false);
                }
            });
        else {
            loading = false;
        }
    }


    /**
     * Puts a header item first and a footer item last in each post's item list. Each loop has its
     * own try, so an exception during headers stops the remaining headers but footers are still
     * attempted. Calling it twice on the same posts adds a second header and footer.
     */
    public List<Post> setPostItems(List<Post> _list) {
        try {
            for (int i = 0; i < _list.size(); i++) {
                _list.get(i).getPostItems().add(0, PostShowConfig.header(_list.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setPostItems header catch = " + e.toString());
        }
        try {
            for (int i = 0; i < _list.size(); i++) {
                _list.get(i).getPostItems().add(PostShowConfig.footer(_list.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setPostItems footer catch = " + e.toString());
        }
        return _list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }

    public class PostRecyclerViewAdapter extends RecyclerView.Adapter<PostRecyclerViewAdapter.ViewHolder> {

        /**
         * This is the fragment's postList itself, so adControl and addAd change the fragment's
         * list through it.
         */
        public final List<Post> mValues;
        private final Context context;
        private final int where;
        final String TAG = "PostRecyclerViewAdapter";
        int lastPosition = 0;

        public PostRecyclerViewAdapter(List<Post> postList, Context _context, int _where) {
            mValues = postList;
            context = _context;
            where = _where;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position becomes its own view type, which lets onCreateViewHolder find the post
            // by viewType; holders are therefore not shared between positions.
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Type -5 rows get the ad layout; every other type uses the post layout.
            if (mValues.get(viewType).getType() == -5)
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.time_line_ad, parent, false);
            else
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_post_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            int post_type = mValues.get(position).getType();

            lastPosition = position;
            if (post_type == -5) {
                // Loads an ad into the ad_line container using the line type and ad unit from
                // AdCfg.
                GetLine getLine = new GetLine(context, (RelativeLayout) holder.mView.findViewById(R.id.ad_line), AdCfg.line_type, 0);
                getLine.setAdmobId(AdCfg.admobLine);
                getLine.set();
            } else {
                // PostSingular fills the row's views from the post; the object is not kept after
                // binding.
                PostSingular postSingular = new PostSingular(getActivity(), context, holder.mView, where, mValues.get(position));
            }
            if (post_type != -5 && (where == 11 || where == 33)) {
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time, so the click opens the post that was
                        // at that index when the row was bound.
                        TabActivity.showPost(mValues.get(position).getId());
                    }
                });
            }
            // reaching the last item loads the next page
            if (position >= mValues.size() - 1) {
                // Binding can trigger this during layout; the loading flag in refresh stops
                // repeated binds of the last row from sending duplicate requests.
                showDialog();
            }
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
}
