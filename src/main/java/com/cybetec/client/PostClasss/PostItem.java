/*
 * Represents one row of a post, either read from JSON by Gson or built locally through the newX
 * factory methods. Each factory sets the ItemType code and the isMm and isSingular flags, then
 * delegates to the matching SubItem method. The single-entry kinds fill subItem, while newImages
 * fills the subItems list instead. Other fields hold ids, timestamps, the add and share records,
 * and a Container, each exposed through plain accessors.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.new_post.Conteiner.Container;

import java.util.ArrayList;
import java.util.List;

public class PostItem {

    /**
     * Starts null and stays null when ids is absent from the JSON.
     */
    @SerializedName("ids")
    @Expose
    private List<Long> ids = null;
    @SerializedName("add_post")
    @Expose
    private AddPost addPost;
    @SerializedName("add_item")
    @Expose
    private AddItem addItem;
    @SerializedName("appId")
    @Expose
    private Long appId;
    @SerializedName("profil_id")
    @Expose
    private Long profilId;
    /**
     * position, isMm and isSingular are primitives, so a missing key reads as 0 or false, the same
     * as an explicit value.
     */
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("is_mm")
    @Expose
    private boolean isMm;
    @SerializedName("is_singular")
    @Expose
    private boolean isSingular;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Holds an ItemType code, and every newX factory below overwrites it.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("sub_item")
    @Expose
    private SubItem subItem;
    @SerializedName("sub_items")
    @Expose
    private List<SubItem> subItems = null;
    @SerializedName("container")
    @Expose
    private Container container;
    /**
     * Starts at 0L rather than null. Gson keeps that value when the JSON has no id key, so getId
     * never unboxes a null on such an item.
     */
    @SerializedName("id")
    @Expose
    private Long id = 0L;
    @SerializedName("post_id")
    @Expose
    private Long postId;
    @SerializedName("user_id")
    @Expose
    private Long userId;
    @SerializedName("share_post")
    @Expose
    private SharePost sharePost;
    @SerializedName("share_item")
    @Expose
    private ShareItem shareItem;

    private Integer sucCode;

    public PostItem(){}

    /**
     * Sets only the kind and leaves every other field at its default, including id at 0L and both
     * sub-item slots empty.
     */
    public PostItem(int type){
        this.type=type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getProfilId() {
        return profilId;
    }

    public void setProfilId(Long profilId) {
        this.profilId = profilId;
    }

    /**
     * Marks the item as a single IMAGE entry and replaces subItem with a fresh SubItem filled by
     * SubItem.newImage(path). Any earlier subItems list is left in place.
     */
    public void newImage(String path){
        setType(ItemType.IMAGE);
        setIsMm(true);
        setIsSingular(true);
        SubItem subItem=new SubItem();
        subItem.newImage(path);
        setSubItem(subItem);
    }

    /**
     * Same steps as newImage, but with the SPHERE code and SubItem.newSphere.
     */
    public void newSphere(String path){
        setType(ItemType.SPHERE);
        setIsMm(true);
        setIsSingular(true);
        SubItem subItem=new SubItem();
        subItem.newSphere(path);
        setSubItem(subItem);
    }

    /**
     * Passes both the video path and the thumbnail path to SubItem.newVideoItem and sets the VIDEO
     * code.
     */
    public void newVideoItem(String video_path,String thumb_path){
        setType(ItemType.VIDEO);
        setIsMm(true);
        setIsSingular(true);
        SubItem subItem=new SubItem();
        subItem.newVideoItem(video_path,thumb_path);
        setSubItem(subItem);
    }

    /**
     * Sets the GIF code and hands the frames path to SubItem.newGif.
     */
    public void newGif(String frames_path){
        setType(ItemType.GIF);
        setIsMm(true);
        setIsSingular(true);
        SubItem subItem=new SubItem();
        subItem.newGif(frames_path);
        setSubItem(subItem);
    }

    /**
     * The only factory that sets isMm to false, so a button item differs from the media and text
     * items on that flag.
     */
    public void newButtonItem(ButtonItem buttonItem){
        setType(ItemType.BUTTON);
        setIsMm(false);
        setIsSingular(true);
        SubItem subItem=new SubItem();
        subItem.newButtonItem(buttonItem);
        setSubItem(subItem);
    }

    /**
     * The caller supplies the code. If it is STRING or TITLE, the matching SubItem method fills
     * the SubItem; any other code still attaches an empty SubItem under that code. For example,
     * passing ItemType.TITLE with "Hi" calls newTitleItem("Hi").
     */
    public void newStringItem(int type,String text){
        setType(type);
        setIsMm(true);
        setIsSingular(true);
        SubItem subItem=new SubItem();

        if(type==ItemType.STRING){
            subItem.newStringItem(text);
        }if(type==ItemType.TITLE){
            subItem.newTitleItem(text);
        }

        setSubItem(subItem);
    }

    /**
     * Builds one SubItem per path, in list order, into a new subItems list, so ["a","b"] yields
     * two image SubItems at indexes 0 and 1. An empty list yields an empty subItems, and a null
     * list throws NullPointerException. isSingular becomes false, and subItem is not touched.
     */
    public void newImages(ArrayList<String> paths){
        setType(ItemType.IMAGES);
        setIsMm(true);
        setIsSingular(false);
        subItems =new ArrayList<>();
        for(int i=0;i<paths.size();i++){
            SubItem subItem=new SubItem();
            subItem.newImage(paths.get(i));
            subItems.add(subItem);
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isMm() {
        return isMm;
    }

    public void setIsMm(boolean isMm) {
        this.isMm = isMm;
    }

    public boolean isSingular() {
        return isSingular;
    }

    public void setIsSingular(boolean isSingular) {
        this.isSingular = isSingular;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public SubItem getSubItem() {
        return subItem;
    }

    public void setSubItem(SubItem subItem) {
        this.subItem = subItem;
    }

    public List<SubItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<SubItem> subItems) {
        this.subItems = subItems;
    }

    public AddPost getAddPost() {
        return addPost;
    }

    public void setAddPost(AddPost addPost) {
        this.addPost = addPost;
    }

    public AddItem getAddItem() {
        return addItem;
    }

    public void setAddItem(AddItem addItem) {
        this.addItem = addItem;
    }

    public SharePost getSharePost() {
        return sharePost;
    }

    public void setSharePost(SharePost sharePost) {
        this.sharePost = sharePost;
    }

    public ShareItem getShareItem() {
        return shareItem;
    }

    public void setShareItem(ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getSucCode() {
        return sucCode;
    }

    public void setSucCode(Integer sucCode) {
        this.sucCode = sucCode;
    }

}
