/*
 * Shows a server-fed, paged list of notifications in a RecyclerView, with pull-to-refresh and
 * automatic loading of further pages as the user nears the end. refresh() optionally clears state,
 * then asks getNotifactions for the current page. getNotifactions parses the JSON array with Gson
 * and appends the items to the notifactions list, which the adapter holds by reference, then
 * advances or ends paging. The loading flag keeps paging fetches to one at a time, and request_id
 * lets only the newest request's callbacks change state. Tapping a row calls setShow for unread
 * items and passes the item, serialized as JSON, to TabActivity.goExtra.
 */
package com.cybetec.client.notifaction;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnenor.view.MySwipeRefreshLayout;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;
import com.cybetec.client.dummy.DummyContent;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifactionListFragment extends Fragment {

    /**
     * Static so goUp can reach it without an instance; it holds the list from whichever fragment
     * view was created last.
     */
    public static RecyclerView recyclerView;
    private OnListFragmentInteractionListener mListener;
    MySwipeRefreshLayout mRefreshLayout;

    final String TAG = "NotifactionListFragment";
    /**
     * Index of the next page to request: 0 after allClear, incremented after each non-empty page,
     * and -1 once an empty page arrives, which stops further fetches until a refresh.
     */
    int page = 0;
    /**
     * True while a fetch is outstanding; blocks paging fetches triggered from binding, but
     * refresh(true) ignores it.
     */
    boolean loading =false;
    /**
     * Read only in onCreateView; while it is false, a recreated view keeps the already loaded list
     * and continues from the current page.
     */
    boolean refresh;
    /**
     * Incremented on every getNotifactions call; each callback compares its captured copy with
     * this, so responses from superseded requests are ignored.
     */
    int request_id = 0;

    /**
     * The adapter keeps this same list instance, so every clear or addAll here changes what is
     * shown and must be followed by notifyAdaper.
     */
    List<Notifaction> notifactions = new ArrayList<>();
    Context context;
    NotifactionAdapter adapter;

    public NotifactionListFragment() {
    }

    public static NotifactionListFragment newInstance() {
        NotifactionListFragment fragment = new NotifactionListFragment();;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Log.d(TAG, "onCreate: "+getArguments().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup cont, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifaction_list, cont, false);

        TabActivity.expand();
        context = getContext();

        recyclerView = (RecyclerView) view.findViewById(R.id.notifaction_list);
        mRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_item);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NotifactionAdapter(notifactions);
        recyclerView.setAdapter(adapter);

        // Must come after setAdapter, because refresh and the response handler call notifyAdaper,
        // which dereferences adapter.
        refresh(refresh);

        mRefreshLayout.setScrollingView(recyclerView);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.clientColorAccent));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Defers the reload by 5 ms through the layout's message queue instead of running
                // it inside the listener callback.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh(true);
                    }
                }, 5);
            }
        });

        return view;
    }

    /**
     * Sends the id as a query parameter; on success it updates the tab's notification state and
     * reloads from page 0 so the new shown flag is displayed. Without a connection, or on failure,
     * nothing changes.
     */
    public void setShow(Long id)
    {
        RequestParams params = new RequestParams();
        // String concatenation turns a null id into the text "null" rather than throwing.
        params.add("id", "" + id);

        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "setShow url = http://notify-service.example/api/setNotifactionShow?" + params.toString());
        if(Connection.Connection(context)) {
            loopjPost.get("http://notify-service.example/api/setNotifactionShow", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    TabActivity.refreshUserNotifactions();
                    refresh(true);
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
     * Depends on onCreateView having run at least once; until then recyclerView is null.
     */
    public static void goUp()
    {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Resets only the list and the paging index; loading and request_id are untouched, and the
     * caller must notify the adapter.
     */
    public void allClear()
    {
        if(notifactions != null) {
            notifactions.clear();
        }
        page = 0;
    }

    /**
     * With true, the list is emptied and redrawn right away, and the loading check is bypassed so
     * a refresh starts even while a page fetch is pending. That older fetch is then dropped by the
     * request_id check. With false, nothing is requested once page is -1 or while loading.
     */
    public void refresh(boolean is_refresh)
    {
        if(is_refresh)
        {
            allClear();
            notifyAdaper();
        }
        // page == -1 means the last page has already been loaded
        if(page != -1 && (!loading || is_refresh)) {
            // Set before the request is sent so rows bound during the request cannot start
            // duplicate fetches.
            loading = true;

            RequestParams params = new RequestParams();
            params.add("page", ""+page);

            getNotifactions(params, is_refresh);
        }
        Log.d(TAG, "refresh: page"+page);
    }

    public void notifyAdaper()
    {
        Log.d(TAG, "notifyCommentAdaper: "+notifactions.size());
        adapter.notifyDataSetChanged();
    }

    public void getNotifactions(final RequestParams params, final boolean is_refresh)
    {
        LoopjPost loopjPost = Cook.profil();
        // Captured in a final local so each callback can tell whether a newer request has started
        // since.
        final int request = ++request_id;
        Log.i(TAG, "getPostComments url = http://notify-service.example/api/getNotifactions?" + params.toString());
        if(Connection.Connection(context)) {
            loopjPost.get("http://notify-service.example/api/getNotifactions", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    // Example: a page fetch gets request 3, then a refresh gets 4; when response 3
                    // arrives, 3 != 4 so it is discarded, and loading stays true until request 4
                    // finishes.
                    if(request != request_id) return;
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "onSuccess url = http://notify-service.example/api/getNotifactions?" + params.toString());
                        if(is_refresh)
                        {
                            // Resets the list and page again so the refreshed data starts from an
                            // empty list, and stops the pull-to-refresh spinner before parsing.
                            allClear();
                            mRefreshLayout.setRefreshing(false);
                        }

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // The same pattern is used when serializing an item in onClick, so dates
                        // parse and reserialize in one format.
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();

                        // Arrays.asList gives a fixed-size view of the parsed array; addAll copies
                        // its elements into the growable list.
                        List<Notifaction> _list = Arrays.asList(gson.fromJson(response.toString(), Notifaction[].class));

                        notifactions.addAll(_list);
                        // Example: after pages 0 and 1 returned items, page is 2; an empty reply
                        // sets it to -1, and later refresh(false) calls request nothing.
                        if(_list.size() == 0)
                        {
                            page = -1;
                        }
                        else
                        {
                            page ++;
                        }

                        notifyAdaper();
                        loading = false;
                    }
                    catch (Exception e){
                        // A parse failure leaves page unchanged, so the next bind near the end
                        // retries the same page.
                        loading = false;
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                    super.onFailure(statusCode, headers, e, response);
                    // Only the current request clears loading, so a stale failure cannot release
                    // the flag while a newer request is still pending.
                    if(request == request_id) {
                        loading = false;
                        if(is_refresh) mRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    if(request == request_id) {
                        loading = false;
                        if(is_refresh) mRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
        else
        {
            // Without a connection no request is sent, so loading is reset at once and page stays
            // the same for a later retry.
            loading = false;
            if(is_refresh) mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }

    /**
     * A non-static inner class, so it uses the fragment's context, setShow and refresh directly.
     */
    public class NotifactionAdapter extends RecyclerView.Adapter<NotifactionAdapter.ViewHolder> {

        final String TAG = "PostRecyclerViewAdapter";
        private final List<Notifaction> mValues;

        public NotifactionAdapter(List<Notifaction> items) {
            mValues = items;
        }

        @Override
        public NotifactionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_notifaction_view, parent, false);
            return new NotifactionAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final NotifactionAdapter.ViewHolder holder, final int position) {

            final Notifaction data = mValues.get(position);

            // Rows with getShow() false get the trans background, and the others get post_line.
            if(data.getShow() == false)
            {
                holder.notifaction.setBackgroundColor(context.getResources().getColor(R.color.trans));
            }
            else {
                holder.notifaction.setBackgroundColor(context.getResources().getColor(R.color.post_line));
            }

            // Kinds not handled below, such as NEW_MESSAGE or a post notification that is not a
            // comment, keep these empty values and show blank texts.
            String image_url = "";
            String title = "";
            String text = "";
            String date = "";

            // Post notifications take the avatar, name and time from the comment's author; the
            // other kinds use getUpdatedAt() for the date.
            if(data.getType() == NotifactionType.POST_NOTIFACTON)
            {
                if(data.getPostNotifaction()!=null) {
                    if (data.getPostNotifaction().getType() == PostNotifactionType.TYPE_COMMENT) {
                        image_url = ImageUrl.getImage(data.getPostNotifaction().getComment().getProfil().getAvatar(), "middle");
                        title = context.getResources().getString(R.string.new_comment);
                        text = data.getPostNotifaction().getComment().getProfil().getName();
                        date = data.getPostNotifaction().getComment().getCreatedAt();
                        holder.type.setImageResource(R.drawable.post_comment);
                    }
                }
            }
            else if(data.getType() == NotifactionType.FRIEND_REQUEST || data.getType() == NotifactionType.FRIENDSHIP_ACCEPT)
            {
                image_url = ImageUrl.getImage(data.getProfil().getAvatar(), "middle");
                if(data.getType() == NotifactionType.FRIEND_REQUEST) {
                    title = context.getResources().getString(R.string.friend_request);
                }
                else if( data.getType() == NotifactionType.FRIENDSHIP_ACCEPT)
                {
                    title = context.getResources().getString(R.string.friendship_accept);
                }
                text = data.getProfil().getName();
                date = data.getUpdatedAt();
                holder.type.setImageResource(R.drawable.person_black);
            }
            else if(data.getType() == NotifactionType.NEW_POST)
            {
                image_url = ImageUrl.getImage(data.getPost().getHeader().getProfil().getAvatar(), "middle");
                title = context.getResources().getString(R.string.friend_share_new_post);
                text = data.getPost().getHeader().getProfil().getName();
                date = data.getUpdatedAt();
                holder.type.setImageResource(R.drawable.person_black);
            }

            // Loads the avatar cropped to a circle, showing person_black while loading and if the
            // load fails.
            Glide.with(context)
                        .load(image_url)
                        .placeholder(R.drawable.person_black)
                        .error(R.drawable.person_black)
                        .centerCrop()
                        .crossFade()
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(holder.icon);

            holder.title.setText(title);
            holder.text.setText(text);
            holder.date.setText(date);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only unread items call setShow. The item is then serialized with the same
                    // date pattern used when the page was parsed.
                    if (data.getShow() == false) {
                        setShow(data.getId());
                    }

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();

                    TabActivity.goExtra("notifaction_data",gson.toJson(data));

                }
            });

            // load the next page when binding one of the last items
            if(position > mValues.size() - 3){
                // True only for the last two positions: with 20 items, binding position 18 or 19
                // triggers a fetch. With one item, position 0 does too. The checks in refresh stop
                // repeated calls from sending duplicate requests.
                refresh(false);
            }
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Looks up the row's child views once per inflated row, so rebinding a recycled row does
         * not search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public final View mView;
            public final RelativeLayout notifaction;
            public final ImageView icon;
            public final ImageView type;
            public final TextView title;
            public final TextView text;
            public final TextView date;

            public ViewHolder(View view) {
                super(view);
                mView = view;

                notifaction = (RelativeLayout) view.findViewById(R.id.notifaction_view);
                icon = (ImageView) view.findViewById(R.id.icon);
                type = (ImageView) view.findViewById(R.id.type);
                title = (TextView) view.findViewById(R.id.title);
                text = (TextView) view.findViewById(R.id.text);
                date = (TextView) view.findViewById(R.id.date);
            }
        }
    }
}
