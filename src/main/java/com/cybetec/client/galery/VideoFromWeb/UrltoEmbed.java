/*
 * Turns the URL currently shown in the video fragment's web view into a player iframe and a set of
 * page metadata, all kept in static fields shared by every instance. parse must run first: it
 * matches the URL against fixed YouTube, Dailymotion and Vimeo prefixes and sets type, id and suc.
 * getEmbed then builds the iframe from those and starts an asynchronous fetch of the page. When
 * the response arrives, GetMetaData fills hashMap from the page's meta tags, and setUi applies
 * site-specific overrides before copying title, description and image into fields and setting
 * sucImage.
 */
package com.cybetec.client.galery.VideoFromWeb;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UrltoEmbed {

    public static final String TAG = "UrltoEmbed";
    /**
     * Static, so the last constructed instance's context is the one getWebPage uses for its
     * connection check.
     */
    public static Context context;
    public static Document document;
    /**
     * Copied once when the class loads; parse and the constructor copy it again so the fragment's
     * latest navigation is used.
     */
    public static String url = VideoFromWebFragment.url;
    public static String type     = "none";
    public static String id       = "none";
    public static String image    = "none";
    public static String title    = "none";
    public static String description    = "none";
    /**
     * suc is set true only by a matching branch in parse. sucImage becomes true only in setUi,
     * which runs after the page fetch completes.
     */
    public static boolean suc = false;
    public static boolean sucImage = false;
    /**
     * Keyed by a meta tag's property attribute, plus "title" and "vimeo_image". getWebPage
     * replaces it with a new map before each fetch.
     */
    public static HashMap<String, String>  hashMap = new HashMap<String, String>();

    public UrltoEmbed(Context m_context){
        context = m_context;
        url = VideoFromWebFragment.url;
        type     = "none";
        id       = "none";
        image    = "none";
        title    = "none";
        description    = "none";
    }

    public static void parse(){
        suc = false;
        sucImage = false;
        type = "none";
        id   = "none";

        url = VideoFromWebFragment.url;

        String split = "=";
        String control = "";

        try {
            control = "https://m.youtube.com/watch?v=";
            if (url.substring(0,control.length()).equals(control)){
                Log.d(TAG, "parse: if type " + control);
                id = url.split(split.toString())[1];
                type = "youtube";
                Log.d(TAG, "parse: if id " + id);
                suc = true;
                return;
            }else {
                Log.d(TAG, "parse: else type " + control);
            }
        }catch (Exception e){
            Log.d(TAG, "parse: catch type " + control + " " + e.toString());
            suc = false;
            e.printStackTrace();
        }

        try {
            control = "http://www.dailymotion.com/video/";
            if (url.substring(0,control.length()).equals(control)){
                Log.d(TAG, "parse: if type " + control);
                id = url;
                Log.d(TAG, "parse: if id_1 = " + id);
                id = id.split(control.toString())[1];
                Log.d(TAG, "parse: if id_2 = " + id);
                id = id.split("_".toString())[0];
                Log.d(TAG, "parse: if id_3 = " + id);
                type = "dailymotion";
                suc = true;
                return;
            }else {
                Log.d(TAG, "parse: else type " + control);
            }
        }catch (Exception e){
            Log.d(TAG, "parse: catch type " + control + " " + e.toString());
            suc = false;
            e.printStackTrace();
        }

        try {
            control = "https://vimeo.com/";
            if (url.substring(0,control.length()).equals(control)){
                Log.d(TAG, "parse: if type " + control);
                id = url;
                Log.d(TAG, "parse: if id_1 = " + id);
                id = id.split(control.toString())[1];
                Log.d(TAG, "parse: if id_2 = " + id);
                type = "vimeo";
                suc = true;
            }else {
                Log.d(TAG, "parse: else type " + control);
            }
        }catch (Exception e){
            Log.d(TAG, "parse: catch type " + control + " " + e.toString());
            suc = false;
            e.printStackTrace();
        }
    }

    /**
     * The page fetch is only started here; its metadata arrives later through the callbacks. If
     * the type is not one of the three sites, the result is an empty string.
     */
    public static String getEmbed(){
        getWebPage();
        String embed = "";

        Log.d(TAG, "getEmbed: type = " + type);
        Log.d(TAG, "getEmbed: id   = " + id);

        // The id goes inside a double-quoted src attribute, so quotes and angle brackets are
        // escaped, e.g. a"b becomes a&quot;b.
        String embedId = escapeAttribute(id);

        if (type.equals("youtube")){
            embed = "<iframe width=\"100%\" height=\"100%\" frameborder=\"0\"  " +
                    "src=\"https://www.youtube.com/embed/" + embedId  + "\" " +
                    "webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";
        }

        if (type.equals("dailymotion")){
            embed = "<iframe width=\"100%\" height=\"100%\" " +
                    "frameborder=\"0\" " +
                    "src=\"https://www.dailymotion.com/embed/video/" + embedId +"\" " +
                    "webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";
        }

        if (type.equals("vimeo")){
            // Only the Vimeo player URL carries a query string, which sets the player colour.
            embed = "<iframe width=\"100%\" height=\"100%\" frameborder=\"0\" " +
                    " src=\"https://player.vimeo.com/video/" + embedId  +"?color=ff5d5d\" " +
                    "webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";
        }

        return embed;
    }

    /**
     * A null value gives an empty string. Ampersands are escaped first in the same pass, so
     * entities produced for other characters are not escaped again.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A key/value pair built from one meta tag; in this class, GetMetaData uses the list of these
     * only for logging.
     */
    public static class Meta
    {
        String key;
        String value;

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

    /**
     * No request is made unless Connection.Connection(context) returns true. In that case sucImage
     * stays false and the fragment's save button keeps asking the user to try again.
     */
    public static void getWebPage(){
        final LoopjPost loopjPost = new LoopjPost().withSsl();
        hashMap = new HashMap<String, String>();
        Log.i(TAG, "getWebPage url = " + url);
        if (Connection.Connection(context)){
            // Success and failure are handled the same way: whatever body came back is parsed. If
            // parsing throws, for example because the failure body is null, setUi still runs so
            // the overrides and fields are applied to the map as it stands.
            loopjPost.get(url, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        GetMetaData(responseString.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                        setUi();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        GetMetaData(responseString.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                        setUi();
                    }
                }
            });
        }
    }

    /**
     * Stores the parsed document in the static field because specificSettings reads its title
     * later. This method ends by calling setUi, so each completed fetch refreshes the public
     * fields.
     */
    public static void GetMetaData(String html){
        List<Meta> list = new ArrayList<Meta>();

        document = Jsoup.parse(html);
        //Title
        try {
            hashMap.put("title", document.title());
        }catch (Exception e){
            e.printStackTrace();
        }
        //Title
        // get all the meta tags present in the head section of the page
        Elements meta = document.select("head *");
        // get value of the content attribute of these meta tags
        for(Element metaTag:meta){
            String content = metaTag.tagName();
            if("meta".equals(content))
            {
                hashMap.put(metaTag.attr("property"),metaTag.attr("content"));

                if (type.equals("vimeo")){
                    if ( metaTag.attr("property").equals("og:image")){
                        // Saved under a separate key because specificSettings later writes it back
                        // over og:image for Vimeo URLs.
                        hashMap.put("vimeo_image", metaTag.attr("content"));
                    }
                }

                list.add(new Meta(metaTag.attr("property"), metaTag.attr("content")));
            }
        }
        // Fallback image from the page's img tags when no og:image is present
        try{
            String img = hashMap.get("og:image");
            Log.d(TAG, "GetMetaData: img " + img);
            if (img == null){
                Elements images = document.select("img");
                Log.d(TAG, "GetMetaData: url " + images.toString());
                // The loop does not stop at a match, so the last qualifying image wins. URLs of
                // four characters or fewer are skipped, as are URLs ending in "gif" in any case;
                // for example, ".../a.png" is kept and ".../b.GIF" is skipped.
                for (Element image : images) {
                    String url = image.absUrl("src");
                    if (url.length() > 4 && !url.substring(url.length() - 3,url.length()).toLowerCase().equals("gif")){
                        hashMap.put("og:image", url);
                        Log.d(TAG, "GetMetaData: url " + url);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            String title = hashMap.get("og:title");
            Log.d(TAG, "GetMetaData: " + title);
            if (title == null) {
                hashMap.put("og:title", document.title());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.d(TAG, "METAAAA: list.size() " + list.size());
        for (int i = 0;i< list.size();i++){
            Log.d(TAG, "METAAAA: list  " + list.get(i).getKey() + " " +list.get(i).getValue());
        }

        setUi();
    }

    /**
     * Each override sits in its own try, so a failure in one does not stop the others. That
     * includes a null document when no page has been parsed yet.
     */
    public static void specificSettings(){
        try {
            String page = "https://www.google.com.tr/maps/place/";
            if (url.length() >= 37){
                if (url.substring(0, 34).equals(page.substring(0, 34))) {
                    String location = url.split("@")[1].split(",")[0] + "," + url.split("@")[1].split(",")[1];
                    String image_url = "https://maps.googleapis.com/maps/api/staticmap?" +
                            "center="+location+"&" +
                            "markers=color:red%7Clabel:%20%7C"+location+"&" +
                            "zoom=18" +
                            "&size=600x400";

                    Log.d(TAG, "specificSettings: " + image_url);
                    hashMap.put("og:image", image_url);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "specificSettings: " + e.toString());
        }

        try {
            String page = "https://www.google.com.tr/maps/place/";
            if (url.length() >= 37){
                if (url.substring(0, 34).equals(page.substring(0, 34))) {
                    String title = url.split("//")[1].split("/")[3].replace("+", " ");
                    if (title.split("%").length > 2){
                        hashMap.put("og:title", document.title());
                    }else {
                        hashMap.put("og:title", title);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "specificSettings: " + e.toString());
        }

        try {
            String page = "https://tr.wikipedia.org/wiki/";
            if (url.length() >= 28){
                if (url.substring(0, 29).equals(page.substring(0, 29))) {
                    hashMap.put("og:title", document.title());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "specificSettings: " + e.toString());
        }

        try {
            String page = "https://vimeo.com/";
            if (url.length() >= 17){
                if (url.substring(0, 18).equals(page.substring(0, 18))) {
                    // Copies whatever vimeo_image holds into og:image. This may be null if the
                    // page had no og:image meta tag.
                    hashMap.put("og:image", hashMap.get("vimeo_image"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "specificSettings: " + e.toString());
        }

    }

    /**
     * Returns null for a key that is absent or was stored with a null value.
     */
    public static String getInfo(String key){
        String result = null;
        try {
            result = hashMap.get(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The overrides run before the fields are read, so map and static-image values win over the
     * raw meta tags. sucImage is set even when some fields end up null.
     */
    public static void setUi(){
        specificSettings();
        sucImage = true;
        title   = getInfo("og:title");
        description   = getInfo("og:description");
        image   = getInfo("og:image");
    }
}
