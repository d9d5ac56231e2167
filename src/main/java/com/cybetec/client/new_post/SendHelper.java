/*
 * Reads values out of an Item's nested post structure without dereferencing a missing link. Each
 * method walks a chain such as getPostItem, getSubItem, a typed sub-item and its extra, and
 * returns null, 0 or false at the first missing link. Most methods return a path, title or id
 * directly, while the button, link, video-URL and container getters serialize the found object to
 * JSON with Gson. The class holds no state, only setVideo changes its argument, and the Item
 * passed in must itself be non-null.
 */
package com.cybetec.client.new_post;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cybetec.client.PostClasss.SubItem;

public class SendHelper {


    /**
     * Returns the title of the sub-item's string item, or null when the post item, sub-item,
     * string item or title is missing.
     */
    String getStringText(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getStringItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getStringItem().getTitle() == null){
            return null;
        }else {
            return data.getPostItem().getSubItem().getStringItem().getTitle();
        }
    }
    /**
     * Follows the same chain as getStringText, but through the title item.
     */
    String getTitleText(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getTitleItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getTitleItem().getTitle() == null){
            return null;
        }else {
            return data.getPostItem().getSubItem().getTitleItem().getTitle();
        }
    }
    /**
     * Returns 0 when there is no post item, which cannot be told apart from a real position 0.
     */
    int getItemPosition(Item data){
        if(data.getPostItem() == null) {
            return 0;
        }else {
            return data.getPostItem().getPosition();
        }
    }
    /**
     * Reads the post item's mm flag as it is, or false when there is no post item; isItemSingular
     * below follows the same rule.
     */
    boolean isItemMM(Item data){
        if(data.getPostItem() == null) {
            return false;
        }else {
            return data.getPostItem().isMm();
        }
    }
    boolean isItemSingular(Item data){
        if(data.getPostItem() == null) {
            return false;
        }else {
            return data.getPostItem().isSingular();
        }
    }
    /**
     * Returns the whole button item as JSON rather than a single field. A new Gson is built on
     * every call with the pattern M/d/yy hh:mm a, which writes Date fields with a two-digit year
     * and a 12-hour time with AM/PM marker. getLinkText, getVideoUrlText and getContainerText use
     * the same setup.
     */
    String getButtonText(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getButtonItem() == null){
            return null;
        }else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            return gson.toJson(data.getPostItem().getSubItem().getButtonItem());
        }
    }
    String getLinkText(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getLinkItem() == null){
            return null;
        }else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            return gson.toJson(data.getPostItem().getSubItem().getLinkItem());
        }
    }
    String getVideoUrlText(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoUrlItem() == null){
            return null;
        }else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            return gson.toJson(data.getPostItem().getSubItem().getVideoUrlItem());
        }
    }
    /**
     * Serializes the container attached to the post item itself rather than to its sub-item, so no
     * getSubItem check is needed.
     */
    String getContainerText(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getContainer() == null){
            return null;
        }else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            return gson.toJson(data.getPostItem().getContainer());
        }
    }

    /**
     * Returns the file path stored in the image item's extra. getSpherePath and getGifPath follow
     * the same chain through the sphere and GIF image items.
     */
    String getImagePath(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getImageItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getImageItem().getExtra() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getImageItem().getExtra().getPath() == null){
            return null;
        }else {
            return data.getPostItem().getSubItem().getImageItem().getExtra().getPath();
        }
    }
    String getSpherePath(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getSphereImageItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getSphereImageItem().getExtra() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getSphereImageItem().getExtra().getPath() == null){
            return null;
        }else {
            return data.getPostItem().getSubItem().getSphereImageItem().getExtra().getPath();
        }
    }
    String getGifPath(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getGifImageItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getGifImageItem().getExtra() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getGifImageItem().getExtra().getPath() == null){
            return null;
        }else {
            return data.getPostItem().getSubItem().getGifImageItem().getExtra().getPath();
        }
    }


    /**
     * True when a post item exists and its id is nonzero, so a negative id also counts.
     */
    boolean isCreateImagesItem(Item data){
        if(data.getPostItem() == null){
            return false;
        }else if(data.getPostItem().getId() == 0){
            return false;
        }else {
            return true;
        }
    }
    /**
     * Looks only at the first element of the post item's sub-item list, not at the single sub-item
     * the other methods use, and returns null for an empty list. Elements are cast to SubItem, so
     * the list must hold SubItem instances.
     */
    String getImagesImageFirstPath(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItems() == null){
            return null;
        }else if(data.getPostItem().getSubItems().size() <= 0){
            return null;
        }else if(((SubItem) data.getPostItem().getSubItems().get(0)).getImageItem() == null){
            return null;
        }else if(((SubItem) data.getPostItem().getSubItems().get(0)).getImageItem().getExtra() == null){
            return null;
        }else if(((SubItem) data.getPostItem().getSubItems().get(0)).getImageItem().getExtra().getPath() == null){
            return null;
        }else {
            return ((SubItem) data.getPostItem().getSubItems().get(0)).getImageItem().getExtra().getPath();
        }
    }

    /**
     * The video file path comes from getVideoExtra, while getVideoThumbPath reads the thumbnail
     * path from getThumbExtra of the same video item.
     */
    String getVideoPath(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem().getVideoExtra() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem().getVideoExtra().getPath() == null){
            return null;
        }else {
            return data.getPostItem().getSubItem().getVideoItem().getVideoExtra().getPath();
        }
    }
    /**
     * Returns the video id stored on the video item, or null if any link in the chain or the id
     * itself is missing.
     */
    Long getVideo(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem().getVideo() == null){
            return null;
        }else {
            return data.getPostItem().getSubItem().getVideoItem().getVideo();
        }
    }
    /**
     * Stores videoId on the video item and returns what getVideo reports afterwards. Null means
     * the chain was incomplete and nothing was stored, or that videoId itself was null.
     */
    Long setVideo(Item data, Long videoId){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem() == null){
            return null;
        }else {
            data.getPostItem().getSubItem().getVideoItem().setVideo(videoId);
            return data.getPostItem().getSubItem().getVideoItem().getVideo();
        }
    }
    String getVideoThumbPath(Item data){
        if(data.getPostItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem().getThumbExtra() == null){
            return null;
        }else if(data.getPostItem().getSubItem().getVideoItem().getThumbExtra().getPath() == null){
            return null;
        }else {
            return data.getPostItem().getSubItem().getVideoItem().getThumbExtra().getPath();
        }
    }




    /**
     * Reads the thumbnail from the Item's post config rather than its post item, so it still works
     * when getPostItem is null.
     */
    String getPostThumbPath(Item data){
        if(data.getPostConfig() == null){
            return null;
        }else if(data.getPostConfig().getPostThumb() == null){
            return null;
        }else if(data.getPostConfig().getPostThumb().getPath() == null){
            return null;
        }else {
            return data.getPostConfig().getPostThumb().getPath();
        }
    }








}
