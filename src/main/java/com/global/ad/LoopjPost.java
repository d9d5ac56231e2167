/*
 * Wraps a loopj AsyncHttpClient so callers can set request headers through named setters and then
 * send GET or POST calls. Every setter adds a header to the same client, so headers build up
 * across calls and go out with every later request from this instance. Each request first passes
 * its URL through server in com.cybetec.client.norrevex.LoopjPost, and the response reaches the
 * given handler asynchronously.
 */
package com.global.ad;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * These instance fields repeat the header names of Headers and add ProfilId, Language, Type,
 * Country, Guest and OwnerIsApp; inside this class the names resolve to these fields.
 */
public class LoopjPost extends com.global.ad.Headers {
    public final String Transaction = "Transaction";
    public final String WorkArea = "WorkArea";
    public final String Role = "Role";
    public final String UserId = "UserId";
    public final String ProfilId = "ProfilId";
    public final String Language = "Language";
    public final String Type = "Type";
    public final String Country = "Country";
    public final String Guest = "Guest";
    public final String TokenType = "TokenType";
    public final String Token = "Token";
    public final String AppId = "AppId";
    public final String OwnerIsApp = "OwnerIsApp";
    AsyncHttpClient client;

    /**
     * Creates the client and clears its headers, so a new instance starts with none of the named
     * headers.
     */
    public LoopjPost(){
        client = new AsyncHttpClient();
        client = new AsyncHttpClient();
        client.removeAllHeaders();
    }

    /**
     * loopj's setTimeout takes milliseconds; this constructor does not clear headers.
     */
    public LoopjPost(int time){
        client = new AsyncHttpClient();
        client.setTimeout(time);
    }

    /**
     * Numbers become text by string concatenation, so a null id becomes the header value null.
     */
    public void setAppId(Long appId) {
        client.addHeader(AppId, "" + appId);
    }

    public void setOwnerIsApp(String ownerIsApp) {
        client.addHeader(OwnerIsApp, ownerIsApp);
    }

    public void setTransaction(String transaction) {
        client.addHeader(Transaction, transaction);
    }

    public void setWorkArea(String workArea) {

        client.addHeader(WorkArea, workArea);
    }

    public void setRole(String role) {

        client.addHeader(Role, role);
    }

    public void setUserId(String userId) {

        client.addHeader(UserId, userId);
    }

    /**
     * Two overloads send the same ProfilId header, one from text and one from a Long.
     */
    public void setProfilId(String profilId) {
        client.addHeader(ProfilId, profilId);
    }

    public void setGuest(boolean guest) {
        client.addHeader(Guest, guest + "");
    }

    public void setCountry(String country) {
        client.addHeader(Country, country);
    }

    public void setLanguage(String language) {
        client.addHeader(Language, language);
    }

    public void setType(int type) {
        client.addHeader(Type, type + "");
    }

    public void setProfilId(Long profilId) {
        client.addHeader(ProfilId, profilId + "");
    }

    public void setTokenType(String tokenType) {
        client.addHeader(TokenType,tokenType);
    }

    public void setToken(String token) {
        client.addHeader(Token,token);
    }

    /**
     * Replaces the client with a new one on ports 80 and 443, so every header and timeout set
     * earlier on this instance is lost; call it before any setter.
     */
    public LoopjPost withSsl(){
        // certificates are verified by the default socket factory
        this.client = new AsyncHttpClient(false,80,443);
        return this;
    }

    /**
     * Both post overloads send through the current client with every header set so far; this one
     * also sends form params.
     */
    public void post(String URL, RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler){
        client.post(com.cybetec.client.norrevex.LoopjPost.server(URL),params, asyncHttpResponseHandler);
    }
    public void post(String URL, AsyncHttpResponseHandler asyncHttpResponseHandler){
        client.post(com.cybetec.client.norrevex.LoopjPost.server(URL), asyncHttpResponseHandler);
    }


    public void get(String URL, RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler){
        client.get(com.cybetec.client.norrevex.LoopjPost.server(URL),params, asyncHttpResponseHandler);
    }

    public void get(String URL, AsyncHttpResponseHandler asyncHttpResponseHandler){
        client.get(com.cybetec.client.norrevex.LoopjPost.server(URL), asyncHttpResponseHandler);
    }


    /**
     * Overloads for text and file handlers let the compiler pick the most specific handler type;
     * all of them pass the URL through the same server call.
     */
    public void get(String URLl, TextHttpResponseHandler textHttpResponseHandler) {

        client.get(com.cybetec.client.norrevex.LoopjPost.server(URLl),textHttpResponseHandler);
    }

    public void get(String URLl, FileAsyncHttpResponseHandler textHttpResponseHandler) {
        client.get(com.cybetec.client.norrevex.LoopjPost.server(URLl),textHttpResponseHandler);
    }
}
