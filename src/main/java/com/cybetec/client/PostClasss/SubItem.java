/*
 * Models one content piece of a post as Gson reads and writes it: ids, a type code, optional
 * engagement info and one field per kind of payload such as image, video, link or text. A caller
 * either lets Gson fill the fields or builds a piece by calling one of the new... methods, each of
 * which stamps the type code and creates or stores the matching payload. Header and footer objects
 * are kept alongside in memory. The type code and the payload fields are separate values, and only
 * the new... methods set them together.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubItem {


    @SerializedName("id")
    @Expose
    private Long id;

    /**
     * Engagement counts for this piece; null when the JSON has no relation_info.
     */
    @SerializedName("relation_info")
    @Expose
    private RelationInfo relationInfo;

    /**
     * Primitive, so it reads as 0 when the JSON has no type key, unlike the Long ids, which stay
     * null.
     */
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * The field name uses a dotless ı; the JSON key is still post_id, and the getter and setter
     * carry the same spelling.
     */
    @SerializedName("post_id")
    @Expose
    private Long postıd;


    @SerializedName("profil_id")
    @Expose
    private Long profilId;

    @SerializedName("user_id")
    @Expose
    private Long userId;
    @SerializedName("item_id")
    @Expose
    private Long itemId;
    /**
     * Separate from type: this maps the sub_item_type key, and no new... method touches it.
     */
    @SerializedName("sub_item_type")
    @Expose
    private int itemType;

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("link_item")
    @Expose
    private LinkItem linkItem;

    @SerializedName("video_url_item")
    @Expose
    private VideoUrlItem videoUrlItem;


    @SerializedName("title_item")
    @Expose
    private TitleItem titleItem;
    @SerializedName("sound_item")
    @Expose
    private SoundItem soundItem;

    @SerializedName("image_item")
    @Expose
    private ImageItem imageItem;
    @SerializedName("video_item")
    @Expose
    private VideoItem videoItem;
    @SerializedName("gif_image_item")
    @Expose
    private GifImageItem gifImageItem;
    @SerializedName("sphere_image_item")
    @Expose
    private SphereImageItem sphereImageItem;
    @SerializedName("string_item")
    @Expose
    private StringItem stringItem;
    @SerializedName("button_item")
    @Expose
    private ButtonItem buttonItem;

    // Not serialized
    private HeaderItem headerItem;
    private FooterItem footerItem;



    public FooterItem getFooterItem() {
        return footerItem;
    }

    public void setFooterItem(FooterItem footerItem) {
        this.footerItem = footerItem;
    }

    public HeaderItem getHeaderItem() {
        return headerItem;
    }

    public void setHeaderItem(HeaderItem headerItem) {
        this.headerItem = headerItem;
    }



    public RelationInfo getRelationInfo() {
        return relationInfo;
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    /**
     * text maps the top-level text key and is independent of stringItem, which newStringItem fills
     * instead.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * No args constructor for use in serialization
     */
    public SubItem() {
    }

    // Content item type codes: image
    public void newImage(String path) {
        // Each new... method sets the type before its payload but never clears other payloads, so
        // calling newImage and then newGif leaves both items set with type 70.
        this.setType(79);
        imageItem = new ImageItem(path);

    }

    // sphere image
    public void newSphere(String path) {
        this.setType(60);
        sphereImageItem = new SphereImageItem(path);

    }

    // video
    public void newVideoItem(String video_path, String thumb_path) {
        // Video and thumbnail paths go to the two-path VideoItem constructor, which keeps them
        // only as ItemExtra objects.
        this.setType(75);
        this.videoItem = new VideoItem(video_path, thumb_path);

    }

    // gif
    public void newGif(String path) {
        this.setType(70);
        gifImageItem = new GifImageItem(path);

    }


    // button
    public void newButtonItem(ButtonItem buttonItem) {
        // Button, link and video-url payloads are stored as the caller's own instance rather than
        // built from a string.
        this.setType(10);
        this.buttonItem = buttonItem;

    }

    // text
    public void newStringItem(String string) {
        this.setType(45);
        stringItem = new StringItem(string);

    }

    // title
    public void newTitleItem(String string) {
        this.setType(15);
        titleItem = new TitleItem(string);

    }

    // url
    public void newUrlItem(LinkItem linkItem) {
        this.setType(30);
        this.linkItem = linkItem;

    }

    // video url
    public void newVideoUrlItem(VideoUrlItem videoUrlItem) {
        this.setType(50);
        this.videoUrlItem = videoUrlItem;

    }

    /**
     * Fills type, header, footer and the payload fields in argument order; id, postıd, profilId,
     * userId, itemId, itemType, text, titleItem and relationInfo are left at their defaults.
     */
    public SubItem(HeaderItem headerItem, FooterItem footerItem, int type, ImageItem imageItem, VideoItem videoItem, VideoUrlItem videoUrlItem, SoundItem soundItem, GifImageItem gifImageItem, SphereImageItem sphereImageItem, StringItem stringItem, LinkItem linkItem, ButtonItem buttonItem) {
        this.headerItem = headerItem;
        this.footerItem = footerItem;
        this.type = type;
        this.imageItem = imageItem;
        this.videoItem = videoItem;
        this.videoUrlItem = videoUrlItem;
        this.soundItem = soundItem;
        this.gifImageItem = gifImageItem;
        this.sphereImageItem = sphereImageItem;
        this.stringItem = stringItem;
        this.linkItem = linkItem;
        this.buttonItem = buttonItem;
    }

    /**
     * Null until set from JSON or by setId; neither constructor assigns it.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    /**
     * Called by every new... method; calling it directly changes the code without touching any
     * payload.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }


    public ImageItem getImageItem() {
        return imageItem;
    }

    public void setImageItem(ImageItem imageItem) {
        this.imageItem = imageItem;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public VideoUrlItem getVideoUrlItem() {
        return videoUrlItem;
    }

    public void setVideoUrlItem(VideoUrlItem videoUrlItem) {
        this.videoUrlItem = videoUrlItem;
    }

    public SoundItem getSoundItem() {
        return soundItem;
    }

    public void setSoundItem(SoundItem soundItem) {
        this.soundItem = soundItem;
    }

    public GifImageItem getGifImageItem() {
        return gifImageItem;
    }

    public void setGifImageItem(GifImageItem gifImageItem) {
        this.gifImageItem = gifImageItem;
    }

    public SphereImageItem getSphereImageItem() {
        return sphereImageItem;
    }

    public void setSphereImageItem(SphereImageItem sphereImageItem) {
        this.sphereImageItem = sphereImageItem;
    }

    public StringItem getStringItem() {
        return stringItem;
    }

    public void setStringItem(StringItem stringItem) {
        this.stringItem = stringItem;
    }

    public LinkItem getLinkItem() {
        return linkItem;
    }

    public void setLinkItem(LinkItem linkItem) {
        this.linkItem = linkItem;
    }

    public ButtonItem getButtonItem() {
        return buttonItem;
    }

    public void setButtonItem(ButtonItem buttonItem) {
        this.buttonItem = buttonItem;
    }


    public TitleItem getTitleItem() {
        return titleItem;
    }

    public void setTitleItem(TitleItem titleItem) {
        this.titleItem = titleItem;
    }

    public Long getPostıd() {
        return postıd;
    }

    public void setPostıd(Long postıd) {
        this.postıd = postıd;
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

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    /**
     * Holds 0 until the JSON supplies sub_item_type or setItemType is called.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
