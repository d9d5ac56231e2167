package com.cybetec.client.PostClasss;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cybetec.client.main_view.Post.PostFragment;
import com.cybetec.client.story.ImageGaleryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes and reads posts and item contents as JSON, with the date pattern every screen uses, picks
 * a post's gallery pages, and opens the gallery.
 */
public class PostGson {

    private static final Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();

    /**
     * Item types that ImageGaleryActivity shows as a page of their own.
     */
    private static final List<Integer> STORY_TYPES = Arrays.asList(ItemType.IMAGE, ItemType.VIDEO,
            ItemType.GIF, ItemType.SPHERE, ItemType.SOUND, ItemType.VIDEO_URL, ItemType.STRING, ItemType.TITLE);

    public static String getGson(Post post) {
        return gson.toJson(post);
    }

    public static Post getPost(String json) {
        return gson.fromJson(json, Post.class);
    }

    public static List<SubItem> getStoryList(Post post) {
        return getStoryList(post.getPostItems());
    }

    /**
     * The gallery pages of the items, in order: every image of an images item, and the content of
     * each single item of a STORY_TYPES type. Header, footer, ad, link, button and container rows
     * are left out.
     */
    public static List<SubItem> getStoryList(List<PostItem> postItems) {
        List<SubItem> stories = new ArrayList<>();
        for (PostItem postItem : postItems) {
            if (postItem.getType() == ItemType.IMAGES) {
                stories.addAll(postItem.getSubItems());
            } else if (postItem.getSubItem() != null && STORY_TYPES.contains(postItem.getSubItem().getType())) {
                stories.add(postItem.getSubItem());
            }
        }
        return stories;
    }

    /**
     * Opens the gallery on the post shown by PostFragment, at the page of that type and id.
     */
    public static void showGalery(Context context, Long id, int type) {
        showGalery(context, id, type, PostFragment.getPostGson(), "post");
    }

    /**
     * Opens the gallery on the given JSON array of SubItem, at the page of that type and id.
     */
    public static void showGalery(Context context, Long id, int type, String subItems) {
        showGalery(context, id, type, subItems, "post_item");
    }

    private static void showGalery(Context context, Long id, int type, String datas, String where) {
        Intent intent = new Intent(context, ImageGaleryActivity.class);
        intent.putExtra("datas", datas);
        intent.putExtra("where", where);
        intent.putExtra("data_id", (long) id);
        intent.putExtra("data_type", type);
        context.startActivity(intent);
    }

    public static String getImageItem(Long image) {
        return gson.toJson(new ImageItem(image));
    }

    public static String getGifItem(Long image, String url) {
        return gson.toJson(new GifImageItem(image, url));
    }

    public static String getSphereItem(Long image) {
        return gson.toJson(new SphereImageItem(image));
    }

    public static String getStringItem(String text) {
        return gson.toJson(new StringItem(text));
    }

    public static String getTitleItem(String text) {
        return gson.toJson(new TitleItem(text));
    }

    public static String getVideoItem(Long video, String url, Long iconId, String ex) {
        return gson.toJson(new VideoItem(video, url, iconId, ex));
    }

}
