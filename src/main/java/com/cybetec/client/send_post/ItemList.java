/*
 * Keeps a queue of Item objects, stored through Shared as one JSON array string under DRAFT_POSTS.
 * The constructor builds the Gson instance and loads the stored list at once with sync. Every
 * method that changes the list then rewrites the whole array through save, so the stored copy
 * follows memory after each change. Items leave from the head through getfirst and join at the
 * tail through addItems or at the head through addItemToHead, each stamped by getItemTime first.
 */
package com.cybetec.client.send_post;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.cybetec.client.AppCfg;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.new_post.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemList {

    public static final String DRAFT_POSTS = AppCfg.getAppName() + "_post_drafts";
    private Context context;
    Gson gson;
    GsonBuilder gsonBuilder;
    private final String TAG = "DrafList";
    List<Item> items = new ArrayList<>();
    Shared shared;


    public ItemList(Context context) {
        this.context = context;
        gsonBuilder = new GsonBuilder();
        // This pattern applies when Gson writes or reads Date fields of Item.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
        shared = new Shared(context);
        sync();


    }

    public void sync() {
        items.clear();
        items = new ArrayList<>();
        try {
            Log.d(TAG, "sync: " + shared.getString(DRAFT_POSTS));
            // A missing value makes fromJson return null, and Arrays.asList then throws; both that
            // and malformed JSON land in the catch blocks below.
            List<Item> _list = Arrays.asList(gson.fromJson(shared.getString(DRAFT_POSTS), Item[].class));
            items.addAll(_list);

        } catch (JsonSyntaxException e) {
            // Resets to an empty list and writes it back, so bad stored data is not parsed again
            // on the next load.
            items.clear();
            items = new ArrayList<>();
            save();
            e.printStackTrace();
        } catch (Exception e) {
            items.clear();
            items = new ArrayList<>();
            save();
            e.printStackTrace();
        }


    }

    public void save() {
        shared.newEntry(DRAFT_POSTS, gson.toJson(items));
    }

    public boolean isOk() {
        Log.d(TAG, "getFirst: items.size() " + items.size());

        return !(items.size() == 0);
    }

    /**
     * Pops the head, saving at once through removeFirst; returns null when the queue is empty.
     */
    public Item getfirst() {
        Item item;
        if (items.size() == 0) {
            item = null;
        } else {
            item = items.get(0);
            removeFirst();
        }
        return item;
    }


    public int getSize() {
        return items.size();
    }

    public List<Item> getItems() {
        return items;
    }

    public void addItems(List<Item> _list) {

        for (int i = 0; i < _list.size(); i++) {
            // The stamps are written onto the caller's own Item objects before they join the
            // queue.
            _list.get(i).setItemTime(getItemTime());
        }

        try {
            items.addAll(_list);
            save();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int time = 0;

    /**
     * The per-instance counter keeps stamps taken in the same millisecond apart, e.g. two calls at
     * 1000 ms give 1001 and 1002.
     */
    private Long getItemTime() {
        time++;

        return System.currentTimeMillis() + (long) time;
    }

    public void addItemToHead(Item item) {
        item.setItemTime(getItemTime());

        try {
            items.add(0, item);
            save();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On an empty list, remove(0) throws, the catch logs it and save still writes the unchanged
     * list.
     */
    public void removeFirst() {
        try {
            items.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        save();
    }

    public void removeAll() {
        try {
            items.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        save();
    }

}
