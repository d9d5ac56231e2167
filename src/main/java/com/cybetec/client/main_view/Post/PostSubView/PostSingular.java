/*
 * Builds the vertical list of a post's items and, on the single-post screen, inserts extra items
 * among them. The constructor binds the RecyclerView. For a SINGULAR view of a post whose type is
 * 3, it calls addAd before creating the PostItemAdapter, which reads data.getPostItems(). addAd
 * walks the items adding up getScore weights, asks isAdd whether a slot may go at each index once
 * the running score reaches 40, and records those indices. It then inserts a PostItem(-5) at each
 * recorded index. The where constants defined here are the context codes the other sub-views
 * compare against.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cybetec.client.AdCfg;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.R;
import com.cybetec.client.main_view.Post.PostItemAdapter;
import com.cybetec.client.new_post.Conteiner.Container;

import java.util.ArrayList;
import java.util.List;

public class PostSingular {
    public static final String TAG = "PostSingular";
    /**
     * Context codes passed as where. In the sub-views, DASHBORD and COMMENTS make taps open the
     * whole post, and other values open the gallery.
     */
    public static final int DASHBORD = 11;
    public static final int SINGULAR = 22;
    public static final int COMMENTS = 33;
    public static final int GALERY = 44;
    public final RecyclerView post_item;
    boolean scroll;
    int where;
    Activity activity;
    Post data;
    Context context;
    View view;
    int totalScore = 0;
    List<Integer> addpositions = new ArrayList<>();

    public PostSingular(Activity _activity, Context _context, View _view, int _where, Post _data) {
        activity = _activity;
        context = _context;
        where = _where;
        view = _view;


        data = _data;
        post_item = (RecyclerView) view.findViewById(R.id.post_item);
        post_item.setLayoutManager(new LinearLayoutManager(context));

        scroll = (where == SINGULAR);

        Log.d(TAG, "PostSingular: new________________________ post_id=" + data.getId());

        post_item.setNestedScrollingEnabled(false);

        if ((where == SINGULAR) && data.getType() == 3) {
            // Adds 50 pixels of bottom padding below the list; setPadding takes pixels.
            post_item.setPadding(0, 0, 0, 50);
            addAd();
        }

        // An exception while building the adapter is printed, and the list is left without an
        // adapter.
        try {
            PostItemAdapter adapter = new PostItemAdapter(activity, data.getPostItems(), context, where, data);
            post_item.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addAd() {
        if (AdCfg.isLine()) {
            addpositions.clear();
            // tmpScore is the weight gathered since the last recorded slot and resets at each one,
            // so slots are spaced by weight, not by item count. Example: three type-80 items with
            // 3 sub-items each weigh 15, reaching 45 at index 2; if isAdd allows it, index 2 is
            // recorded.
            int tmpScore = 0;
            for (int i = 0; i < data.getPostItems().size(); i++) {
                tmpScore += getScore(data.getPostItems().get(i));
                if (isAdd(i, tmpScore)) {
                    totalScore += tmpScore;
                    tmpScore = 0;
                    addpositions(i);
                }
            }
            // totalScore is only logged.
            totalScore += tmpScore;

            // each inserted ad shifts the following positions by one
            int add = 0;
            // Example: recorded indices [2, 6] give insertions at 2 and then at 7, so each new
            // item lands just before the item that was originally at its index.
            for (int i = 0; i < addpositions.size(); i++) {
                add(addpositions.get(i) + add);
                add++;
            }
            Log.d(TAG, "addAd: totalScore=" + totalScore);
        }
    }


    public void add(int position) {
        // Inserts a new PostItem(-5) at position, moving the item there and every later one down
        // by one index.
        PostItem postItem = new PostItem(-5);
        data.getPostItems().add(position, postItem);
    }

    public void addpositions(int position) {
        addpositions.add(position);
    }

    /**
     * Allows a slot only once the running score is at least 40. At that point index 0 always
     * qualifies, even in a one-item list, because it is checked first. The last index never
     * qualifies, and neither does an index just after a type-15 item or just before a type-10
     * item.
     */
    public boolean isAdd(int i, int score) {
        Log.d(TAG, "isAdd: position=" + i + " score=" + score);
        boolean res = false;
        if (!(score < 40)) {
            if (i == 0) {
                res = true;
            } else if (i == data.getPostItems().size() - 1) {
                res = false;
            } else if (data.getPostItems().get(i - 1).getType() == 15) {
                res = false;
            } else if (i < (data.getPostItems().size())
                    && data.getPostItems().get(i + 1).getType() == 10) {
                res = false;
            } else {
                res = true;
            }
        }
        return res;
    }

    /**
     * Weighs one item by its type; the 5 set first is kept by the types that set 5 and by the
     * type-1 null cases below, and unlisted types weigh 4.
     */
    public int getScore(PostItem postItem) {
        int score = 5;
        int type = postItem.getType();

        switch (type) {

            // Type 80 weighs by its number of sub-items; counts not listed, including 0 and 11–14,
            // weigh 15.
            case 80:
                int count = postItem.getSubItems().size();
                if (count == 1) score = 5;
                else if (count == 2) score = 10;
                else if (count == 3) score = 15;
                else if (count == 4) score = 20;
                else if (count == 5) score = 12;
                else if (count == 6) score = 8;
                else if (count == 7) score = 14;
                else if (count == 8) score = 12;
                else if (count == 9) score = 18;
                else if (count == 10) score = 14;
                else if (count == 15) score = 10;
                else if (count == 20) score = 14;
                else if (count == 30) score = 14;
                else score = 15;
                break;
            case 79:
                score = 5;
                break;
            case 75:
                score = 10;
                break;
            case 70:
                score = 4;
                break;
            case 60:
                score = 4;
                break;
            case 55:
            case 50:
            case 45:
            case 30:
                score = 5;
                break;
            case 15:
                score = 1;
                break;
            case 10:
                score = 1;
                break;
            // Type 1 weighs by the container's view type; container and grid styles weigh per
            // post, so a big_conteiner_title_on container with 3 posts weighs 12. A null container
            // or a null post list keeps the starting weight of 5.
            case 1:
                Container container = postItem.getContainer();
                if (container != null) {
                    if (container.getConPosts() != null) {
                        String viewType = container.getViewType();
                        if (viewType.equals("big_slider_title_on")) {
                            score = 4;
                        } else if (viewType.equals("big_slider_title_off")) {
                            score = 4;
                        } else if (viewType.equals("small_slider_title_on_vertical")) {
                            score = 2;
                        } else if (viewType.equals("small_slider_title_on_horizontal")) {
                            score = 2;
                        } else if (viewType.equals("small_slider_title_off")) {
                            score = 2;
                        } else if (viewType.equals("big_conteiner_title_on")) {
                            score = container.getConPosts().size() * 4;
                        } else if (viewType.equals("big_conteiner_title_off")) {
                            score = container.getConPosts().size() * 4;
                        } else if (viewType.equals("small_conteiner_title_on")) {
                            score = container.getConPosts().size() * 2;
                        } else if (viewType.equals("two_grid_title_on")) {
                            score = container.getConPosts().size() * 2;
                        } else if (viewType.equals("two_grid_title_off")) {
                            score = container.getConPosts().size() * 2;
                        } else if (viewType.equals("three_grid_title_off")) {
                            score = container.getConPosts().size() * 2;
                        } else if (viewType.equals("four_grid_title_off")) {
                            score = container.getConPosts().size() * 2;
                        } else {
                            score = 4;
                        }
                    }
                }
                break;
            default:
                score = 4;
                break;
        }

        return score;
    }
}
