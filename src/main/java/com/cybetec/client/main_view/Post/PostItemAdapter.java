/*
 * Turns one post's list of PostItem entries into RecyclerView rows, one row per entry. Because
 * getItemViewType returns the position, onCreateViewHolder reads the entry at that position and
 * inflates a layout picked by its integer type. onBindViewHolder then builds a sub-view helper for
 * the same type, which fills that layout. Whether the post belongs to the origin app is decided
 * once in the constructor. For origin posts, rows in some `where` contexts open the post in
 * TabActivity; for all other posts, every row shares one listener that starts the client activity
 * for the post's app.
 */
package com.cybetec.client.main_view.Post;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.R;
import com.cybetec.client.main_view.Post.PostSubView.NewPost;
import com.cybetec.client.main_view.Post.PostSubView.PostButton;
import com.cybetec.client.main_view.Post.PostSubView.PostContainer;
import com.cybetec.client.main_view.Post.PostSubView.PostHeader;
import com.cybetec.client.main_view.Post.PostSubView.PostImage;
import com.cybetec.client.main_view.Post.PostSubView.PostImages;
import com.cybetec.client.main_view.Post.PostSubView.PostTitle;
import com.cybetec.client.main_view.Post.PostSubView.PostVideoEmbed;
import com.cybetec.client.main_view.Post.PostSubView.PostWeb;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.post_view.PostMainFooter;

import java.util.List;

public class PostItemAdapter extends RecyclerView.Adapter<PostItemAdapter.ViewHolder> {
    final String TAG = "PostItemAdapter";
    private final Activity activity;
    private final List<PostItem> mValues;
    private final Context context;
    private final Post post;
    private final Long post_id;
    private final int post_type;
    private int where;
    /**
     * Decided once per adapter; a post with no app counts as origin, so its rows never get the
     * shared clickListener.
     */
    final boolean isOriginApp;
    /**
     * Null for origin posts; otherwise one shared instance that is set on every row and also
     * handed to PostImages.
     */
    private View.OnClickListener clickListener;

    // Each position gets its own view type so onCreateViewHolder can look up the item by position.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public PostItemAdapter(Activity activity, List<PostItem> _list, Context _context, int _where, Post _post) {
        this.activity = activity;
        mValues = _list;
        context = _context;
        where = _where;
        post = _post;
        post_type = post.getType();
        post_id = post.getId();
        // Only a non-null app is checked through AppCfg; every other case falls through to true.
        if (post.getApp() != null) {
            isOriginApp = AppCfg.isOriginApp(post.getApp().getId());
        } else {
            isOriginApp = true;
        }
        if (isOriginApp) {
            clickListener = null;
        } else {
            // The listener does nothing while TabActivity is showing, so repeated taps cannot
            // stack new activities on top of an open post.
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TabActivity.isShow()) {
                        Cfg.startClientActivity(TabActivity.activity, context, Codes.START_CLIENT_ACTIVITY_FROM_POST_ITEM_ADAPTER, post.getApp(), post_id);
                    }
                }
            };
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // viewType equals the position, so this is the entry at that position. For example,
        // position 3 holding a type-80 entry inflates post_grid_photo.
        int type = mValues.get(viewType).getType();
        View view;
        // This chain and the one in onBindViewHolder must stay in step: a type given a layout here
        // expects the matching helper there to fill it.
        if (type == -1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_header, parent, false);
        } else if (type == 79
                || type == 75
                || type == 70
                || type == 60
                || type == 55) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_image, parent, false);
        } else if (type == 80) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_grid_photo, parent, false);
        } else if (type == 15
                || type == 45) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_title, parent, false);
        } else if (type == 50) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_video_embed, parent, false);
        } else if (type == 10) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_button, parent, false);
        } else if (type == 30) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_video_embed, parent, false);
        } else if (type == -2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_footer, parent, false);
        } else if (type == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_container, parent, false);
        } else if (type == -5) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.time_line_ad, parent, false);
        } else if (type == -15) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_new_post_view, parent, false);
        } else {
            // Any type not listed above, including unknown server values, gets the post_unkown
            // layout and no helper in onBindViewHolder.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_unkown, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final PostItem data = mValues.get(position);
        int type = data.getType();

        // Exceptions thrown while a helper fills the row are logged and swallowed, so the click
        // handling below still runs for that row.
        try {
            Log.d(TAG, "onBindViewHolder: " + position);
            if (type == -1) {
                new PostHeader(activity, context, holder.mView, where, data.getSubItem(), post_id, post_type, post.getApp());
            } else if (type == 79
                    || type == 75
                    || type == 70
                    || type == 60
                    || type == 55) {
                new PostImage(context, holder.mView, where, data.getSubItem(), post_id, isOriginApp);
            } else if (type == 80) {
                // Unlike the other branches, this one passes the whole sub-item list and the
                // entry's own post id, along with the shared clickListener.
                new PostImages(context, holder.mView, where, data.getSubItems(), data.getPostId(), isOriginApp, clickListener);
            } else if (type == 15
                    || type == 45) {
                new PostTitle(context, holder.mView, where, data.getSubItem(), post_id, isOriginApp);
            } else if (type == 50) {
                new PostVideoEmbed(context, holder.mView, where, data.getSubItem(), post_id, isOriginApp);
            } else if (type == 10) {
                new PostButton(context, holder.mView, where, data.getSubItem(), post_id, isOriginApp);
            } else if (type == 30) {
                new PostWeb(context, holder.mView, where, data.getSubItem(), post_id, isOriginApp);
            } else if (type == -2) {
                new PostMainFooter(activity, context, holder.mView, where, post, post_type, post_id);
            } else if (type == 1) {
                new PostContainer(context, holder.mView, where, data, post_id);
            } else if (type == -15) {
                new NewPost(context,holder.mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: Exception " + e.toString());
        }

        // A type -15 row never gets a click listener for origin posts, and neither does any origin
        // row whose `where` is not 11 or 33.
        if (isOriginApp) {
            if (type != -15) {
                if (where == 11 || where == 33) {
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TabActivity.isShow()) {
                                // Opens the post by the entry's own post id, and only when
                                // TabActivity is not already showing one.
                                TabActivity.showPost(data.getPostId());
                            }
                        }
                    });
                }
            }
        } else {
            // For non-origin posts, every row type gets the same listener, including -15 rows.
            holder.mView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds only the inflated root view; each sub-view helper looks up its own child views from
     * mView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;


        public ViewHolder(View view) {
            super(view);
            mView = view;

        }

    }
}
