/*
 * Turns a fetched web page into a link or video item for a new post. The constructor stores the
 * context and the URL, and GetMetaData then parses the page's HTML, copies each head meta tag into
 * hashMap under its property, fills in og:image and og:title when they are missing, and finally
 * calls setType. setType first runs specificSettings, which may override image and title for map,
 * Wikipedia and Vimeo URLs and detects video hosts from the URL prefix, and then builds item from
 * the og values. specificSettings reads document, so GetMetaData has to run before setType.
 */
package com.cybetec.client.main_view;

import android.content.Context;
import android.util.Log;

import com.cybetec.client.PostClasss.LinkItem;
import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.PostClasss.VideoUrlItem;
import com.cybetec.client.norrevex.Headers;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetUrlInfo extends Headers {

    public static final String TAG = "GetUrlInfo";

    public PostItem postItem;
    public LoopjPost loopjPost=new LoopjPost().withSsl();
    /**
     * The codes stored in type and handed to Item's constructor: 30 for a plain link and 50 for a
     * recognised video URL.
     */
    final public int LINK=30;
    final public int VIDEO_URL=50;

    /**
     * Stays 0 until specificSettings sets it to LINK, or to VIDEO_URL when a video prefix matches.
     */
    public int type = 0;

    public Item item;

    Context context;
    String url,title,description,host,image;
    String videoType = "none",id="none";

    /**
     * Maps meta property names, plus "title", to their content. It is filled by GetMetaData and by
     * the overrides in specificSettings.
     */
    HashMap<String,String> hashMap=new HashMap<>();

    Document document;

    public GetUrlInfo(Context context,String url)
    {
        this.context = context;
        this.url=url;
    }



    /**
     * specificSettings has to run first because it can overwrite og:image and og:title before they
     * are read here. The host shown with the link is the page's og:url value, not a host parsed
     * from url, and any absent key arrives as null.
     */
    public void setType()
    {
        specificSettings();

        title=getInfo("og:title");
        description=getInfo("og:description");
        host=getInfo("og:url");
        image=getInfo("og:image");

        if(type==LINK)
        {
            LinkItem linkItem = new LinkItem(title,description,url,image,host);
            item = new Item(context,LINK);
            item=item.newLinkItem(linkItem,title,image);
        }
        else
        {
            VideoUrlItem videoUrlItem = new VideoUrlItem(videoType,id,url,title,description,image);
            item=new Item(context,VIDEO_URL).newVideoUrlItem(videoUrlItem,title,image);
        }
    }

    public String getInfo(String key)
    {
        String s=null;
        try {
            s = hashMap.get(key);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Each call resets type to LINK, and a later video block may raise it to VIDEO_URL. Every
     * block has its own try, so a URL that fails to split, for example a Maps link without "@",
     * just leaves the map unchanged and processing goes on.
     */
    public void specificSettings(){
        type = LINK;
        try{
            if (url.length() >= 36 && url.substring(0, 36).equals("https://www.google.com.tr/maps/place/".substring(0, 36))) {

                // Takes the first two comma-separated fields after "@":
                // ".../maps/place/X/@41.0,29.0,17z" gives "41.0,29.0", which is used as both the
                // centre and the marker of a static map image.
                String loc = url.split("@")[1].split(",")[0] +","+url.split("@")[1].split(",")[1];

                String img_location = "https://maps.googleapis.com/maps/api/staticmap?center="+loc+"&markers=color:red%7Clabel:%20%7C"+loc+"&zoom=18&size=600x400";
                Log.d(TAG, "specificSettings: "+img_location);
                hashMap.put("og:image",img_location);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.d(TAG, "specificSettings: "+e.toString());
        }

        try{
            if (url.length() >= 32 && url.substring(0, 32).equals("https://www.google.com.tr/maps/@".substring(0, 32))) {

                String loc = url.split("@")[1].split(",")[0] +","+url.split("@")[1].split(",")[1];

                String img_location = "https://maps.googleapis.com/maps/api/staticmap?center="+loc+"&markers=color:red%7Clabel:%20%7C"+loc+"&zoom=18&size=600x400";
                Log.d(TAG, "specificSettings: "+img_location);
                hashMap.put("og:image",img_location);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.d(TAG, "specificSettings: "+e.toString());
        }

        try{
            if (url.length() >= 37 && url.substring(0, 34).equals("https://www.google.com.tr/maps/place/".substring(0, 34))) {

                // Element 3 after the host is the place name, with "+" turned into spaces. A name
                // with two or more "%" escapes, such as "Caf%C3%A9" (three pieces after
                // splitting), falls back to the page title instead.
                String title = url.split("//")[1].split("/")[3].replace("+"," ");

                if(title.split("%").length>2)
                {
                    hashMap.put("og:title",document.title());
                }else {
                    hashMap.put("og:title",title);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.d(TAG, "specificSettings: "+e.toString());
        }

        try{
            if (url.length() >= 28 && url.substring(0, 29).equals("https://tr.wikipedia.org/wiki/".substring(0, 29))) {

                hashMap.put("og:title",document.title());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.d(TAG, "specificSettings: "+e.toString());
        }

        try{
            if (url.length() >= 17 && url.substring(0, 18).equals("https://vimeo.com/".substring(0, 18))) {

                // Replaces og:image with the value stored under "vimeo_image", which is null when
                // that key is absent.
                hashMap.put("og:image",hashMap.get("vimeo_image"));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.d(TAG, "specificSettings: "+e.toString());
        }

        // The five video checks below run one after another, and each match sets id, videoType and
        // type. Their prefixes are all distinct, so at most one of them can match a given URL.
        String ms = "=",mod = "";

        //videos
        try {
            mod = "https://m.youtube.com/watch?v=";
            if (url.length() >= mod.length()) {
                if (url.substring(0, mod.length()).equals(mod)) {
                    Log.d(TAG, "parse: if type " + mod);
                    id = url.split(ms.toString())[1];
                    type = VIDEO_URL;
                    videoType = "youtube";
                    Log.d(TAG, "parse: if id " + id);
                } else {
                    Log.d(TAG, "parse: else type " + mod);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "parse: catch type " + mod + " " + e.toString());
            e.printStackTrace();
        }

        try {
            mod = "https://www.youtube.com/watch?v=";
            if (url.length() >= mod.length()) {
                if (url.substring(0, mod.length()).equals(mod)) {
                    Log.d(TAG, "parse: if type " + mod);
                    id = url.split(ms.toString())[1];
                    type = VIDEO_URL;
                    videoType = "youtube";
                    Log.d(TAG, "parse: if id " + id);
                } else {
                    Log.d(TAG, "parse: else type " + mod);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "parse: catch type " + mod + " " + e.toString());
            e.printStackTrace();
        }

        try {
            mod = "https://youtu.be/";
            if (url.length() >= mod.length()) {
                if (url.substring(0, mod.length()).equals(mod)) {
                    Log.d(TAG, "parse: if type " + mod);
                    id = url.split(mod.toString())[1];
                    type = VIDEO_URL;
                    videoType = "youtube";
                    Log.d(TAG, "parse: if id " + id);
                } else {
                    Log.d(TAG, "parse: else type " + mod);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "parse: catch type " + mod + " " + e.toString());
            e.printStackTrace();
        }

        try {//daily motion
            mod = "http://www.dailymotion.com/video/";

            if (url.length() >= mod.length()) {
                if (url.substring(0, mod.length()).equals(mod)) {
                    Log.d(TAG, "parse: if type " + mod);
                    id = url;
                    Log.d(TAG, "parse: if id_1 = " +id);
                    id = id.split(mod.toString())[1];
                    Log.d(TAG, "parse: if id_2 = " + id);
                    id = id.split("_".toString())[0];
                    Log.d(TAG, "parse: if id_3 = " + id);
                    videoType = "dailymotion";
                    type = VIDEO_URL;
                } else {
                    Log.d(TAG, "parse: else type " + mod);
                }
            }

        } catch (Exception e) {
            Log.d(TAG, "parse: catch type " + mod + " " + e.toString());
            e.printStackTrace();
        }

        try {//vimeo
            mod = "https://vimeo.com/";

            if (url.length() >= mod.length()) {
                if (url.substring(0, mod.length()).equals(mod)) {
                    Log.d(TAG, "parse: if type " + mod);
                    id = url;
                    Log.d(TAG, "parse: if id_1 = " +id);
                    id = id.split(mod.toString())[1];
                    Log.d(TAG, "parse: if id_2 = " + id);
                    videoType="vimeo";
                    type = VIDEO_URL;
                } else {
                    Log.d(TAG, "parse: else type " + mod);
                }
            }

        } catch (Exception e) {
            Log.d(TAG, "parse: catch type " + mod + " " + e.toString());
            e.printStackTrace();
        }

    }

    public void GetMetaData(String htmlSource)
    {
        List<Meta>list=new ArrayList<>();

        // The parsed document is kept in a field because specificSettings later reads its title.
        document=Jsoup.parse(htmlSource);

        try {
            hashMap.put("title",document.title());
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Selects every element nested anywhere in head, and the loop keeps only the meta tags.
        Elements elements = document.select("head *");
        for (Element e : elements) { // Loop through all of our found elements:
            String tag = e.tagName();  // and have a look whether they are of relevance:
            if ("meta".equals(tag)) { // In this case we need to pick up all META tags:
                // A tag without a property attribute is stored under "", because jsoup returns an
                // empty string for a missing attribute. Repeated properties overwrite one another,
                // so of several og:image tags the last one is kept.
                hashMap.put(e.attr("property"),e.attr("content"));
                list.add(new Meta(e.attr("property"), e.attr("content")));
            }
        }

        try {
            //checking if photo in the html source
            String mataImage = hashMap.get("og:image");
            Log.d(TAG, "GetMetaData: img "+mataImage);
            // With no og:image present, every img whose src is longer than four characters and
            // doesn't end in "gif" overwrites the entry, so the last such image wins. absUrl
            // yields an empty string for a src it can't make absolute, and since no base URI was
            // given, relative sources are skipped.
            if(mataImage==null)
            {
                Elements media = document.select("img");

                Log.d(TAG, "GetMetaData: url "+media.toString());

                for (Element element: media)
                {
                    String url = element.absUrl("src");

                    if(url.length()>4)
                    {
                        // Lowercasing the last three characters excludes ".GIF" as well as ".gif".
                        String gipCheck = url.substring(url.length()-3,url.length()).toLowerCase();

                        if(!gipCheck.equals("gif"))
                        {
                            hashMap.put("og:image",url);
                            Log.d(TAG, "GetMetaData: url "+url);
                        }
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            //falling back to the document title if og:title is missing
            String metaDescription = hashMap.get("og:title");
            Log.d(TAG, "GetMetaData: "+metaDescription);
            if(metaDescription==null)
            {
                hashMap.put("og:title",document.title());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        // We have them all in a list, so let's have a look:
        Log.d(TAG, "METAAAA: list.size() "+list.size());
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, "METAAAA: list  " + list.get(i).getKey() + " " + list.get(i).getValue());
        }

        // Building the item here means item is ready as soon as GetMetaData returns.
        setType();
    }

    /**
     * A key/value pair for each head meta tag, collected only so the list can be logged.
     */
    public static class Meta{

        String key,value;

        public Meta(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
