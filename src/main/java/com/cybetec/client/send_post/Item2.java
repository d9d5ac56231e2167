/*
 * Plain data holder for one content item of a post: a display name and icon, an optional PostItem,
 * a list of PostImages, video details, a container type and lock, count and save flags. Each of
 * the three constructors fills a different subset of these fields; the rest keep their defaults
 * until a setter is called.
 */
package com.cybetec.client.send_post;

import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.new_post.PostImages;

import java.util.ArrayList;
import java.util.List;

public class Item2 {
    String name;
    int icon;
    PostItem postItem;

    int position;
    /**
     * Stays null unless setImgPath is called; no constructor sets it.
     */
    String imgPath = null;
    int extraType;

    String extraString;

    /**
     * Only the four-argument constructor or the setters move these from false and 0.
     */
    boolean lock = false;
    int count = 0;

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    /**
     * Every constructor resets this to false, so a new item never starts out saved.
     */
    boolean save = false;

    /**
     * Starts as an empty list, so getImgs is non-null unless setImgs is given null; setImgs stores
     * the given list itself.
     */
    List<PostImages> imgs = new ArrayList<>();

    /**
     * No PostItem is attached, so getPostItem returns null until setPostItem is called.
     */
    public Item2(String name, int icon) {
        this.name = name;
        this.icon = icon;
        save =false;
    }

    public List<PostImages> getImgs() {
        return imgs;
    }

    public void setImgs(List<PostImages> imgs) {
        this.imgs = imgs;
    }

    /**
     * The only constructor that sets the lock flag, count and container type; postItem stays null.
     */
    public Item2(String name, int icon, int count, String _conteinerType) {
        this.name = name;
        this.icon = icon;

        lock = true;
        this.count = count;
        conteinerType = _conteinerType;
        save =false;
    }

    /**
     * The only constructor that attaches a PostItem; lock stays false and count stays 0.
     */
    public Item2(String name, int icon, PostItem postItem) {
        this.name = name;
        this.icon = icon;
        this.postItem = postItem;
        save =false;
    }


    String conteinerType;

    public String getConteinerType() {
        return conteinerType;
    }

    public void setConteinerType(String conteinerType) {
        this.conteinerType = conteinerType;
    }

    /**
     * All four video fields start null and are filled only through their setters.
     */
    Long video_id;
    Long video_icon_id;
    String video_ex;
    String video_path;

    public Long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(Long video_id) {
        this.video_id = video_id;
    }

    public void setVideo_icon_id(Long video_icon_id) {
        this.video_icon_id = video_icon_id;
    }

    public Long getVideo_icon_id() {

        return video_icon_id;
    }

    public String getVideo_ex() {
        return video_ex;
    }

    public void setVideo_ex(String video_ex) {
        this.video_ex = video_ex;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }


    //Getter Setter

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }


    public PostItem getPostItem() {
        return postItem;
    }

    public void setPostItem(PostItem postItem) {
        this.postItem = postItem;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getExtraString() {
        return extraString;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
