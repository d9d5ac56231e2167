/*
 * Shows a container's posts in a swipe-to-refresh grid with ad rows mixed in. onCreateView decodes
 * the container JSON from the arguments into layout settings, sets up a grid over the shared
 * conPostList and calls refresh(true). refresh loads a type 4 RSS feed, either from LocalCache or
 * by downloading and pull-parsing XML, or it loads a page from the JSON index endpoint. Each
 * result is appended to conPostList and passed through notifyAdaper, which inserts ads and
 * redraws. The page and loading fields gate every load, and the inner adapter requests more when
 * it binds one of the last two rows.
 */
package com.cybetec.client.main_view.Post;

import android.content.Context;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.global.ad.change.GetLine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnenor.view.MySwipeRefreshLayout;
import com.cybetec.client.AdCfg;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.LocalCache;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.Conteiner.ConPost;
import com.cybetec.client.new_post.Conteiner.ConType;
import com.cybetec.client.new_post.Conteiner.Container;
import com.cybetec.client.new_post.Conteiner.PullAndParseXML;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The fragment keeps its paging state in fields that the nested adapter reads and changes through
 * refresh(false), so both halves share one list and one set of flags.
 */
public class ContainerListFragment extends Fragment {
    public static final String TAG = "ContainerListFragment";
    LocalCache cache;

    private static final String REFRESH = "refresh";
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String CONTAINER = "container";
    private static final String VIEW_TYPE = "view_type";

    /**
     * Index of the next page to request. allClear sets it to 0, each non-empty JSON page adds 1,
     * and -1 stops further loads; that happens on an empty page or after any type 3 or type 4
     * load.
     */
    int page = 0;
    /**
     * True while a request is pending. Every success, failure and no-connection path resets it,
     * and refresh does nothing while it is set.
     */
    boolean loading = false;
    Container container;
    boolean refresh;
    /**
     * Static so goUp can reach the list; each onCreateView overwrites it with the newest view.
     */
    public static RecyclerView recyclerView;
    RecyclerView listView;
    ContainerPostAdapter conPostAdapter;
    MySwipeRefreshLayout mRefreshLayout;
    /**
     * The single list that every adapter wraps. It is cleared and refilled but never replaced, so
     * any adapter built over it sees the changes once notified.
     */
    List<ConPost> conPostList = new ArrayList<ConPost>();

    Long id_2, last_tab_id = 0L;
    /**
     * Type taken from the arguments: 4 selects the RSS path, and 3 or 4 turn off paging in
     * notifyAdaper. The nested adapter's own type field is a different value, read from the
     * container JSON.
     */
    int type;
    /**
     * Set when the container's sort mode is 6; then only page 0 is ever requested.
     */
    boolean one_shot = false;
    String containerText;
    Context context;

    /**
     * Layout settings derived from the container's view type in onCreateView. They are passed to
     * every adapter allClear builds, so they must be set before allClear runs.
     */
    int height;
    boolean vertical;
    boolean crop;
    boolean title;
    int spanCount;

    // number of posts between two ads
    public static int katSayi = 5;

    /**
     * Only the refresh flag is stored, so onCreate later reads ID and TYPE as 0 and CONTAINER as
     * the "time_line" default.
     */
    public static ContainerListFragment newInstance(boolean refresh) {
        ContainerListFragment fragment = new ContainerListFragment();
        Bundle args = new Bundle();
        args.putBoolean(REFRESH, refresh);
        fragment.setArguments(args);
        return fragment;
    }

    public static ContainerListFragment newInstance(Long id, int type,String container) {
        ContainerListFragment fragment = new ContainerListFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        args.putInt(TYPE, type);
        args.putString(CONTAINER, container);
        fragment.setArguments(args);
        return fragment;
    }

    public ContainerListFragment() {
    }


    /**
     * Scrolls the most recently created list to the top. Any exception, for example when no list
     * has been created yet, is logged and swallowed.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default and containerText stays null.
        if (getArguments() != null) {
            this.refresh = getArguments().getBoolean(REFRESH);
            this.id_2 = getArguments().getLong(ID);
            this.type = getArguments().getInt(TYPE);
            this.containerText = getArguments().getString(CONTAINER, "time_line");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container_post_list, container, false);

        // Kept for the adapters, the cache and the network handlers created later.
        context = getContext();

        Log.d(TAG, "onCreateView: " + getArguments().toString());

        cache = new LocalCache(context);

        mRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_item);
        recyclerView = (RecyclerView) view.findViewById(R.id.post_list);
        listView = recyclerView;

        Log.d(TAG, "onCreateView: type " + type);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        // The container JSON drives everything below: its view type gives the row height,
        // orientation, crop, title visibility and column count.
        this.container = gson.fromJson(this.containerText, Container.class);
        ConType ct = new ConType(context);
        height = ct.getHeight(this.container.getViewType());
        vertical = ct.isVertical(this.container.getViewType());
        crop = ct.isCrop(this.container.getViewType());
        title = ct.isTitle(this.container.getViewType());
        spanCount = ct.spanCount(this.container.getViewType());
        one_shot = false;
        if (this.container.getSortBy() == 6) {
            one_shot = true;
        }

        // Runs after container and the layout fields are set, because allClear reads
        // container.getType() and passes those fields to a new adapter. It also resets page to 0.
        allClear();

        int sayfa = 3;
        int size = 1;

        if (ct.isBig(this.container.getViewType())) {
            if (spanCount == 1)
                size = 3;
            else if (spanCount == 2)
                size = 6;
        } else {
            if (spanCount == 1)
                size = 5;
            else if (spanCount == 2)
                size = 12;
            else if (spanCount == 3)
                size = 16;
            else if (spanCount == 4)
                size = 20;
        }
        // Example: a non-big view type with 2 columns gives size 12, so katSayi = 3 * 12 = 36. A
        // big type with 1 column gives 9. A column count outside the listed cases leaves size at 1
        // and katSayi at 3. The value is written to the static field, which all instances share.
        katSayi = sayfa * size;

        // This replaces the adapter that allClear just built; both wrap the same conPostList.
        conPostAdapter = new ContainerPostAdapter(conPostList, context, height, vertical, crop, title, this.container.getType());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        // Ad rows (view type -5) fill the whole row, and every other item takes one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (conPostAdapter.getItemViewType(position) == -5) {
                    return spanCount;
                } else
                    return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(conPostAdapter);

        // Starts the first load; through allClear it also empties the list and rewinds page.
        refresh(true);


        // Set the colors used in the progress animation
        mRefreshLayout.setScrollingView(recyclerView);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.clientColorAccent));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 5 ms later rather than run inside the listener callback.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh(true);
                    }
                }, 5);
            }
        });


        last_tab_id = id_2;

        TabActivity.setActiveFragmentTag(TAG);

        return view;
    }


    /**
     * Empties the shared list in place, builds a fresh adapter over it and attaches it if the list
     * view exists, then rewinds to page 0. Resetting page is what lets loading start again after
     * page was set to -1.
     */
    void allClear() {
        if (conPostList != null) {
            conPostList.clear();
            conPostAdapter = new ContainerPostAdapter(conPostList, context, height, vertical, crop, title, container.getType());
            if (listView != null)
                listView.setAdapter(conPostAdapter);
        }

        page = 0;
    }

    /**
     * When is_refresh is true the load starts over: the list is cleared now and again when the
     * response arrives, and the swipe spinner is stopped when the request ends. When false, the
     * next page is appended.
     */
    void refresh(boolean is_refresh) {

        Log.d(TAG, "refresh: " + refresh);
        if (is_refresh)
            allClear();

        try {
            // If page is -1 there is no more data, and loading blocks a second request while one
            // is pending. In either case the call only logs.
            if (page != -1)
                if (!loading) {
                    loading = true;

                    if (type == 4) {
                        // The feed address is the container's first name, and it also serves as
                        // the cache key.
                        List<ConPost> conPosts = cache.getRssCache(container.getNames().get(0));

                        if (conPosts.size() > 0) {
                            Log.d(TAG, "from Cache: " + true);

                            if (is_refresh)
                                mRefreshLayout.setRefreshing(false);

                            // A cache hit replaces the whole list, and notifyAdaper then sets page
                            // to -1 so no more loads follow.
                            conPostList.clear();
                            conPostList.addAll(conPosts);
                            loading = false;
                            notifyAdaper();
                        } else {
                            // On a cache miss the feed is downloaded into a file over SSL.
                            LoopjPost loopjPost = new LoopjPost().withSsl();

                            RSS_URL = container.getNames().get(0);

                            loopjPost.get(RSS_URL, new FileAsyncHttpResponseHandler(context) {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                                    // Releasing loading lets a later refresh retry the download.
                                    loading = false;
                                    if (is_refresh)
                                        mRefreshLayout.setRefreshing(false);
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, File response) {

                                    try {
                                        if (is_refresh) {
                                            // The list is cleared again here, so anything added
                                            // while the request was pending is dropped before the
                                            // fresh feed is appended.
                                            allClear();
                                            mRefreshLayout.setRefreshing(false);
                                        }

                                        Log.d(TAG, "onSuccess: statusCode " + statusCode);
                                        Log.d(TAG, "onSuccess: length " + response.length());

                                        pullAndParseXML = new PullAndParseXML();
                                        XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
                                        XmlPullParser myparser = xmlFactoryObject.newPullParser();

                                        InputStream inputStream = new FileInputStream(response);

                                        // Namespace processing is off, and a null encoding lets
                                        // the parser detect the encoding from the stream.
                                        myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                                        myparser.setInput(inputStream, null);

                                        pullAndParseXML.parseXML(myparser);

                                        // Parsed posts are appended; notifyAdaper then adds ads
                                        // and sets page to -1, which ends paging for the feed.
                                        conPostList.addAll(pullAndParseXML.getPostList());
                                        notifyAdaper();

                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                        Gson gson = gsonBuilder.create();

                                        // The whole list, including any ad markers adControl
                                        // inserted, is saved as JSON under the feed address. It
                                        // uses the same date format that is used when posts are
                                        // decoded.
                                        cache.save(RSS_URL, gson.toJson(conPostList));

                                        loading = false;
                                    } catch (XmlPullParserException e) {
                                        loading = false;
                                        mRefreshLayout.setRefreshing(false);
                                        e.printStackTrace();
                                    } catch (FileNotFoundException e) {
                                        loading = false;
                                        mRefreshLayout.setRefreshing(false);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {//RANDOM ISE 0'DA 1 DEFA YUKLE
                        // With one_shot set, only page 0 is fetched; later calls reset loading and
                        // return without a request.
                        if (one_shot && page > 0) {
                            loading = false;
                            Log.d(TAG, "refresh: random");
                            return;
                        }

                        // The query sends page, the argument type and the container id, all as
                        // strings.
                        RequestParams requestParams = new RequestParams();
                        requestParams.add("page", "" + page);
                        requestParams.add("type", "" + type);
                        requestParams.add("id", "" + id_2);

                        getContainerPostIndex(requestParams, is_refresh);
                    }
                } else {
                    Log.d(TAG, "refresh: isloading");
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "refresh: page" + page);
    }


    /**
     * Overwritten with the container's first name before each download, and reused as the cache
     * key on success.
     */
    String RSS_URL = "https://www.youtube.com/feeds/videos.xml?channel_id=CHANNEL_ID";
    PullAndParseXML pullAndParseXML;


    /**
     * The first block appends an ad at the end while the list holds at least 4 items but fewer
     * than AdCfg.time_line_ad_count and does not already end in an ad. The loop then tracks the
     * index of the last ad seen. Once an item lies more than katSayi past it, one ad is inserted
     * and the scan stops. addAd re-runs this whole check, so a single call can insert several ads.
     */
    void adControl() {
        if (conPostList.size() >= 4)
            if (conPostList.size() < AdCfg.time_line_ad_count
                    && conPostList.get(conPostList.size() - 1).getType() != -5) {
                addAd(0);
            }

        // Index of the last ad seen; it stays 0 both when there is no ad and when the ad sits at
        // index 0.
        int reklamdanOnceki = 0;

        for (int i = 0; i < conPostList.size(); i++) {
            if (conPostList.get(i).getType() == -5)
                reklamdanOnceki = i;
            // Example with katSayi 5 and no ads: at i = 6 the gap 6 - 0 exceeds 5, so addAd(5)
            // places an ad after five posts. With that ad at index 5, the next one goes to index
            // 11.
            if (i - reklamdanOnceki > katSayi) {
                if (reklamdanOnceki == 0)
                    addAd(i - 1);
                else
                    addAd(i);
                break;
            }
        }
    }

    /**
     * Position 0 means append at the end, not insert at the front; any other value inserts before
     * that index. Each call logs the full layout and runs adControl again, which keeps recursing
     * until no gap exceeds katSayi.
     */
    void addAd(int position) {
        Log.d(TAG, "addAd__ start: " + position);

        // The -5 type is what marks a row as an ad for the adapter and for the span lookup.
        ConPost p = new ConPost(-5);

        if (position == 0)
            conPostList.add(p);
        else
            conPostList.add(position, p);

        for (int i = 0; i < conPostList.size(); i++) {
            if (conPostList.get(i).getType() == -5)
                Log.e(TAG, "addAd__ for: " + (i + 1) + ". reklam");
            else
                Log.d(TAG, "addAd__ for: " + (i + 1) + ". post");
        }

        adControl();
    }

    /**
     * Called after every append. Ads are inserted only when AdCfg.isContainer() allows it. Type 3
     * and type 4 containers load once, so page = -1 turns off further requests.
     */
    void notifyAdaper() {
        if (AdCfg.isContainer())
            adControl();

        if (type == 3 || type == 4)
            page = -1;

        conPostAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one page of the index endpoint with the client from Cook.profil(). If Connection
     * reports no network, no request is sent, and the loading flag and spinner are released at
     * once.
     */
    void getContainerPostIndex(RequestParams requestParams, boolean is_refresh) {
        LoopjPost loopjPost = Cook.profil();

        Log.i(TAG, "getContainerPostIndex url = " + "https://api.example/api/getContainerPostIndex?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.get("https://api.example/api/getContainerPostIndex", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());

                    try {

                        Log.i(TAG, "onSuccess url = " + "https://api.example/api/getContainerPostIndex?" + requestParams.toString());

                        // The list is cleared here as well, so rows bound while the request was
                        // pending are replaced by the fresh first page.
                        if (is_refresh) {
                            allClear();
                            mRefreshLayout.setRefreshing(false);
                        }

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();

                        // Gson decodes the array into ConPost objects. Arrays.asList returns a
                        // fixed-size view, which works here because its items are copied into
                        // conPostList below.
                        List<ConPost> _list = Arrays.asList(gson.fromJson(response.toString(), ConPost[].class));
                        Log.d(TAG, "onSuccess: _list.size()" + _list.size());
                        // An empty page ends paging; otherwise the next call asks for the
                        // following page. Example: after pages 0 and 1 return posts, page is 2; if
                        // page 2 comes back empty, page becomes -1.
                        if (_list.size() == 0)
                            page = -1;
                        else
                            page++;

                        conPostList.addAll(_list);

                        notifyAdaper();

                        loading = false;
                    } catch (Exception e) {
                        loading = false;
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loading = false;
                    if (is_refresh)
                        mRefreshLayout.setRefreshing(false);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    loading = false;
                    if (is_refresh)
                        mRefreshLayout.setRefreshing(false);

                }
            });
        } else {
            loading = false;
            if (is_refresh)
                mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Binds conPostList items to grid cells and drives paging: binding one of the last two
     * positions calls the fragment's refresh(false), except when type is 41. Its type, height and
     * flag fields shadow the fragment's fields; type here is the container JSON's type, not the
     * argument type.
     */
    public class ContainerPostAdapter extends RecyclerView.Adapter<ContainerPostAdapter.ViewHolder> {

        private final String TAG = "ContainerRecyclerAd";

        private final List<ConPost> mValues;
        private final boolean title, vertical, crop;
        private final int type, height;
        private final Context context;

        public ContainerPostAdapter(List<ConPost> items, Context _context, int _height, boolean _vertical, boolean _crop, boolean _title, int _type) {
            mValues = items;
            context = _context;

            height = _height;
            vertical = _vertical;
            crop = _crop;
            title = _title;
            type = _type;
        }

        /**
         * The post's own type is used as the view type, so -5 selects the ad layout and every
         * other value selects a post layout.
         */
        @Override
        public int getItemViewType(int position) {
            // Note that unlike in ListView adapters, types don't have to be contiguous
            return mValues.get(position).getType();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            View view;

            if (viewType == -5)
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.container_ad, parent, false);
            else if (vertical)
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_container_image_item_vertical, parent, false);
            else
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_container_image_item_horizontal, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ConPost data = mValues.get(position);

            if (mValues.get(position).getType() == -5) {
                // Each bind creates a new ad loader in the row's ad_line container, using the
                // configured container ad type and AdMob id.
                GetLine getLine = new GetLine(context, (RelativeLayout) holder.mView.findViewById(R.id.ad_line), AdCfg.container_type, 0);
                getLine.setAdmobId(AdCfg.admobLine);
                getLine.set();
            } else {
                // Applies the height from ConType: vertical rows size image_line, and horizontal
                // rows size image_item.
                if (vertical)
                    holder.image_line.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
                else
                    holder.image_item.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

                if (title) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(data.getTitle());
                } else {
                    holder.title.setVisibility(View.GONE);
                }

                // Types 31 and 41 load the post's direct image URL. Other types build URLs from
                // the image id, using the small version for the blurred background and the large
                // version for the foreground.
                if (type == 31 || type == 41) {
                    Glide.with(context).load(data.getImageUrl()).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.image_back);

                    if (crop)
                        Glide.with(context).load(data.getImageUrl()).centerCrop().crossFade().into(holder.image);
                    else
                        Glide.with(context).load(data.getImageUrl()).fitCenter().crossFade().into(holder.image);
                } else {
                    Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "small")).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.image_back);

                    if (crop)
                        Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "large")).centerCrop().crossFade().into(holder.image);
                    else
                        Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "large")).fitCenter().crossFade().into(holder.image);
                }

                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored while TabActivity.isShow() is true. Type 41 posts
                        // open through PostItemListFragment.click, and all others through
                        // TabActivity.select with the container type.
                        if (!TabActivity.isShow()) {
                            if (type == 41)
                                PostItemListFragment.click(data);
                            else
                                TabActivity.select(type, data);
                        }
                    }
                });
            }

            // Example: with 20 items, binding position 18 or 19 requests the next page. The page
            // and loading checks in refresh drop repeated calls.
            if (position > mValues.size() - 3)
                if (type != 41)
                    refresh(false);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Finds the row's child views once, when the row is inflated, so binds can reuse them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final RelativeLayout image_line;
            public final PercentRelativeLayout image_item;
            public final TextView title;
            public final ImageView image, image_back;

            public ViewHolder(View view) {
                super(view);
                mView = view;

                image_line = (RelativeLayout) view.findViewById(R.id.image_line);
                image_item = (PercentRelativeLayout) view.findViewById(R.id.image_item);
                title = (TextView) view.findViewById(R.id.title);
                image = (ImageView) view.findViewById(R.id.image);
                image_back = (ImageView) view.findViewById(R.id.image_back);
            }
        }
    }
}
