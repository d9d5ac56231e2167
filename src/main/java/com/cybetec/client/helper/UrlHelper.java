/*
 * Classifies link URLs and pulls identifiers out of them. urlType parses a string into a URL,
 * separates YouTube hosts from cybetec hosts and, for the latter, lets getWeType decide between a
 * post path and a subdomain, answering with codes 1000 to 1003. The YouTube helpers reduce watch,
 * mobile and short links to a bare video id and rebuild a youtu.be link from it, while getWePostId
 * reads a numeric id from the second path segment. Every method is static and the class keeps no
 * state besides its log tag.
 */
package com.cybetec.client.helper;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlHelper {

    private static final String TAG = "Urlhelper";


    /**
     * Compares the host exactly against three names, so "youtube.com" without "www" or
     * "music.youtube.com" returns false.
     */
    public static boolean isYoutube(String host)
    {
        if(host.equals("www.youtube.com") || host.equals("youtu.be") || host.equals("m.youtube.com"))
            return true;
        else
            return false;
    }

    /**
     * The bare domain matches, and so does any host whose second label is exactly "cybetec":
     * "blog.cybetec.com" passes, "x.y.cybetec.com" and "cybetec.com.tr" fail.
     */
    public static boolean isCybetec(String host)
    {
        if(host.contains("cybetec.com")) {
            if (host.equals("cybetec.com"))
            {
                Log.d(TAG, "isCybetec: 2");
                return true;
            }
            else if(host.split("\\.").length>=3)
            {
                Log.d(TAG, "isCybetec: 3");
                if(host.split("\\.")[1].equals("cybetec"))
                {
                    return true;
                }
            }
            else{
                // A two-label host such as "mycybetec.com" contains the text without being the
                // bare domain, so it ends up false.
                Log.d(TAG, "isCybetec: 4");
            }
        }
        else{
                Log.d(TAG, "isCybetec: 1");
            }

        return false;
    }

    public static String youtubeVideoIdtoUrl(String videoId)
    {
        //2ugfbtI_nwY
        //https://youtu.be/2ugfbtI_nwY
        //https://www.youtube.com/watch?v=2ugfbtI_nwY

        return "https://youtu.be/"+urltoYoutubeVideoId(videoId);
    }

    /**
     * Tries the mobile watch prefix, then the desktop watch prefix, then the short-link prefix,
     * and trims the first match with parserYoutubeId. An input matching none of them is trimmed as
     * is, so a bare id comes back unchanged. Any exception leaves did false, and the next prefix
     * is tried.
     */
    public static String urltoYoutubeVideoId(String url)
    {
        String ms = "=",mod = "",youtubeId=url;
        boolean did;

        did = false;
        try {
            mod="https://m.youtube.com/watch?v=";
            if(url.length()>=mod.length()) {
                if (url.substring(0, mod.length()).equals(mod)) {
                    Log.d(TAG, "parse: if type " + mod);
                    youtubeId = url.split(ms.toString())[1];
                    did = true;
                    Log.d(TAG, "parse: if id " + youtubeId);
                } else {
                    Log.d(TAG, "parse: else type " + mod);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "parse: catch type " + mod+" "+e.toString());
            did = false;
            e.printStackTrace();
        }

        if (did) {
            youtubeId = parserYoutubeId(youtubeId);
        } else {
            try {
                mod="https://www.youtube.com/watch?v=";
                if(url.length()>=mod.length()) {
                    if (url.substring(0, mod.length()).equals(mod)) {
                        Log.d(TAG, "parse: if type " + mod);
                        youtubeId = url.split(ms.toString())[1];
                        did = true;
                        Log.d(TAG, "parse: if id " + youtubeId);
                    } else {
                        Log.d(TAG, "parse: else type " + mod);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "parse: catch type " + mod+ " "+ e.toString());
                did = false;
                e.printStackTrace();
            }

            if (did) {
                youtubeId = parserYoutubeId(youtubeId);
            } else {
                try {
                    mod="https://youtu.be/";
                    if(url.length()>=mod.length()) {
                        if (url.substring(0, mod.length()).equals(mod)) {
                            Log.d(TAG, "parse: if type " + mod);
                            youtubeId = url.split(mod.toString())[1];
                            did = true;
                            Log.d(TAG, "parse: if id " + youtubeId);
                        } else {
                            Log.d(TAG, "parse: else type " + mod);
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "parse: catch type " + mod  +" "+ e.toString());
                    did = false;
                    e.printStackTrace();
                }

                if (did) {
                    youtubeId = parserYoutubeId(youtubeId);
                } else {
                    youtubeId = parserYoutubeId(url);

                }
            }
        }

        return youtubeId;
    }

    /**
     * Keeps what comes before the first "?" and then what comes before the first "&". The length
     * checks cover input made only of separators: "?" splits to an empty array, so the string is
     * kept as it is.
     */
    private static String parserYoutubeId(String url)
    {
        Log.d(TAG, "parserYoutubeId: url :"+url);

        try {
            String[] id_spl;
            if ((id_spl = url.split("\\?")).length != 0) {//?
                url = id_spl[0];

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parserYoutubeId: catch 1 :"+e.toString());
        }
        Log.d(TAG, "parserYoutubeId: id 2 :"+url);

        try {
            String[] id_spl;
            if ((id_spl = url.split("\\&")).length != 0) {//&
                url = id_spl[0];

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parserYoutubeId: catch 2 :"+e.toString());
        }

        Log.d(TAG, "parserYoutubeId: id last :"+url);

        return url;
    }

    /**
     * Returns 1000 for a string that won't parse or a host that matches neither test, 1001 for the
     * listed YouTube hosts, and otherwise getWeType's code for cybetec hosts. The outer catch also
     * turns any exception thrown by getWeType into 1000.
     */
    public static Integer urlType(String u)
    {
        try {
            Log.d(TAG, "url: " + u);

            URL url = null;
            try {
                url = new URL(u);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return 1000;//error
            } catch (Exception e) {
                e.printStackTrace();
                return 1000;//error
            }
            String host = url.getHost();
            Log.d(TAG, "urlType: " + host);
            if (UrlHelper.isYoutube(host)) {
                return 1001;//Youtube
            } else if (UrlHelper.isCybetec(host)) {
                return getWeType(url);
            }
        }
        catch (Exception e)
        {
e.printStackTrace();
        }

        return 1000;
    }


    public static int getWeType(URL url)
    {

        String path = url.getPath();
        String host = url.getHost();
        Log.d(TAG, "getWeType: "+path);
        // The path "/post/42" splits to ["", "post", "42"] and gives 1002. "/about" gives 1000
        // without the host being checked. The path "/" splits to an empty array, and only in that
        // case is the host checked, so "blog.cybetec.com/" gives 1003.
        if(path.split("/").length > 0) {
            Log.d(TAG, "getWeType: 1");
            if (path.split("/")[1].equals("post")) {
                Log.d(TAG, "getWeType: 2");
                return 1002;
            }
        }
        else if (host.split("\\.").length >= 3) {
            Log.d(TAG, "getWeType: 4");
            return 1003;
        }

        return 1000;
    }

    public static Long getWePostId(String u)
    {
        URL url;
        try {
            url = new URL(u);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return Long.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
            return Long.valueOf(0);
        }
        String path = url.getPath();

        Log.d(TAG, "getWePostId: path " +path);
        if(path.split("/").length >= 3){
            Log.d(TAG, "getWePost: postId"+path.split("/")[2]);
            return Long.parseLong(path.split("/")[2]);
        }
        else {
            return Long.valueOf(0);
        }
    }
}
