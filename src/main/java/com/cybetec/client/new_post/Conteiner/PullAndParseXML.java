/*
 * Turns the event stream of an RSS or Atom feed, read through an XmlPullParser, into a list of
 * ConPost objects. parseXML walks the events once, starting from the parser's current position.
 * Each item or entry start tag opens a fresh post and clears the per-post fields thump, link and
 * description, and the matching closing tag appends that post to postList. The text of the latest
 * TEXT event is held and used by whichever end tag follows, so each value comes from the text
 * nearest before a closing tag. Call parseXML before reading getPostList or the getters, which
 * hold the last values seen.
 */
package com.cybetec.client.new_post.Conteiner;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullAndParseXML {
    private String title;
    private String link= "";
    private String description= "";
    /**
     * First image URL found for the current post. While it is null, each later image source is
     * searched; once it is set, later sources are skipped, so the end tag that closes first wins.
     */
    String thump=null;
    private String pubDate;
    private String guid;
    public int READ_TIME_OUT = 12000;
    public int CONNECT_TIME_OUT = 15000;
    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Set to false only when parsing reaches the end of the document; if an exception ends the
     * loop it keeps its prior value.
     */
    public volatile boolean parsingComplete = true;
    /**
     * Posts in document order; it is handed to callers by reference.
     */
    private ArrayList<ConPost> postList = new ArrayList<>();

    public PullAndParseXML(){

    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getGuid() {
        return guid;
    }

    public ArrayList<ConPost> getPostList() {
        return postList;
    }

    /**
     * Returns at most max posts from the front. With 8 posts and max 5, a new list of the first 5
     * is built. With 3 posts and max 5, postList itself is returned, not a copy, so later changes
     * show through. A negative max gives an empty list.
     */
    public ArrayList<ConPost> getPostList(int max) {
        ArrayList<ConPost> list_b = new ArrayList<>();
        if(postList.size() > max) {
            for (int i = 0; i < max; i++) {
                list_b.add(postList.get(i));
            }
        }else {
            list_b = postList;
        }
        return list_b;
    }

    public void parseXML(XmlPullParser myParser) {
        int event;
        // Holds the most recent TEXT event, so an end tag reads the element's own text only when
        // no other text event came between.
        String text=null;
        // A post exists before any item tag so that channel-level end tags such as title have an
        // object to write to; that object is never added to the list.
        ConPost post = new ConPost();
        try {
            event = myParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();
                switch (event){
                    case XmlPullParser.START_TAG:
                        // Start tags match case-insensitively, while the end-tag switch below
                        // compares exact names.
                        if(name.equalsIgnoreCase("item") || name.equalsIgnoreCase("entry")){
                            post = new ConPost();
                            thump=null;
                            link= "";
                            description= "";
                        }

                        break;
                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        ArrayList<String> image_urls = new ArrayList<>();
                        switch (name){
                            case "item":
                                postList.add(post);
                                break;
                            case "entry":
                                // The post is added before its image is set; because the list
                                // holds the reference, setImageUrl below still reaches the listed
                                // post.
                                postList.add(post);
                                if(description.trim().length()<3){
                                    description=text;
                                }
                                if (thump==null){
                                    image_urls =getImageUrls(text);
                                    if(image_urls.size()>0){
                                        thump=image_urls.get(0);
                                        post.setImageUrl(thump);
                                    }
                                }
                                break;
                            case "title":
                                // Tracks the last title closed anywhere in the feed, which may be
                                // the channel's title or a post's.
                                this.title = text;
                                post.setTitle(text);
                                break;
                            case "content:encoded":
                                if (thump==null){
                                    image_urls =getImageUrls(text);
                                    if(image_urls.size()>0){
                                        thump=image_urls.get(0);
                                        post.setImageUrl(thump);
                                    }
                                }
                                break;
                            case "link":
                                // A link is stored only while the current one is under 10
                                // characters after trimming, so the first one over 10 characters
                                // stays for the post.
                                if (link.trim().length()<10){
                                    if (text.trim().length()>10){
                                        link=text;
                                        post.setUrl(link);
                                    }
                                    String href = myParser.getAttributeValue(null,"href");
                                    if(href!=null && href.trim().length()>10){
                                        link=href;
                                        post.setUrl(link);
                                    }
                                }
                                break;
                            case "description":
                                // Keeps the first description longer than two characters after
                                // trimming. The value stays in the field read by getDescription
                                // and is not copied onto the post.
                                if(description.trim().length()<3){
                                    description=text;
                                }
                                if (thump==null){
                                    image_urls =getImageUrls(text);
                                    if(image_urls.size()>0){
                                        thump=image_urls.get(0);
                                        post.setImageUrl(thump);
                                    }
                                }
                                break;
                            case "media:thumbnail":
                                if (thump==null){
                                    image_urls =getImageUrls(myParser.getAttributeValue(null,"url"));
                                    if(image_urls.size()>0){
                                        thump=image_urls.get(0);
                                        post.setImageUrl(thump);
                                    }
                                }
                                break;
                            case "media:content":
                                if (thump==null){
                                    image_urls =getImageUrls(myParser.getAttributeValue(null,"url"));
                                    if(image_urls.size()>0){
                                        thump=image_urls.get(0);
                                        post.setImageUrl(thump);
                                    }
                                }
                                break;
                            case "guid":
                                // guid and pubDate are overwritten for every post and kept only in
                                // fields, not on the post.
                                guid = text;
                                break;
                            case "pubDate":
                                pubDate = text;
                                break;
                        }
                        break;
                }
                event = myParser.next();
            }
            parsingComplete = false;
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList getImageUrls(String input) {
        ArrayList<String> urls = new ArrayList<>();
        if(input!=null) {

            String REGEX = "\\(?\\b(https*://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]";

            Pattern p = Pattern.compile(REGEX);
            Matcher m = p.matcher(input);
            while (m.find()) {
                String url = m.group();
                if (url.startsWith("(") && url.endsWith(")")) {
                    url = url.substring(1, url.length() - 1);
                }
                if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif"))
                    urls.add(url);
            }
        }
        return urls;
    }

}
