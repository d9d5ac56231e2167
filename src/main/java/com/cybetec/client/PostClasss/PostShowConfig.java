/*
 * Builds the header and footer PostItems shown around a post. Each one carries the post's id and a
 * SubItem, with both the item and the SubItem stamped with the same ItemType code.
 */
package com.cybetec.client.PostClasss;

public class PostShowConfig {

    /**
     * Copies header, title, id, createdAt and startTime from post into a HeaderItem. A null post
     * throws NullPointerException.
     */
    public static PostItem header(Post post){
        PostItem header=new PostItem();
        header.setType(ItemType.HEADER);
        header.setPostId(post.getId());

        SubItem subHeader=new SubItem();
        subHeader.setType(ItemType.HEADER);

        HeaderItem headerItem=new HeaderItem(post.getHeader(),post.getTitle(),post.getId(),post.getCreatedAt(),post.getStartTime());
        subHeader.setHeaderItem(headerItem);
        header.setSubItem(subHeader);
        return header;
    }

    /**
     * The footer carries no post data beyond the id; its SubItem holds an empty FooterItem.
     */
    public static PostItem footer(Post post){
        PostItem footer=new PostItem();
        footer.setType(ItemType.FOOTER);
        footer.setPostId(post.getId());

        SubItem subHeader=new SubItem();
        subHeader.setType(ItemType.FOOTER);

        FooterItem footerItem=new FooterItem();

        subHeader.setFooterItem(footerItem);
        footer.setSubItem(subHeader);
        return footer;
    }

}
