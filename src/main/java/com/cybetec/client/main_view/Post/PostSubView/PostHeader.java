/*
 * Fills a post's header view from a SubItem. It binds the author's avatar, name, type label, date
 * and title, shows or hides an app banner, and for some post types fills a second row that names a
 * commenting profile or a related post. The constructor does all of this in order: it looks up the
 * views, resets the second row with secondGone, decides the banner with setAppView, then sets the
 * labels and click handlers. When where is not 33 and the post type is 5 or 6 with relations,
 * setTextHandler starts a Handler loop whose runnable calls setRelationview every textSecond ms to
 * rotate through list. clearTextHandler stops that loop, and setRelationview calls it on any
 * exception.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.DateTime;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.PostClasss.Header;
import com.cybetec.client.PostClasss.HeaderItem;
import com.cybetec.client.PostClasss.PostShareRelation;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.ProfileMenuDialog;
import com.cybetec.client.R;
import com.cybetec.client.SessionCfg;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.ArrayList;
import java.util.List;

public class PostHeader {
    public static final String TAG = "PostImage";
    public final ImageView user_icon;
    public final ImageView user_icon_2;
    public final ImageView type_icon;
    public final TextView user_name;
    public final TextView user_name_2;
    public final TextView user_type;
    public final TextView info_2;
    public final RelativeLayout header_extra_info;
    public final TextView post_main_title;
    public final TextView date;
    private final Long post_id;
    public final RelativeLayout post_header_app_view;
    public final TextView app_slogan;
    public final TextView app_name;
    public final ImageView app_icon;
    HeaderItem headerItem;
    Context context;
    Activity activity;
    PercentRelativeLayout view;
    int where;
    Header header;
    /**
     * Relations shown in the rotating second row, refilled from the header for post types 5 and 6;
     * lastTextPosition indexes into it.
     */
    List<PostShareRelation> list = new ArrayList<>();
    /**
     * Rotation timer; null means no rotation is running, and the runnable reposts itself only
     * while this is non-null.
     */
    Handler textHandler;
    Runnable textRunnable;
    /**
     * Delay between relation changes in milliseconds, so each relation stays about three seconds.
     */
    int textSecond = 3030;
    /**
     * Index of the relation currently drawn; the runnable advances it before each redraw.
     */
    int lastTextPosition = 0;
    private App app;
    private int post_type;
    private Profil profil;

    public PostHeader(Activity _activity, Context _context, View _view,
                      int _where, final SubItem subItem, final Long _post_id
            , int _post_type, App _app) {
        activity = _activity;
        context = _context;
        where = _where;
        app = _app;
        post_id = _post_id;
        post_type = _post_type;
        headerItem = subItem.getHeaderItem();
        profil = headerItem.getProfil();
        header = headerItem.getHeader();
        Log.d(TAG, "PostHeader: " + post_type);
        // On a new instance textHandler is still null, so this only resets the field and logs.
        clearTextHandler();
        // Default author line, the bold profile name; the comment branch and the add/share branch
        // below replace it.
        String info = "<medium><b>" + profil.getName() + "</b></medium>";


        user_icon = (ImageView) _view.findViewById(R.id.user_icon);
        user_icon_2 = (ImageView) _view.findViewById(R.id.user_icon_2);
        type_icon = (ImageView) _view.findViewById(R.id.type_icon);
        user_name = (TextView) _view.findViewById(R.id.user_name);
        user_name_2 = (TextView) _view.findViewById(R.id.user_name_2);
        date = (TextView) _view.findViewById(R.id.date);
        user_type = (TextView) _view.findViewById(R.id.user_type);
        info_2 = (TextView) _view.findViewById(R.id.info_2);
        post_main_title = (TextView) _view.findViewById(R.id.post_main_title);
        post_header_app_view = (RelativeLayout) _view.findViewById(R.id.post_header_app_view);
        header_extra_info = (RelativeLayout) _view.findViewById(R.id.header_extra_info);
        app_slogan = (TextView) _view.findViewById(R.id.app_slogan);
        app_name = (TextView) _view.findViewById(R.id.app_name);
        app_icon = (ImageView) _view.findViewById(R.id.app_icon);


        // The second row starts hidden; only the comment branch or setRelationview make it visible
        // again.
        secondGone();
        setAppView();
        // With a null profil, or a profile that matches none of the three checks, user_type keeps
        // its current text.
        if (profil != null)
            if ((profil.isApp()))
                user_type.setText(context.getString(R.string.app));
            else if ((profil.isUser()))
                user_type.setText("");
            else if ((profil.isPublisher()))
                user_type.setText(context.getString(R.string.publisher));


        // A tap opens the author's profile, but only while TabActivity.isShow() is false.
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TabActivity.isShow())
                    TabActivity.showProfile(profil.getId());
            }
        });
        // The profile menu opens only when SessionCfg.goToLogin returns false. Returning false
        // leaves the long press unconsumed, so the tap listener above can still fire when the
        // finger lifts.
        user_icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!SessionCfg.goToLogin(activity, context)) {
                    if (profil != null) {
                        ProfileMenuDialog menu = new ProfileMenuDialog(context);
                        Log.d(TAG, "onClick: " + profil.toString());
                        menu.setUserId(profil.getId(), profil.getType());
                    }
                }
                return false;
            }
        });
        // The title row is shown only when the header item carries a title; otherwise it is
        // removed from the layout.
        if (headerItem.getTitle() != null) {
            post_main_title.setText(subItem.getHeaderItem().getTitle());
            post_main_title.setVisibility(View.VISIBLE);
        } else {
            post_main_title.setVisibility(View.GONE);
        }

        // Avatar and relative date are set only for a known profile, and the date also needs a
        // start time.
        if (profil != null) {
            Glide.with(context).load(ImageUrl.getMiddle(profil.getAvatar())).centerCrop()
                    .placeholder(R.drawable.trans_16_16).error(R.drawable.error_avatar).centerCrop().crossFade()
                    .into(user_icon);
            if (headerItem.getStartTime() != null) {
                date.setText(DateTime.getDateAgo(headerItem.getStartTime()));
            }
        }


        // The second-row logic runs only when where is not 33; otherwise the author line stays the
        // plain bold name.
        if (where != 33) {
            // For a comment post, the second row shows the commenter's small avatar and name and
            // links to the commented post.
            if (post_type == 2) {

                Glide.with(context).load(ImageUrl.getImage(header.getCommentInfo().getProfil().getAvatar()
                        , "small")).centerCrop()
                        .placeholder(R.drawable.trans_16_16).error(R.drawable.error_avatar).centerCrop().crossFade()
                        .into(user_icon_2);

                info = "";
                // Each listed comment type picks its own phrase resource. Any other value keeps
                // the phrase empty, so the author line ends with an empty italic span.
                int type = header.getCommentInfo().getPostComment().getType();
                if (type == 0) {
                    info = context.getString(R.string.user_comment_post);
                } else if (type == 79) {
                    info = context.getString(R.string.user_comment_image);
                } else if (type == 75) {
                    info = context.getString(R.string.user_comment_video);
                } else if (type == 70) {
                    info = context.getString(R.string.user_comment_gif);
                } else if (type == 60) {
                    info = context.getString(R.string.user_comment_sphere);
                } else if (type == 55) {
                    info = context.getString(R.string.user_comment_sound);
                } else if (type == 50) {
                    info = context.getString(R.string.user_comment_video_url);
                } else if (type == 30) {
                    info = context.getString(R.string.user_comment_url);
                }else if (type == 45 ||type == 15) {
                    info = context.getString(R.string.user_comment_string);
                }

                // The author line becomes the bold name, a tab and a space, then the italic
                // phrase.
                info = "<medium><b>" + profil.getName() + "</b></medium>\t "
                        + "<medium><i>" + info + "</i></medium>";
                user_name_2.setText(header.getCommentInfo().getProfil().getName());
                header_extra_info.setVisibility(View.VISIBLE);
                user_icon_2.setVisibility(View.VISIBLE);
                user_name_2.setVisibility(View.VISIBLE);
                info_2.setVisibility(View.VISIBLE);
                info_2.setText(context.getString(R.string.go_post_from_header));
                // Tapping the second row opens the commented post by its post id, unless
                // TabActivity.isShow() is true.
                header_extra_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TabActivity.isShow())
                            TabActivity.showPost(header.getCommentInfo().getPostComment().getPostId());
                    }
                });


            } else if (post_type == 5 || post_type == 6) {

                info = "";
                if (post_type == 5) {

                    info = context.getString(R.string.user_add_post);

                } else if (post_type == 6) {
                    info = context.getString(R.string.user_shared_post);
                }

                info = "<medium><b>" + profil.getName() + "</b></medium>\t "
                        + "<medium><i>" + info + "</i></medium>";
                list.clear();
                list.addAll(header.getAddAppRelations());
                if (list.size() > 0) {
                    // The first relation is drawn at once. The loop then advances every 3030 ms,
                    // so with three relations the row shows indices 0, 1, 2, 0 and so on.
                    setRelationview(list.get(0));
                    setTextHandler();

                }

            }

        }
        // Renders the markup built in info; this runs on every path, so the author name is always
        // set here.
        user_name.setText(Html.fromHtml(info));


    }

    /**
     * Removing the callbacks of any existing handler before creating a new one keeps two loops
     * from running at once. The no-argument Handler binds to the calling thread's Looper, so this
     * must run on a thread that has one, such as the UI thread.
     */
    void setTextHandler() {
        if (textHandler != null)
            textHandler.removeCallbacksAndMessages(null);
        textHandler = new Handler();
        setTextRunnable();

    }

    // Cycles through the relations, showing the next one every textSecond ms
    void setTextRunnable() {
        textRunnable = new Runnable() {
            @Override
            public void run() {
                // Wraps to 0 after the last index. With an empty list or a one-item list the index
                // stays 0, because 0 >= size - 1.
                if (lastTextPosition >= list.size() - 1)
                    lastTextPosition = 0;
                else
                    lastTextPosition += 1;
                Log.d(TAG, "setTextRunnable: " + lastTextPosition);
                if (list.size() > 0)
                    setRelationview(list.get(lastTextPosition));
                // Reposting only while textHandler is non-null lets clearTextHandler end the loop:
                // once the field is null, a tick that is already running does not reschedule.
                if (textHandler != null)
                    textHandler.postDelayed(this, textSecond);
            }
        };
        // The first change comes textSecond ms after setup, because list[0] was already drawn
        // directly.
        if (textHandler != null)
            textHandler.postDelayed(textRunnable, textSecond);
    }

    /**
     * Removes every pending callback and nulls the handler. This cancels the next tick and also
     * keeps a running tick from reposting.
     */
    void clearTextHandler() {
        if (textHandler != null)
            textHandler.removeCallbacksAndMessages(null);
        textHandler = null;
        Log.d(TAG, "clearTextHandler: ");
    }

    /**
     * Draws one relation into the second row: the small avatar, the name, a link label and a type
     * icon, then points the row's tap at the relation's post. Both catch branches act the same
     * way: any failure stops the rotation, so a bad relation is not redrawn on every tick.
     */
    public void setRelationview(final PostShareRelation relation) {
        try {
            Glide.with(context).load(ImageUrl.getSmall(relation.getProfil().getAvatar())).centerCrop()
                    .placeholder(R.drawable.trans_16_16).error(R.drawable.error_avatar).centerCrop().crossFade()
                    .into(user_icon_2);
            user_name_2.setText(relation.getProfil().getName());

            header_extra_info.setVisibility(View.VISIBLE);
            user_icon_2.setVisibility(View.VISIBLE);
            user_name_2.setVisibility(View.VISIBLE);
            info_2.setVisibility(View.VISIBLE);
            // Relation type 3 gets the owner suffix on the link label; every other type gets the
            // source suffix.
            if (relation.getType() == 3) {
                info_2.setText(context.getString(R.string.go_post_from_header)
                        + " (" + context.getString(R.string.owner) + ")");
            } else {
                info_2.setText(context.getString(R.string.go_post_from_header)
                        + " (" + context.getString(R.string.source) + ")");
            }
            // The relation type is checked first, then the post type. Type 1 and post type 6 show
            // the share icon, type 2 and post type 5 show the add-app icon, and anything else
            // hides the icon but keeps its space.
            if ((relation.getType() == 1)) {
                type_icon.setVisibility(View.VISIBLE);
                type_icon.setImageResource(R.drawable.share_white);
            } else if ((relation.getType() == 2)) {
                type_icon.setVisibility(View.VISIBLE);
                type_icon.setImageResource(R.drawable.add_app_white);
            } else if (relation.getPostType() == 5) {
                type_icon.setVisibility(View.VISIBLE);
                type_icon.setImageResource(R.drawable.add_app_white);
            } else if (relation.getPostType() == 6) {
                type_icon.setVisibility(View.VISIBLE);
                type_icon.setImageResource(R.drawable.share_white);
            } else {
                type_icon.setVisibility(View.INVISIBLE);
            }
            header_extra_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TabActivity.isShow()) {
                        if (relation.getApp().getId().toString().equals(AppCfg.getAppId().toString())) {
                        }

                        // Opens the relation's post whenever TabActivity.isShow() is false.
                        TabActivity.showPost(relation.getPostId());
                    }
                }
            });

        } catch (IllegalArgumentException e) {
            clearTextHandler();
            e.printStackTrace();
        } catch (Exception e) {
            clearTextHandler();
            e.printStackTrace();
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the second row's space in the layout, so the header height
     * stays the same when the row appears.
     */
    public void secondGone() {
        header_extra_info.setVisibility(View.INVISIBLE);
        user_icon_2.setVisibility(View.INVISIBLE);
        user_name_2.setVisibility(View.INVISIBLE);
        info_2.setVisibility(View.INVISIBLE);
        type_icon.setVisibility(View.INVISIBLE);
    }

    /**
     * The banner appears only in the Cybetec build, and only for a non-null app that is not the
     * origin app. In every other case it is hidden.
     */
    public void setAppView() {

        // Outside the Cybetec build, show stays false and the final else hides the banner.
        boolean show = false;
        if (Cfg.isCybetec(context)) {
            if (app == null) {
                post_header_app_view.setVisibility(View.GONE);
            } else {
                show = !AppCfg.isOriginApp(app.getId());
            }
        }

        if (show) {
            post_header_app_view.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrl.getMiddle(app.getIcon()))
                    .centerCrop().placeholder(R.drawable.trans_16_16).error(R.drawable.error_app)
                    .centerCrop().crossFade().into(app_icon);
            app_name.setText(app.getName());
            // Without an admin profile, app_slogan keeps its current text.
            if (app.getAdminProfil() != null) {
                app_slogan.setText(app.getAdminProfil().getSlogan());
            }
            // A tap on the banner starts the client activity for this app with the post-header
            // request code, using TabActivity's static activity.
            post_header_app_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Cfg.startClientActivity(TabActivity.activity, context
                            , Codes.START_CLIENT_ACTIVITY_FROM_POST_HEADER, app);

                }
            });
        } else {
            post_header_app_view.setVisibility(View.GONE);
        }

    }
}
