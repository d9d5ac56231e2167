/*
 * Static wrapper around one shared AsyncHttpClient. The constructors only add default headers to
 * that shared client, so headers added through any instance apply to every later request from all
 * callers. post and get forward to the client, and responses arrive asynchronously through the
 * given handler.
 */
package com.telnenor.image.norrevex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class LoopjPost {
    private static AsyncHttpClient client = new AsyncHttpClient();
    public LoopjPost() {
    }
    public LoopjPost(String HEADER, String header) {
        client.addHeader(HEADER, header);
    }
    public LoopjPost(String HEADER1, String header1,String HEADER2, String header2) {
        client.addHeader(HEADER1, header1);
        client.addHeader(HEADER2, header2);
    }
    public static void post(String URL, RequestParams params,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.post(URL, params, asyncHttpResponseHandler);
    }
    public static void post(String URL,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.post(URL, asyncHttpResponseHandler);
    }
    public static void get(String URL, RequestParams params,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.get(URL, params, asyncHttpResponseHandler);
    }
    public static void get(String URL, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.get(URL, asyncHttpResponseHandler);
    }
}
