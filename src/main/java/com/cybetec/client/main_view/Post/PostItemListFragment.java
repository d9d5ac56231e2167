/*
 * Shows a user's posts as a paged grid or list of thumbnails loaded from a server. onCreateView
 * builds the layout from ConType settings, binds an adapter to the shared static conPostList and
 * calls refresh(true). refresh sends the page and id to getPostItem, whose success handler parses
 * PostItem objects with Gson, moves the page counter, appends to postItems and flattens the new
 * items through itemToConPost before notifying the adapter. All list, paging and view state lives
 * in static fields, so the loading flag keeps requests from overlapping, and onDestroyView nulls
 * the view references that goUp and notifyAdaper dereference.
 */
package com.cybetec.client.main_view.Post;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnenor.view.MySwipeRefreshLayout;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;
import com.cybetec.client.dummy.DummyContent;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.Conteiner.ConPost;
import com.cybetec.client.new_post.Conteiner.ConType;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class PostItemListFragment extends Fragment {

    public static final String TAG = "PostItemListFragment";
    private static final String REFRESH = "refresh";
    private static final String ID = "id";
    /**
     * Set from the arguments in onCreate and shared by every instance, because the field is
     * static.
     */
    public static boolean refresh = false;
    /**
     * Sent as the "id" request parameter. If getArguments() is null, onCreate leaves the value
     * from the previous instance in place.
     */
    public static Long id_2;
    public static MySwipeRefreshLayout mRefreshLayout;
    public static RecyclerView recyclerView;
    public static ContainerPostAdapter conPostAdapter;
    /**
     * Raw items from every loaded page, in arrival order; click builds the gallery's story list
     * from them.
     */
    public static List<PostItem> postItems = new ArrayList<>();
    /**
     * The adapter gets this same list object, so items cleared or added here show on screen after
     * the next notifyAdaper.
     */
    public static List<ConPost> conPostList = new ArrayList<>();
    /**
     * Index of the next page to request. It is 0 after allClear and -1 once the server returns an
     * empty page.
     */
    public static int page = 0;
    public static Context context;
    /**
     * True while a request is in flight, and refresh starts none while it is set. The success,
     * parse-failure, request-failure and no-connection paths each set it back to false.
     */
    public static boolean loading = false;
    public static List<SubItem> stories = new ArrayList<>();
    /**
     * Only the "refresh" key is set here, so onCreate reads id_2 as 0, since Bundle.getLong
     * defaults to 0.
     */
    public static PostItemListFragment newInstance(boolean refresh) {
        PostItemListFragment fragment = new PostItemListFragment();
        Bundle args = new Bundle();
        args.putBoolean("refresh", refresh);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the id is set here, so onCreate reads refresh as false, since Bundle.getBoolean
     * defaults to false.
     */
    public static PostItemListFragment newInstance(Long id) {
        PostItemListFragment fragment = new PostItemListFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Display settings filled in onCreateView from the "three_grid_title_off" ConType entry and
     * passed to the adapter.
     */
    int spanCount;
    boolean crop;
    boolean vertical;
    boolean title;
    int height;
    private OnListFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PostItemListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both keys are read whichever factory built the fragment, and a missing key gives its
        // default.
        if (getArguments() != null) {
            refresh = getArguments().getBoolean(REFRESH);
            id_2 = getArguments().getLong(ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup cont,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container_post_list, cont, false);
        TabActivity.expand();
        context = getContext();
        mRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_item);
        recyclerView = (RecyclerView) view.findViewById(R.id.post_list);
        Log.d(TAG, "onCreateView: id " + id_2);
        ConType ct = new ConType(context);
        height = ct.getHeight("three_grid_title_off");
        vertical = ct.isVertical("three_grid_title_off");
        crop = ct.isCrop("three_grid_title_off");
        title = ct.isTitle("three_grid_title_off");
        spanCount = ct.spanCount("three_grid_title_off");
        // A span count of 1 gives a single-column linear list; any other count gives a grid with
        // that many columns.
        if (spanCount != 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        conPostAdapter = new ContainerPostAdapter(conPostList, context, height, vertical, crop, title, 41);
        recyclerView.setAdapter(conPostAdapter);
        // refresh(true) clears earlier pages first, so a recreated view starts again from page 0.
        refresh(true);

        mRefreshLayout.setScrollingView(recyclerView);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.clientColorAccent));
        mRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Posts the reload to run after a 5 ms delay. refresh(true) resets page to
                        // 0, so a swipe always reloads from the first page.
                        mRefreshLayout.postDelayed((new Runnable() {
                            @Override
                            public void run() {
                                refresh(true);
                            }
                        }), 5);
                    }
                });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static fields let go of the list's views and context with the view, so they don't
        // keep a closed screen alive.
        context = null;
        mRefreshLayout = null;
        recyclerView = null;
        conPostAdapter = null;
    }

    /**
     * Works only while a view exists, because onDestroyView sets recyclerView to null.
     */
    public static void goUp(){
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Resets both lists and the page counter without notifying the adapter. The screen changes at
     * the next itemToConPost call.
     */
    public static void allClear() {
        if (conPostList != null) {
            conPostList.clear();
        }
        if (postItems != null) {
            postItems.clear();
        }
        page = 0;
    }

    /**
     * Rebuilds stories from every loaded post on each tap and serializes them with the same date
     * format used for parsing. The JSON then goes to showGalery with the tapped entry's id and
     * type, using the static context.
     */
    public static void click(ConPost conPost) {
        stories.clear();
        stories.addAll(PostGson.getStoryList(postItems));
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        String str = gson.toJson(stories);
        PostGson.showGalery(context, conPost.getId(), conPost.getType(), str);
    }

    /**
     * Clearing runs before the guard, so refresh(true) always resets the lists. A request starts
     * only when more pages remain and none is in flight. For example, after pages 0 and 1 load,
     * page is 2: refresh(false) asks for page 2, and refresh(true) asks for page 0.
     */
    public static void refresh(boolean is_refresh) {
        if (is_refresh) {
            allClear();
        }
        // page == -1 means the last page has already been loaded
        if (page != -1 && !loading) {
            loading = true;
            RequestParams requestParams = new RequestParams();
            requestParams.add("page", "" + page);
            requestParams.add(ID, "" + id_2);
            getPostItem(requestParams, is_refresh);
        }

        Log.d(TAG, "refresh: page" + page);
    }

    /**
     * Appends thumbnail entries for one page, so results build up across pages. A type-80 post
     * gives one type-79 entry per image in its sub-items. Types 79, 70 and 60 take their single
     * sub-item's image, type 75 uses its video icon id, and other types add nothing. For example,
     * a type-80 post with 3 images plus a type-75 post gives 4 entries. Every URL asks for the
     * "large" size.
     */
    public static void itemToConPost(List<PostItem> list) {
        String imageSize = "large";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 80) {
                for (int j = 0; j < list.get(i).getSubItems().size(); j++) {
                    ConPost conPost = new ConPost();
                    conPost.setType(79);
                    conPost.setId(list.get(i).getSubItems().get(j).getImageItem().getId());
                    conPost.setImageUrl(ImageUrl.getImage(list.get(i).getSubItems().get(j).getImageItem().getImage(), imageSize));
                    conPostList.add(conPost);
                }
            } else if (list.get(i).getType() == 79) {
                ConPost conPost = new ConPost();
                conPost.setType(79);
                conPost.setId(list.get(i).getSubItem().getImageItem().getId());
                conPost.setImageUrl(ImageUrl.getImage(list.get(i).getSubItem().getImageItem().getImage(), imageSize));
                conPostList.add(conPost);
            } else if (list.get(i).getType() == 75) {
                ConPost conPost = new ConPost();
                conPost.setType(75);
                conPost.setId(list.get(i).getSubItem().getVideoItem().getId());
                conPost.setImageUrl(ImageUrl.getImage(list.get(i).getSubItem().getVideoItem().getIconId(), imageSize));
                conPostList.add(conPost);
            } else if (list.get(i).getType() == 70) {
                ConPost conPost = new ConPost();
                conPost.setType(70);
                conPost.setId(list.get(i).getSubItem().getGifImageItem().getId());
                conPost.setImageUrl(ImageUrl.getImage(list.get(i).getSubItem().getGifImageItem().getImage(), imageSize));
                conPostList.add(conPost);
            } else if (list.get(i).getType() == 60) {
                ConPost conPost = new ConPost();
                conPost.setType(60);
                conPost.setId(list.get(i).getSubItem().getSphereImageItem().getId());
                conPost.setImageUrl(ImageUrl.getImage(list.get(i).getSubItem().getSphereImageItem().getImage(), imageSize));
                conPostList.add(conPost);
            }
        }
        notifyAdaper();
    }

    /**
     * Needs a live view, because onDestroyView sets conPostAdapter to null.
     */
    public static void notifyAdaper() {
        conPostAdapter.notifyDataSetChanged();
    }

    public static void getPostItem(RequestParams requestParams, final boolean is_refresh) {
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "getPostItem url = http://api.sample-host.example/api/getUserPostItem?" + requestParams.toString());
        // With no connection no request is sent. The flag is cleared and the spinner is stopped
        // right away.
        if (Connection.Connection(context)) {
            loopjPost.get("http://api.sample-host.example/api/getUserPostItem",
                    requestParams, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONArray response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.i(TAG, response.toString());
                            try {
                                Log.i(TAG, "onSuccess url = http://api.sample-host.example/api/getUserPostItem?" + requestParams.toString());
                                // Clears again on success and sets page back to 0, so the page++
                                // below makes it 1. Trace: refresh(true) requests page 0, the
                                // success handler clears, and a non-empty reply leaves page at 1.
                                if (is_refresh) {
                                    allClear();
                                    mRefreshLayout.setRefreshing(false);
                                }
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = gsonBuilder.create();
                                List<PostItem> _list = Arrays
                                        .asList(gson.fromJson(response.toString(),
                                                PostItem[].class));
                                // An empty page sets page to -1, which blocks further
                                // refresh(false) calls until refresh(true) resets it through
                                // allClear.
                                if (_list.size() == 0) {
                                    page = -1;
                                } else {
                                    page++;
                                }
                                postItems.addAll(_list);
                                // Cleared before itemToConPost, so the next page can be requested
                                // as soon as this one is mapped.
                                loading = false;
                                itemToConPost(_list);
                            } catch (Exception e) {
                                loading = false;
                                Log.i(TAG, "onSuccess catch = " + e.toString());
                            }
                        }

                        // Handles a failure that comes with a JSON error body. page stays the
                        // same, so the next refresh asks for the same page. The null check covers
                        // a view already destroyed.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            loading = false;
                            if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                        }

                        // Handles a failure that comes with a plain-text body, with the same
                        // cleanup as the JSON case.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            loading = false;
                            if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                        }
                    });
        } else {
            loading = false;
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only when the host context implements the interface; otherwise it stays
        // null.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment does not keep it.
        mListener = null;
    }

    /**
     * Lets the hosting activity receive interactions from this fragment.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }

}
