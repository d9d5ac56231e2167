package com.cybetec.client.PostClasss;

import com.cybetec.client.NewClass.Profil;

/**
 * The data of a post's header row, built from the post by PostShowConfig.header. Not parsed from
 * JSON.
 */
public class HeaderItem {

    private Header header;
    private String title;
    private Long id;
    private String createdAt;
    private String startTime;

    public HeaderItem(Header header, String title, Long id, String createdAt, String startTime) {
        this.header = header;
        this.title = title;
        this.id = id;
        this.createdAt = createdAt;
        this.startTime = startTime;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * The author, taken from the header; the header must be non-null.
     */
    public Profil getProfil() {
        return header.getProfil();
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

}
