/*
 * Sends GET and POST requests through one loopj AsyncHttpClient. The app package header is added
 * when the client is created, and further headers come through setters. Every request first
 * records and logs its URL, then passes it through server, which can redirect it to the address in
 * the server.url system property. Headers live on the current client, so withSsl, syncClient or
 * aSyncClient must be called before any header setter.
 */
package com.cybetec.client.norrevex;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cybetec.client.AppCfg;

public class LoopjPost extends Headers {
    private static final String TAG = "LoopjPost";
    /**
     * Every constructor replaces this with a client built with false, 80 and 443, the library's
     * arguments for its response-exception fix and for the HTTP and HTTPS ports.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    private String SUB_TAG = "";
    private String fullUrl = "";

    public LoopjPost() {
        client = new AsyncHttpClient(false, 80, 443);
        setAppPackage();
    }

    public LoopjPost(int time) {
        client = new AsyncHttpClient(false, 80, 443);
        // time is passed straight to the library's setTimeout.
        client.setTimeout(time);
        setAppPackage();
    }

    /*Header Komutları Client Headerlari */
    public void setDeviceId(String str) {
        // Each setter adds one header to the current client; calling it again for the same name
        // replaces the value.
        client.addHeader(DeviceId, str);
    }

    public void setUserSessionToken(String str) {
        client.addHeader(UserSessionToken, str);
    }

    public void setAppPackage() {
        client.addHeader(AppPackage, AppCfg.getClientPackage());
    }

    public void setAppVersionToken(String str) {
        client.addHeader(AppVersionToken, str);
    }

    public void setAppVersionId(Long str) {
        // A null id throws a NullPointerException from toString before any header is set.
        client.addHeader(AppVersionId, str.toString());
    }

    public void setClientVersionId(Long str) {
        client.addHeader(ClientVersionId, str.toString());
    }

    /*
        User Headers
    */
    public void setAppId(String appId) {
        client.addHeader(AppId, appId);
    }

    public void setWorkArea(String workArea) {
        client.addHeader(WorkArea, workArea);
    }

    public void setUserId(String userId) {
        client.addHeader(UserId, userId);
    }

    public void setProfilId(String userId) {
        client.addHeader(ProfilId, userId);
    }

    public void setPostId(String postId) {
        client.addHeader(PostId, postId);
    }

    public void setDeviceType(String str) {
        client.addHeader(DeviceType, str);
    }

    /**
     * Discards the old client along with every header set on it, and restores only AppPackage. The
     * new client uses the same arguments as the constructors.
     */
    public LoopjPost withSsl() {
        client = new AsyncHttpClient(false, 80, 443);
        setAppPackage();
        return this;
    }

    public LoopjPost syncClient(int time) {
        client = new AsyncHttpClient(false, 80, 443);
        setAppPackage();
        client.setTimeout(time);
        return this;
    }

    /**
     * Takes the same steps as syncClient: both build a new client and set the timeout, so earlier
     * headers are lost here too.
     */
    public LoopjPost aSyncClient(int time) {
        client = new AsyncHttpClient(false, 80, 443);
        setAppPackage();
        client.setTimeout(time);
        return this;
    }

    public void post(String URL, RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        showLog(URL, params);
        client.post(server(URL), params, asyncHttpResponseHandler);
    }

    public void post(String URL, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        showLog(URL);
        client.post(server(URL), asyncHttpResponseHandler);
    }

    public void get(String URL, RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        showLog(URL, params);
        client.get(server(URL), params, asyncHttpResponseHandler);
    }

    public void get(String URL, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        showLog(URL);
        client.get(server(URL), asyncHttpResponseHandler);
    }

    public void get(String URL, TextHttpResponseHandler textHttpResponseHandler) {
        showLog(URL);
        client.get(server(URL), textHttpResponseHandler);
    }

    public void get(String URL, FileAsyncHttpResponseHandler textHttpResponseHandler) {
        showLog(URL);
        client.get(server(URL), textHttpResponseHandler);
    }

    /**
     * With the system property "server.url" set (for example http://127.0.0.1:8080), a request goes
     * to that address instead of its URL's own scheme and host, keeping the path and parameters.
     */
    public static String server(String url) {
        String server = System.getProperty("server.url");
        // replaceFirst is anchored at the start, so only a leading http or https scheme with its
        // host is swapped and the path, such as /v1/post, is kept. A URL that does not start with
        // http or https is left as it is.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * fullUrl stores the URL before server rewrites it. A null params makes toString throw; the
     * exception is caught, so the request still goes out.
     */
    private void showLog(String url, RequestParams params) {
        try {
            setFullUrl(url + "?" + params.toString());
            Log.d(TAG, SUB_TAG + " showLog: " + getFullUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLog(String url) {
        try {
            setFullUrl(url);
            Log.d(TAG, SUB_TAG + " showLog: " + getFullUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sub-tag is put in front of each showLog line to tell callers apart.
     */
    public void setSubTag(String subTag) {
        SUB_TAG = subTag;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    private void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
