/*
 * Describes one block of a post in the editor: a display name and icon, the PostItem that carries
 * its content, local paths and links, and per-item values such as images, video ids, a try count
 * and two timestamps. An item is usually built with a constructor that sets name and icon. One of
 * the new...Item methods then creates a PostItem of the matching kind, attaches it and stores a
 * path or link in extra, extraString or imgPath, returning this so calls can chain. The
 * package-private methods at the end pass this item to the matching SendHelper methods, which read
 * its fields. DraftPost.setCo adds up the entries in imgs when it totals a draft's files.
 */
package com.cybetec.client.new_post;

import android.content.Context;

import com.cybetec.client.PostClasss.ButtonItem;
import com.cybetec.client.PostClasss.LinkItem;
import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.PostClasss.VideoUrlItem;
import com.cybetec.client.R;
import com.cybetec.client.automatic.ItemServerCfg;
import com.cybetec.client.new_post.Conteiner.Container;

import java.util.ArrayList;
import java.util.List;

public class Item extends SendHelper{
    int extraType;
    private ItemExtra extra;
    private PostConfig postConfig;
    String name;
    int icon;
    PostItem postItem;
    String extraString;
    String imgPath = null;
    /**
     * Only the four-argument constructor sets lock to true; every other constructor leaves it
     * false.
     */
    boolean lock = false;
    String conteinerType;
    /**
     * Changed only by the four-argument constructor or by setCount.
     */
    int count = 0;
    int position;
    private int action = 0;
    private Long itemTime = 0L;
    private Long lastTime = 0L;
    private int type;
    /**
     * Starts at 1, not 0.
     */
    private int tryCount = 1;

    private ItemServerCfg itemServerCfg;
    boolean save = false;
    /**
     * Starts as an empty list, so DraftPost.setCo can call size() on it unless setImgs has
     * replaced it with null.
     */
    List<PostImages> imgs = new ArrayList<PostImages>();
    Long video_id, video_icon_id;
    String video_ex, video_path;


    public Item(String name, int icon) {
        this.name = name;
        this.icon = icon;
        save = false;
    }
    public Item() {
        save = false;
    }

    /**
     * Creates no PostItem, so getPostItem stays null until one is set. DraftPost.setCo reads
     * getPostItem().getType(), so such an item needs a PostItem before a draft holding it is
     * counted.
     */
    public Item(String name, int icon, int count, String conteinerType) {
        this.name = name;
        this.icon = icon;
        this.lock = true;
        this.count = count;
        this.conteinerType = conteinerType;
        save = false;
    }

    public Item(String name, int icon, PostItem postItem) {
        this.name = name;
        this.icon = icon;
        this.postItem = postItem;
        save = false;
    }

    public String getConteinerType() {
        return conteinerType;
    }

    public void setConteinerType(String conteinerType) {
        this.conteinerType = conteinerType;
    }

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

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public List<PostImages> getImgs() {
        return imgs;
    }

    public void setImgs(List<PostImages> imgs) {
        this.imgs = imgs;
    }

    /**
     * The Item type set here is separate from the PostItem's type, which the new...Item methods
     * set on their own.
     */
    public Item(String name, int icon, int type) {
        this.name = name;
        this.icon = icon;
        this.save = false;
        setType(type);
    }

    /**
     * init runs before setType and uses type only to choose the name and icon.
     */
    public Item(Context context,int type) {
        init(context,type);
        this.save = false;
        setType(type);
    }

    /**
     * Types 79 and 80 share the photo icon, and 50 and 75 share the video icon. A type not listed
     * here leaves name null and icon 0. For a listed type, context must not be null, because the
     * name comes from its resources.
     */
    public void init(Context context, int type){
        if (type == 80){
            this.name = context.getString(R.string.photos);
            this.icon = R.drawable.photo;
        }else if(type == 79){
            this.name = context.getString(R.string.photo);
            this.icon = R.drawable.photo;
        }else if(type == 60){
            this.name = context.getString(R.string.sphere);
            this.icon = R.drawable.panorama;
        }else if(type == 70){
            this.name = context.getString(R.string.gif);
            this.icon = R.drawable.gif;
        }else if(type == 10){
            this.name = context.getString(R.string.button);
            this.icon = R.drawable.button_item;
        }else if(type == 30){
            this.name = context.getString(R.string.link);
            this.icon = R.drawable.link;
        }else if(type == 50){
            this.name = context.getString(R.string.video_from_web);
            this.icon = R.drawable.video;
        }else if(type == 75){
            this.name = context.getString(R.string.video);
            this.icon = R.drawable.video;
        }
    }
    /**
     * paths must hold at least one entry, since the ItemExtra is built from the first one; an
     * empty list throws IndexOutOfBoundsException.
     */
    public Item newImagesItem(ArrayList<String> paths){
        PostItem postItem = new PostItem();
        postItem.newImages(paths);
        setPostItem(postItem);
        setExtra(new ItemExtra(paths.get(0)));
        return  this;
    }
    /**
     * Single image, sphere and gif items follow the same pattern: a PostItem built from the path,
     * and the same path wrapped in an ItemExtra.
     */
    public Item newImageItem(String path){
        PostItem postItem = new PostItem();
        postItem.newImage(path);
        setPostItem(postItem);
        setExtra(new ItemExtra(path));
        return  this;
    }
    public Item newSphereItem(String path){
        PostItem postItem = new PostItem();
        postItem.newSphere(path);
        setPostItem(postItem);
        setExtra(new ItemExtra(path));
        return  this;
    }
    /**
     * The extra gets the thumbnail path, not the video path; the video path goes only into the
     * PostItem.
     */
    public Item newVideoItem(String video_path, String thumb_path){
        PostItem postItem = new PostItem();
        postItem.newVideoItem(video_path, thumb_path);
        setPostItem(postItem);
        setExtra(new ItemExtra(thumb_path));
        return  this;
    }
    public Item newGifItem(String path){
        PostItem postItem = new PostItem();
        postItem.newGif(path);
        setPostItem(postItem);
        setExtra(new ItemExtra(path));
        return  this;
    }

    /**
     * Button and string items set no extra, so getExtra keeps its earlier value, which is null on
     * a new item.
     */
    public Item newButtonItem(ButtonItem buttonItem){
        PostItem postItem = new PostItem();
        postItem.newButtonItem(buttonItem);
        setPostItem(postItem);
        return  this;
    }
    public Item newStringItem(int type,String string){
        PostItem postItem = new PostItem();
        postItem.newStringItem(type,string);
        setPostItem(postItem);
        return  this;
    }
    /**
     * Sets no PostItem: it only changes type to -10 and keeps the config.
     */
    public Item newPostConfig(PostConfig postConfig) {
        type = -10;
        this.postConfig = postConfig;
        return  this;
    }

    /**
     * Builds a PostItem of type 1, not mm and singular. The poster path goes into extraString,
     * whereas link and web-video items put it into extra and imgPath and keep the link in
     * extraString.
     */
    public Item newContainerItem(Container container, String posterPath) {
        PostItem postItem = new PostItem();
        postItem.setType(1);
        postItem.setIsMm(false);
        postItem.setIsSingular(true);
        postItem.setContainer(container);
        setPostItem(postItem);
        setExtraString(posterPath);
        return  this;
    }

    /**
     * Differs from newLinkItem only in PostItem type 50 versus 30, isMm true versus false, and the
     * SubItem factory used. Both store posterPath in extra and imgPath and the link in
     * extraString.
     */
    public Item newVideoUrlItem(VideoUrlItem videoUrlItem, String link, String posterPath) {
        PostItem postItem = new PostItem();
        postItem.setType(50);
        postItem.setIsMm(true);
        postItem.setIsSingular(true);
        SubItem subItem = new SubItem();
        subItem.newVideoUrlItem(videoUrlItem);
        postItem.setSubItem(subItem);
        setPostItem(postItem);
        setExtra(new ItemExtra(posterPath));
        setExtraString(link);
        setImgPath(posterPath);
        return this;
    }

    public Item newLinkItem(LinkItem linkItem, String link, String posterPath) {
        PostItem postItem = new PostItem();
        postItem.setType(30);
        postItem.setIsMm(false);
        postItem.setIsSingular(true);
        SubItem subItem = new SubItem();
        subItem.newUrlItem(linkItem);
        postItem.setSubItem(subItem);
        setPostItem(postItem);
        setExtra(new ItemExtra(posterPath));
        setExtraString(link);
        setImgPath(posterPath);
        return this;
    }

    public ItemServerCfg getItemServerCfg() {
        return itemServerCfg;
    }

    public void setItemServerCfg(ItemServerCfg itemServerCfg) {
        this.itemServerCfg = itemServerCfg;
    }


    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }


    public Long getItemTime() {
        return itemTime;
    }

    public void setItemTime(Long itemTime) {
        this.itemTime = itemTime;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ItemExtra getExtra() {
        return extra;
    }

    public void setExtra(ItemExtra extra) {
        this.extra = extra;
    }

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

    public PostConfig getPostConfig() {
        return postConfig;
    }

    public void setPostConfig(PostConfig postConfig) {
        this.postConfig = postConfig;
    }


    //方法说明： 不同type的item的提取method
    String getStringText(){
        return super.getStringText(this);
    }
    String getTitleText(){
        return super.getTitleText(this);
    }
    /**
     * Reads the field directly, unlike the neighbouring methods, which go through SendHelper.
     */
    int getItemPosition(){
        return position;
    }
    boolean isItemMM(){
        return super.isItemMM(this);
    }

    boolean isItemSingular(){
        return super.isItemSingular(this);
    }
    String getButtonText(){
        return super.getButtonText(this);
    }
    String getLinkText(){
        return super.getLinkText(this);
    }
    String getVideoUrlText(){
        return super.getVideoUrlText(this);
    }
    String getContainerText(){
        return super.getContainerText(this);
    }
    String getImagePath(){
        return super.getImagePath(this);
    }
    String getSpherePath(){
        return super.getSpherePath(this);
    }
    String getGifPath(){
        return super.getGifPath(this);
    }
    boolean isCreateImagesItem(){
        return super.isCreateImagesItem(this);
    }
    String getImagesImageFirstPath(){
        return super.getImagesImageFirstPath(this);
    }
    String getVideoPath(){
        return super.getVideoPath(this);
    }
    String getVideoThumbPath(){
        return super.getVideoThumbPath(this);
    }
    String getPostThumbPath(){
        return super.getPostThumbPath(this);
    }
    Long getVideo(){
        return super.getVideo(this);
    }
    Long setVideo(Long video_id) {
        return super.setVideo(this,video_id);
    }
}
