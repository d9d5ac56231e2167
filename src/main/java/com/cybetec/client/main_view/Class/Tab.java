package com.cybetec.client.main_view.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.PostClasss.LinkItem;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.new_post.Conteiner.Container;

/**
 * One tab of an app menu. type is a TabType value and says which of the other parts is used:
 * container for the timeline and content-list tabs, singular for a page tab, profil for a profile
 * tab and site for a URL tab. image is an image id. TabFragment adds a Tab with a null id as its
 * "add tab" entry.
 */
public class Tab {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private Long image;

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("container")
    @Expose
    private Container container;

    @SerializedName("singular")
    @Expose
    private Post singular;

    @SerializedName("profil")
    @Expose
    private Profil profil;

    @SerializedName("site")
    @Expose
    private LinkItem site;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public Container getContainer() {
        return container;
    }

    public Post getSingular() {
        return singular;
    }

    public Profil getProfil() {
        return profil;
    }

    public LinkItem getSite() {
        return site;
    }
}
