/*
 * Keeps a list of DraftPost objects in Shared storage as one JSON array under the draft_list key.
 * Each change reloads the stored list, edits it in memory, writes it back and then reads it again,
 * so list mirrors what was stored.
 */
package com.cybetec.client.new_post;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.cybetec.client.norrevex.Shared;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalDraft {
    public static String DRAFT_LIST = "draft_list";

    Shared shared;
    List<DraftPost> list = new ArrayList<>();
    Gson gson;
    Context context;
    public LocalDraft(Context context) {
        this.context = context;
        shared = new Shared(context);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

    }

    public void getDrafts(){
        try {
            list = new ArrayList<>(Arrays.asList(gson.fromJson(shared.getString(DRAFT_LIST), DraftPost[].class)));
        } catch (JsonSyntaxException e ) {
            list = new ArrayList<>();
            e.printStackTrace();
        }

    }

    /**
     * The read-back replaces list with newly parsed objects, so DraftPost references held from
     * before no longer belong to list.
     */
    public void setDraftList() {
        shared.newEntry(DRAFT_LIST,gson.toJson(list));
        try {
            list = new ArrayList<>(Arrays.asList(gson.fromJson(shared.getString(DRAFT_LIST), DraftPost[].class)));
        } catch (JsonSyntaxException e ) {
            list = new ArrayList<>();
            e.printStackTrace();
        }

    }
    /**
     * Removes only the first draft with an equal postId. postId must not be null, because equals
     * is called on it.
     */
    public void removeDraft(Long postId) {
        getDrafts();
        for (int i = 0; i < list.size(); i++) {
            if(postId.equals(list.get(i).getPostId())){
                list.remove(list.get(i));
                break;
            }

        }
        setDraftList();

    }
    public void addDraft(DraftPost draftPost) {
        getDrafts();
        // Appends at the end without checking for an existing draft with the same postId.
        list.add(list.size(),draftPost);
        setDraftList();

    }
}
