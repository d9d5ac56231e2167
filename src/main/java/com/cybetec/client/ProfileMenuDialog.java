/*
 * Builds and runs an options dialog for one profile. setUserId uses the profile type, and whether
 * the id is the signed-in profile's own, to choose the rows, shows the dialog at once, and for
 * other profiles fetches the relation record from the server. That fetched ProfileMenu is the
 * shared state every click handler edits. sendRelation serializes each change and sends it; the
 * reply replaces the record and, unless it reports a block, the dialog is rebuilt and redrawn.
 * setUserId must run first, because it creates the dialog and binds its views.
 */
package com.cybetec.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.block.BlockController;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.settings.SettingsActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ProfileMenuDialog {
    private final String TAG = "ProfileMenuDialog";

    // Friend relation states
    final int yok = 0;
    final int arkadas = 1;
    final int istek_gönderildi = 2;
    /**
     * Never assigned in this class; it arrives only in a fetched or returned ProfileMenu, and from
     * it add_friend moves the record to 4.
     */
    final int cevap_bekleniyor = 3;
    final int kabul_et = 4;

    /**
     * True when the shown id equals the signed-in profile's id; owners get no server fetch, so
     * profileMenu stays null for them and setConfig never reads it on that path.
     */
    boolean owner = false;
    /**
     * Switches setConfig between the progress bar and the config rows; it is true at once for
     * owners and becomes true for others only after a successful fetch or relation reply.
     */
    boolean loaded = false;
    // set by block(): the menu's Block runs once the profile's menu has loaded
    boolean blockOnLoad = false;

    /**
     * Stays -1 until setUserId; it is read only through the ProfilType predicates.
     */
    int type = -1;

    /**
     * Taken from TabActivity's static field, both here and in the constructor; profile edit starts
     * the settings screen from this activity, so the result is delivered to it.
     */
    Activity activity = TabActivity.activity;
    /**
     * Null until getProfile succeeds, then replaced by every relation reply; the block, friend and
     * checkbox handlers read and write it directly.
     */
    private ProfileMenu profileMenu;

    Context context;
    Long profil_id;
    /**
     * Created by setUserId for users and publishers, and for app profiles only when the viewer
     * owns them; otherwise it stays null and nothing is shown.
     */
    Dialog dialog;

    private LinearLayout config_line;
    private LinearLayout notifaction_line;
    private ProgressBar progress_bar;
    private CheckBox message_notifaction;
    private CheckBox post_notifaction;
    private CheckBox follow_user;
    private TextView add_friend;
    private TextView remove_friend;
    private TextView user_block;
    private TextView send_message;
    private TextView notifaction;
    private TextView profile_edit;
    private TextView remove_user;
    private TextView remove_user_all;
    private TextView remove_user_with_cybetec;

    /**
     * Only stores the context; no views exist until setUserId runs.
     */
    public ProfileMenuDialog(Context _context) {
        activity = TabActivity.activity;
        context = _context;
    }

    /**
     * Records id and type, creates the dialog and binds its views, then renders. Owners render
     * directly with loaded true; other users and publishers first render the loading state and
     * then start getProfile, whose reply renders again. _profil_id must not be null, since equals
     * is called on it.
     */
    public void setUserId(final Long _profil_id, int _type) {
        profil_id = _profil_id;
        type = _type;

        owner = profil_id.equals(Cfg.getProfil().getId());

        if (ProfilType.isUser(type)) {
            dialog = new Dialog(context);
            newDialogUi();
            if (owner) {
                loaded = true;
                setConfig();
            } else {
                loaded = false;
                // setConfig also shows the dialog, so the progress bar is on screen while the
                // fetch runs.
                setConfig();
                getProfile();
            }
        } else if (ProfilType.isPublisher(type)) {
            dialog = new Dialog(context);
            newDialogUi();
            if (owner) {
                loaded = true;
                setConfig();
            } else {
                loaded = false;
                setConfig();
                getProfile();
            }
        } else if (ProfilType.isApp(type)) {
            // App profiles get a dialog only for their owner; for anyone else no dialog is created
            // and the call ends here.
            if (owner) {
                dialog = new Dialog(context);
                newDialogUi();
                loaded = true;
                setConfig();
            }
        }
    }

    /** Blocks the profile as the menu's Block does, once its menu has loaded (a post's option). */
    public void block(final Long _profil_id, int _type) {
        // Set before setUserId, so the getProfile reply, which checks it, sees it. For the owner's
        // own id no fetch runs, so the flag has no effect there.
        blockOnLoad = true;
        setUserId(_profil_id, _type);
    }

    /**
     * Inflates the layout into the dialog and rebinds every view field. It runs again after each
     * relation reply, so each redraw starts from fresh views and visibility set for an earlier
     * state does not carry over. Listeners are attached here, except those of the two remove rows,
     * which setConfig attaches.
     */
    private void newDialogUi() {
        dialog.setContentView(R.layout.post_owner_menu_dialog);
        dialog.setTitle(context.getString(R.string.user_option));

        config_line = (LinearLayout) dialog.findViewById(R.id.config_line);
        notifaction_line = (LinearLayout) dialog.findViewById(R.id.notifaction_line);
        progress_bar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        add_friend = (TextView) dialog.findViewById(R.id.add_friend);
        notifaction = (TextView) dialog.findViewById(R.id.notifaction);
        remove_friend = (TextView) dialog.findViewById(R.id.remove_friend);
        user_block = (TextView) dialog.findViewById(R.id.user_block);
        send_message = (TextView) dialog.findViewById(R.id.send_message);
        profile_edit = (TextView) dialog.findViewById(R.id.profile_edit);
        remove_user = (TextView) dialog.findViewById(R.id.remove_user);
        remove_user_all = (TextView) dialog.findViewById(R.id.remove_user_all);
        remove_user_with_cybetec = (TextView) dialog.findViewById(R.id.remove_user_with_cybetec);
        post_notifaction = (CheckBox) dialog.findViewById(R.id.post_notifaction);
        message_notifaction = (CheckBox) dialog.findViewById(R.id.message_notifaction);
        follow_user = (CheckBox) dialog.findViewById(R.id.follow_user);

        user_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the block flag. Unblocking keeps the dialog open so the reply can redraw
                // it. Blocking closes the dialog and calls TabActivity.go() at once; the reply
                // then reports a block, so sendRelation does not redraw.
                if(profileMenu.getBlock()){
                    profileMenu.setBlock(false);
                    sendRelation();
                }else{
                    profileMenu.setBlock(true);
                    sendRelation();
                    dialog.dismiss();
                    TabActivity.go();
                }
            }
        });
        add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only two transitions start here: 0 becomes 2, and 3 becomes 4. With the record
                // at 1, 2 or 4 the click sends nothing.
                if(profileMenu.getIsFriend() == yok){
                    profileMenu.setIsFriend(istek_gönderildi);
                    sendRelation();
                }else if(profileMenu.getIsFriend() == cevap_bekleniyor){
                    profileMenu.setIsFriend(kabul_et);
                    sendRelation();
                }

            }
        });
        remove_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state goes to 0; setConfig shows this row only for states 1, 2 and 3, where
                // its label reads as remove or cancel.
                profileMenu.setIsFriend(yok);
                sendRelation();
            }
        });
        // The box has already toggled its checked state when this runs, and sendRelation copies
        // all three boxes into profileMenu, so nothing needs updating here.
        post_notifaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRelation();
            }
        });
        message_notifaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRelation();
            }
        });
        follow_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRelation();
            }
        });
        profile_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu first, then opens settings on the profile edit item with a
                // request code so the receiving activity can tell this result apart.
                dismissDialog();
                Intent intent = new Intent(context, SettingsActivity.class);
                intent.putExtra(SettingsActivity.ITEM_ID, R.id.nav_profile_edit);
                activity.startActivityForResult(intent, Codes.PROFILE_EDIT_FROM_MENU);
            }
        });
        // The message listener is attached only when the id differs from the signed-in profile's;
        // for one's own id the row has no click action.
        if(!profil_id.equals(Cfg.getProfil().getId())) {
            send_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    newConversation();
                }
            });
        }
    }

    /**
     * Draws the current state and always ends by showing the dialog. For owners only the edit row
     * is revealed. For others nothing past the loading switch runs until loaded is true, because
     * the rest reads profileMenu. A blocked record reveals only the block row, with its unblock
     * label.
     */
    private void setConfig() {
        if (loaded) {
            config_line.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
        } else {
            config_line.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        }
        if (owner) {
            profile_edit.setVisibility(View.VISIBLE);
        } else if (loaded) {
            if (ProfilType.isUser(type)) {

                user_block.setVisibility(View.VISIBLE);

                if(profileMenu.getBlock()) {
                    user_block.setText(context.getString(R.string.user_block_remove));
                }else{
                    if(profil_id.equals(Cfg.getProfil().getId())) {
                        send_message.setVisibility(View.GONE);
                    } else {
                        send_message.setVisibility(View.VISIBLE);
                    }

                    user_block.setText(context.getString(R.string.user_block));
                    add_friend.setVisibility(View.VISIBLE);
                    follow_user.setVisibility(View.VISIBLE);
                    send_message.setVisibility(View.VISIBLE);
                    follow_user.setChecked(profileMenu.getIsFollow());

                    // The four friend states pick the labels. In states 1, 2 and 3, following
                    // reveals both notification boxes; state 0 reveals only the post box, under a
                    // different heading. Example: state 2 with follow on shows the pending label,
                    // a cancel row and both boxes.
                    if (profileMenu.getIsFriend() == arkadas) {
                        add_friend.setText(context.getString(R.string.add_friend_true));
                        remove_friend.setText(context.getString(R.string.remove_friend));
                        remove_friend.setVisibility(View.VISIBLE);
                        if (profileMenu.getIsFollow()) {
                            follow_user.setText(context.getString(R.string.follow_user_public_true));
                        } else {
                            follow_user.setText(context.getString(R.string.follow_user_public_false));
                        }
                        if (profileMenu.getIsFollow()) {
                            notifaction.setVisibility(View.VISIBLE);
                            notifaction.setText(context.getString(R.string.friend_notifaction));
                            notifaction_line.setVisibility(View.VISIBLE);
                            post_notifaction.setVisibility(View.VISIBLE);
                            post_notifaction.setChecked(profileMenu.getPostNotifaction());
                            message_notifaction.setVisibility(View.VISIBLE);
                            message_notifaction.setChecked(profileMenu.getMessageNotifaction());
                        }
                    } else if (profileMenu.getIsFriend() == istek_gönderildi) {
                        add_friend.setText(context.getString(R.string.add_friend_pending));
                        remove_friend.setText(context.getString(R.string.add_friend_cancel));
                        remove_friend.setVisibility(View.VISIBLE);
                        if (profileMenu.getIsFollow()) {
                            follow_user.setText(context.getString(R.string.follow_user_public_true));
                        } else {
                            follow_user.setText(context.getString(R.string.follow_user_public_false));
                        }
                        if (profileMenu.getIsFollow()) {
                            notifaction.setVisibility(View.VISIBLE);
                            notifaction.setText(context.getString(R.string.friend_notifaction));
                            notifaction_line.setVisibility(View.VISIBLE);
                            post_notifaction.setVisibility(View.VISIBLE);
                            post_notifaction.setChecked(profileMenu.getPostNotifaction());
                            message_notifaction.setVisibility(View.VISIBLE);
                            message_notifaction.setChecked(profileMenu.getMessageNotifaction());
                        }
                    } else if (profileMenu.getIsFriend() == cevap_bekleniyor) {
                        add_friend.setText(context.getString(R.string.add_friend_pending_user));
                        remove_friend.setText(context.getString(R.string.add_friend_cancel));
                        remove_friend.setVisibility(View.VISIBLE);
                        if (profileMenu.getIsFollow()) {
                            follow_user.setText(context.getString(R.string.follow_user_public_true));
                        } else {
                            follow_user.setText(context.getString(R.string.follow_user_public_false));
                        }
                        if (profileMenu.getIsFollow()) {
                            notifaction.setVisibility(View.VISIBLE);
                            notifaction.setText(context.getString(R.string.friend_notifaction));
                            notifaction_line.setVisibility(View.VISIBLE);
                            post_notifaction.setVisibility(View.VISIBLE);
                            post_notifaction.setChecked(profileMenu.getPostNotifaction());
                            message_notifaction.setVisibility(View.VISIBLE);
                            message_notifaction.setChecked(profileMenu.getMessageNotifaction());
                        }
                    } else if (profileMenu.getIsFriend() == yok) {
                        add_friend.setText(context.getString(R.string.add_friend_false));
                        remove_friend.setVisibility(View.GONE);
                        if (profileMenu.getIsFollow()) {
                            follow_user.setText(context.getString(R.string.follow_user_hint_true));
                        } else {
                            follow_user.setText(context.getString(R.string.follow_user_hint_false));
                        }
                        if (profileMenu.getIsFollow()) {
                            notifaction.setVisibility(View.VISIBLE);
                            notifaction.setText(context.getString(R.string.hidden_follow));
                            notifaction_line.setVisibility(View.VISIBLE);
                            post_notifaction.setVisibility(View.VISIBLE);
                            post_notifaction.setChecked(profileMenu.getPostNotifaction());
                        }
                    }
                }
            } else if (ProfilType.isPublisher(type)) {

                // Publishers have no friend row, and following reveals only the post notification
                // box, never the message box.
                user_block.setVisibility(View.VISIBLE);

                if(profileMenu.getBlock()) {
                    user_block.setText(context.getString(R.string.publisher_block_remove));
                }else {
                    if(profil_id.equals(Cfg.getProfil().getId())) {
                        send_message.setVisibility(View.GONE);
                    } else{
                        send_message.setVisibility(View.VISIBLE);
                    }
                    user_block.setText(context.getString(R.string.publisher_block));
                    add_friend.setVisibility(View.GONE);
                    follow_user.setVisibility(View.VISIBLE);
                    send_message.setVisibility(View.VISIBLE);
                    follow_user.setChecked(profileMenu.getIsFollow());
                    if (profileMenu.getIsFollow()) {
                        follow_user.setText(context.getString(R.string.follow_publisher_true));
                    } else {
                        follow_user.setText(context.getString(R.string.follow_publisher_false));
                    }
                    if (profileMenu.getIsFollow()) {
                        notifaction_line.setVisibility(View.VISIBLE);
                        post_notifaction.setVisibility(View.VISIBLE);
                        post_notifaction.setChecked(profileMenu.getPostNotifaction());
                    }
                }
            } else if (ProfilType.isApp(type)) {
            }

            // Offered for any loaded non-owner profile when the matching ProfilType check passes;
            // their click listeners are attached only here.
            if(ProfilType.isRemoveUser()) {

                remove_user.setVisibility(View.VISIBLE);
                remove_user();

            }

            if(ProfilType.isRemoveUserAll()) {

                remove_user_all.setVisibility(View.VISIBLE);
                remove_user_all();

            }

        }
        // Reached on every path, including the loading state; that is how setUserId's first call
        // puts the progress bar on screen.
        showDialog();
    }

    /**
     * Closes the menu and navigates with TabActivity.go() before handing the id to BlockController
     * in "app_block" mode.
     */
    public void remove_user() {
        remove_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                TabActivity.go();

                BlockController blockController = new BlockController(context);

                blockController.userBlockWithProfilId(profil_id, "app_block");

            }
        });
    }

    /**
     * Same flow as remove_user, but passes "all_block" to BlockController.
     */
    public void remove_user_all() {
        remove_user_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                TabActivity.go();

                BlockController blockController = new BlockController(context);

                blockController.userBlockWithProfilId(profil_id, "all_block");

            }
        });
    }

    /**
     * Fetches the relation record for profil_id. Nothing is sent when Connection.Connection
     * reports no connection, and the failure handlers only call the superclass. In both cases the
     * dialog keeps showing its progress bar.
     */
    private void getProfile() {
        final RequestParams requestParams = new RequestParams();
        requestParams.add("id", "" + profil_id);
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "getProfile url = http://api.example/api/getProfileMenu?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.get("http://api.example/api/getProfileMenu", requestParams, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "onSuccess url = http://api.example/api/getProfileMenu?" + requestParams.toString());
                        Log.i(TAG, "onSuccess response = " + response.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Every parse and serialize in this class uses this same date pattern, so
                        // records read here and sent back by sendRelation are formatted alike.
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        profileMenu = gson.fromJson(response.toString(), ProfileMenu.class);
                        // loaded must be set before setConfig, or setConfig would draw the loading
                        // state again.
                        loaded = true;
                        setConfig();
                        // Runs after drawing, so the click handler finds profileMenu and the views
                        // in place. The check skips a profile that is already blocked, because
                        // clicking would unblock it.
                        if (blockOnLoad && !profileMenu.getBlock()) {
                            user_block.performClick();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * Asks the server for a conversation with profil_id; the caller has already dismissed the
     * dialog, and on success the reply's data is passed to TabActivity.message.
     */
    private void newConversation() {
        final RequestParams requestParams = new RequestParams();
        requestParams.add("other_profil_id", "" + profil_id);
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "newConversation url = http://api.example/api/newConversation?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.get("http://api.example/api/newConversation", requestParams, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "onSuccess url = http://api.example/api/newConversation?" + requestParams.toString());
                        Log.i(TAG, "onSuccess response = " + response.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        Response res = gson.fromJson(response.toString(), Response.class);
                        TabActivity.message(res.getData());
                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * Copies the three checkboxes into profileMenu, sends the whole record as JSON in the text
     * parameter along with the profile id, and adopts the server's reply as the new record. Box
     * states are copied even when the boxes are hidden, so those values come from the last
     * setChecked or from the layout.
     */
    private void sendRelation() {
        profileMenu.setPostNotifaction(post_notifaction.isChecked());
        profileMenu.setMessageNotifaction(message_notifaction.isChecked());
        profileMenu.setIsFollow(follow_user.isChecked());
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        final RequestParams requestParams = new RequestParams();
        requestParams.add("id", "" + profil_id);
        requestParams.add("text", "" + gson.toJson(profileMenu));
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "sendRelation url = http://api.example/api/refreshFriendRelation?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.get("http://api.example/api/refreshFriendRelation", requestParams, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "onSuccess url = http://api.example/api/refreshFriendRelation?" + requestParams.toString());
                        Log.i(TAG, "onSuccess response = " + response.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        profileMenu = gson.fromJson(response.toString(), ProfileMenu.class);

                        // A blocked or null reply leaves the dialog as it is, which matters after
                        // blocking because the dialog was already dismissed. Otherwise the views
                        // are rebuilt and setConfig shows the dialog again.
                        if(profileMenu != null && !profileMenu.getBlock()) {
                            loaded = true;
                            newDialogUi();
                            setConfig();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * Relies on setUserId having created the dialog.
     */
    private void showDialog() {
        dialog.show();
    }

    /**
     * Checks for null, so callers can use it even when setUserId created no dialog.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isOwner() {
        return owner;
    }

    /**
     * Only changes the flag; the shown dialog does not change until setConfig runs again.
     */
    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public Long getUserId() {
        return profil_id;
    }
}
