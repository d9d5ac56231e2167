/*
 * Lays out a post's images in up to three views: one thumbnail image and two RecyclerView rows,
 * each row filled by a PostGridPhotoListAdapter. The constructor binds the views and wires taps
 * according to isOriginApp and where. It then passes a copy of the sub-items to photoGrid, which
 * splits them between the thumbnail and the two rows and picks each row's column count and image
 * size. In the DASHBORD and COMMENTS contexts the split follows a fixed table by image count;
 * elsewhere the column count grows with the count and any remainder goes on the top row. photoGrid
 * also sets sub_id, which the thumbnail's tap handler reads later.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.PostGridPhotoListAdapter;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.ArrayList;
import java.util.List;

public class PostImages {
    public static final String TAG = "PostImages";
    RecyclerView grid_photo_list_1;
    RecyclerView grid_photo_list_2;
    ImageView post_grid_photo_thumb;
    /**
     * Size labels handed to PostGridPhotoListAdapter: rows of one or two columns get LARGE, and
     * rows of three to five get MIDDLE.
     */
    String LARGE = "large";
    String MIDDLE = "middle";
    String ORIGINAL = "original";
    Context context;
    int where;
    /**
     * Id of the sub-item shown in the thumbnail; set by photoGrid and read when the thumbnail is
     * tapped outside DASHBORD and COMMENTS, to open the gallery at that item.
     */
    Long sub_id = 0L;
    boolean isOriginApp;
    Long post_id;
    private View.OnClickListener clickListener;

    public PostImages(Context _context, View _view, int _where, List<SubItem> subItems, Long _post_id, boolean _isOriginApp, View.OnClickListener _clickListener) {
        clickListener = _clickListener;
        isOriginApp = _isOriginApp;
        context = _context;
        where = _where;
        post_id = _post_id;
        grid_photo_list_1 = (RecyclerView) _view.findViewById(R.id.grid_photo_list_1);
        grid_photo_list_2 = (RecyclerView) _view.findViewById(R.id.grid_photo_list_2);
        post_grid_photo_thumb = (ImageView) _view.findViewById(R.id.post_grid_photo_thumb);

        grid_photo_list_1.setNestedScrollingEnabled(false);
        grid_photo_list_2.setNestedScrollingEnabled(false);
        // When isOriginApp is true, only the DASHBORD context gets listeners here, each opening
        // the whole post unless TabActivity.isShow() is true; in its other contexts only the
        // thumbnail gets a listener, set later in photoGrid. When isOriginApp is false, all three
        // views share the caller's listener.
        if (isOriginApp) {
            if (where == PostSingular.DASHBORD) {
                grid_photo_list_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TabActivity.isShow()) {
                            Log.d(TAG, "showPost: x ");
                            TabActivity.showPost(post_id);
                        }
                    }

                });
                grid_photo_list_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TabActivity.isShow()) {
                            Log.d(TAG, "showPost: y ");
                            TabActivity.showPost(post_id);
                        }
                    }

                });
                post_grid_photo_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TabActivity.isShow()) {
                            Log.d(TAG, "showPost: z ");
                            TabActivity.showPost(post_id);
                        }
                    }
                });
            }
        } else {
            grid_photo_list_1.setOnClickListener(clickListener);
            grid_photo_list_2.setOnClickListener(clickListener);
            post_grid_photo_thumb.setOnClickListener(clickListener);
        }

        // photoGrid removes the first item from the list it receives, so it gets a copy and the
        // caller's subItems list is not changed.
        List<SubItem> list = new ArrayList<>();
        list.addAll(subItems);
        photoGrid(where, list);
    }

    public void photoGrid(int where, List<SubItem> list) {
        // Detail mode covers every where value other than DASHBORD and COMMENTS; only those two
        // list contexts use the thumbnail.
        boolean detail = (where != PostSingular.DASHBORD && where != PostSingular.COMMENTS);
        boolean thumb = false;
        Long thumb_id = 0L;

        List<SubItem> list1 = new ArrayList<>();
        List<SubItem> list2 = new ArrayList<>();

        int count1 = 0;
        int count2 = 0;
        String view_1_grid_photo_list = LARGE;
        String view_2_grid_photo_list = LARGE;

        if (detail) {

            // The lower row's column count grows with the image count: 0–4 gives 1, 5–10 gives 2,
            // 11–20 gives 3, 21–30 gives 4, and over 30 gives 5. count2 is at least 1 for every
            // size, so the modulo below cannot divide by zero.
            if (list.size() < 5) {
                count2 = 1;
            } else if (list.size() > 4 && list.size() < 11) {
                count2 = 2;
            } else if (list.size() > 10 && list.size() < 21) {
                count2 = 3;
            } else if (list.size() > 20 && list.size() < 31) {
                count2 = 4;
            } else if (list.size() > 30) {
                count2 = 5;
            }

            // Leftover images that do not fill a whole row go first, in their own row of count1
            // columns. Example: 7 images give count2 = 2 and count1 = 1, so one image in a
            // single-column list, then six in a two-column grid.
            count1 = list.size() % count2;

            if (count1 > 0) {
                for (int i = 0; i < count1; i++) {
                    list1.add(list.get(i));
                }
                for (int i = count1; i < list.size(); i++) {
                    list2.add(list.get(i));
                }
            } else {
                // With no leftover, every image goes in the first row with count2 columns and the
                // second row stays empty. Example: 12 images give three columns and four rows. An
                // empty list also lands here and leaves both rows unset.
                count1 = count2;
                list1.addAll(list);
            }

        } else {
            // The list contexts use fixed layouts. Except with exactly two images, the first image
            // becomes the thumbnail and is removed, and the rest fill rows of set widths; for
            // example, 6 images give the thumbnail, then 2 across, then 3 across. One image shows
            // only the thumbnail, and an empty list shows nothing.
            if (list.size() == 1) {
                thumb = true;
                thumb_id = list.get(0).getImageItem().getImage();
                sub_id = list.get(0).getId();
                list.remove(0);
            } else if (list.size() == 2) {
                list1.addAll(list);
                count1 = 2;
            } else if (list.size() == 3) {
                thumb = true;
                thumb_id = list.get(0).getImageItem().getImage();
                sub_id = list.get(0).getId();
                list.remove(0);

                count1 = 2;
                list1.addAll(list);
            } else if (list.size() == 4) {
                thumb = true;
                thumb_id = list.get(0).getImageItem().getImage();
                sub_id = list.get(0).getId();
                list.remove(0);

                count1 = 3;
                list1.addAll(list);
            } else if (list.size() == 5) {

                thumb = true;
                thumb_id = list.get(0).getImageItem().getImage();
                sub_id = list.get(0).getId();
                list.remove(0);

                count1 = 4;
                list1.addAll(list);
            } else if (list.size() == 6) {

                thumb = true;
                thumb_id = list.get(0).getImageItem().getImage();
                sub_id = list.get(0).getId();
                list.remove(0);

                count1 = 2;
                count2 = 3;

                list1.add(list.get(0));
                list1.add(list.get(1));

                list2.add(list.get(2));
                list2.add(list.get(3));
                list2.add(list.get(4));

            } else if (list.size() == 7) {

                thumb = true;
                thumb_id = list.get(0).getImageItem().getImage();
                sub_id = list.get(0).getId();
                list.remove(0);

                count1 = 2;
                count2 = 4;

                list1.add(list.get(0));
                list1.add(list.get(1));

                list2.add(list.get(2));
                list2.add(list.get(3));
                list2.add(list.get(4));
                list2.add(list.get(5));

            } else if (list.size() == 8 || list.size() > 8) {

                // With 8 or more images, only the thumbnail plus the next seven (3 across, then 4
                // across) are shown.
                thumb = true;
                thumb_id = list.get(0).getImageItem().getImage();
                sub_id = list.get(0).getId();
                list.remove(0);

                count1 = 3;
                count2 = 4;

                list1.add(list.get(0));
                list1.add(list.get(1));
                list1.add(list.get(2));

                list2.add(list.get(3));
                list2.add(list.get(4));
                list2.add(list.get(5));
                list2.add(list.get(6));
            }
        }

        // The thumbnail loads the original-size image for its id, fitted inside the view, with a
        // placeholder while loading and an error drawable on failure.
        if (thumb) {
            Glide.with(context)
                    .load(ImageUrl.getOriginal(thumb_id))
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_back)
                    .fitCenter()
                    .crossFade()
                    .into(post_grid_photo_thumb);
            // Replaces any thumbnail listener set in the constructor: DASHBORD and COMMENTS open
            // the post, and other contexts open the gallery at sub_id, passing the fixed value 79.
            if (isOriginApp) {
                post_grid_photo_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TabActivity.isShow()) {
                            if (where == PostSingular.DASHBORD || where == PostSingular.COMMENTS) {
                                TabActivity.showPost(post_id);
                            } else {
                                PostGson.showGalery(context, sub_id, 79);
                            }
                        }
                    }
                });
            }
        }
        // Rows of one or two columns use LARGE images and rows of three to five use MIDDLE; a
        // count outside 1–5 keeps the LARGE default.
        if (list1.size() > 0) {
            if (count1 == 1) {
                view_1_grid_photo_list = LARGE;
            } else if (count1 == 2) {
                view_1_grid_photo_list = LARGE;
            } else if (count1 == 3) {
                view_1_grid_photo_list = MIDDLE;
            } else if (count1 == 4) {
                view_1_grid_photo_list = MIDDLE;
            } else if (count1 == 5) {
                view_1_grid_photo_list = MIDDLE;
            }

            // A single column uses a vertical LinearLayoutManager; wider rows use a
            // GridLayoutManager with count1 columns.
            if (count1 <= 1) {
                grid_photo_list_1.setLayoutManager(new LinearLayoutManager(context));
            } else {
                grid_photo_list_1.setLayoutManager(new GridLayoutManager(context, count1));
            }

            // The adapter is handed the row's items and size label, along with the same tap
            // context (where, post_id, isOriginApp, clickListener).
            PostGridPhotoListAdapter adapter_1 = new PostGridPhotoListAdapter(list1, context, view_1_grid_photo_list, where, post_id, isOriginApp, clickListener);
            grid_photo_list_1.setAdapter(adapter_1);

        }

        // The second row mirrors the first, using count2 and list2. It only has items in detail
        // mode when there is a remainder, or for 6 or more images in the list contexts.
        if (list2.size() > 0) {

            if (count2 == 1) {
                view_2_grid_photo_list = LARGE;
            } else if (count2 == 2) {
                view_2_grid_photo_list = LARGE;
            } else if (count2 == 3) {
                view_2_grid_photo_list = MIDDLE;
            } else if (count2 == 4) {
                view_2_grid_photo_list = MIDDLE;
            } else if (count2 == 5) {
                view_2_grid_photo_list = MIDDLE;
            }

            if (count2 <= 1) {
                grid_photo_list_2.setLayoutManager(new LinearLayoutManager(context));
            } else {
                grid_photo_list_2.setLayoutManager(new GridLayoutManager(context, count2));
            }
            PostGridPhotoListAdapter adapter_2 = new PostGridPhotoListAdapter(list2, context, view_2_grid_photo_list, where, post_id, isOriginApp, clickListener);
            grid_photo_list_2.setAdapter(adapter_2);

        }

    }
}
