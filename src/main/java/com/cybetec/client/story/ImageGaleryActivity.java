/*
 * Shows the sub-items of a post as a swipeable gallery, one page per item, with a page type chosen
 * from each item's numeric type. onCreate decodes the item list from the launching intent into the
 * static stories list, can insert ad pages into it, and opens on the item that matches the
 * requested id and type. The pager adapter turns each item back into JSON and hands it to a
 * fragment that parses it again and builds its view. While the user swipes, the page listener
 * reports each page view to the server, pauses the shared video player, stops the shared sound
 * player and sets the orientation rule. Activity and fragments share static fields for this:
 * stories, the current and last page positions, the VideoView last started, the Sound player and
 * the activity context, so only one gallery's state can be held at a time.
 */
package com.cybetec.client.story;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.danikula.videocache.HttpProxyCacheServer;
import com.global.ad.change.GetLine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AdCfg;
import com.cybetec.client.Cache;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.IntentCfg;
import com.cybetec.client.PostClasss.GifImageItem;
import com.cybetec.client.PostClasss.ImageItem;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.SoundItem;
import com.cybetec.client.PostClasss.SphereImageItem;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.PostClasss.VideoItem;
import com.cybetec.client.PostClasss.VideoUrlItem;
import com.cybetec.client.R;
import com.cybetec.client.Sound.Sound;
import com.cybetec.client.galery.VideoFromWeb.Body;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.post_view.PostFooter;
import com.cybetec.client.web_activity.WebActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;

/**
 * Holds the gallery state in static fields that the nested static fragments read directly, which
 * is why onCreate must fill stories and set context and sound before the adapter creates any page.
 */
public class ImageGaleryActivity extends AppCompatActivity {
    public static final String TAG = "ImageGaleryActivity";

    /**
     * The pages in pager order, ad pages included; the adapter, page listener and SoundFragment
     * all index into it by pager position, so it must not be changed while the pager is showing
     * it.
     */
    public static List<SubItem> stories = new ArrayList<>();

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    /**
     * Each VideoFragment sets this when it starts playback, so it holds the VideoView of whichever
     * video page was started last. It stays null until a video is started, and can belong to a
     * page that is no longer on screen.
     */
    public static VideoView videoView;

    View view;

    public static View dialogView;

    /**
     * Position of the page selected before the current one; onPageScrolled uses its type to decide
     * whether a video must be paused when a swipe starts.
     */
    public static int last_page_position = 0;
    /**
     * Position of the page now shown; SoundFragment.otoPlay reads the sound item at this index.
     */
    public static int current_page_position;

    /**
     * Set to the video id each time a VideoFragment with a ready video builds its view, which can
     * be a neighbouring page built ahead of time rather than the page on screen.
     */
    public static Long last_video_id;

    /**
     * Builds the page list from the intent extras, inserts ad pages, attaches the adapter, moves
     * to the requested item and installs the page listener; any parse failure or an empty list
     * ends the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context and sound are static and are set before the layout and fragments exist, because
        // every fragment's onCreateView reads them.
        context = this;
        sound = new Sound(context);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_galery);
        view = findViewById(R.id.main_content);


        // getExtras() must be non-null and must carry "datas" and "where"; "datas" is JSON whose
        // shape depends on "where".
        String gsonStr = getIntent().getExtras().getString("datas");
        String where = getIntent().getExtras().getString("where");
        // With no "data_id" extra the id is 0 and the data type 0, and the search below falls back
        // to position 0 unless some item has exactly that id and type.
        Long data_id = getIntent().getExtras().getLong("data_id", 0L);
        int data_type = getIntent().getExtras().getInt("data_type", 0);
        int data_position = 0;
        Log.d(TAG, "showGalery: datas " + gsonStr);
        Log.d(TAG, "showGalery: data_id " + data_id);

        // Both are reset because they are static and may still hold the pages of an earlier
        // gallery.
        last_page_position = 0;
        stories = new ArrayList<>();
        stories.clear();
        // "post_item" means "datas" is a JSON array of sub-items; any other value means it is a
        // whole post, whose story list PostGson extracts.
        if (where.equals("post_item")) {
            try {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();
                // Gson is built with the same date pattern as the static gson field, so dates
                // survive the later round trip through fragment arguments.
                List<SubItem> list = Arrays.asList(gson.fromJson(gsonStr, SubItem[].class));
                stories.addAll(list);
                Log.d(TAG, "NEW_STORIES: 1 stories.size()" + stories.size());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.d(TAG, "NEW_STORIES: 2 stories.size()" + e.toString());
                // finish() does not leave onCreate; because addAll runs only after a successful
                // parse, stories is still empty here and the empty check below returns before the
                // pager is set up.
                finish();
            } catch (RuntimeException e) {
                e.printStackTrace();
                Log.d(TAG, "NEW_STORIES: 3 stories.size()" + e.toString());
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "NEW_STORIES: stories.size()" + e.toString());
                finish();
            }

        } else {
            try {
                // A thrown exception leaves stories empty, which the empty check below handles the
                // same way as in the array branch.
                List<SubItem> list = PostGson.getStoryList(PostGson.getPost(gsonStr));
                stories.addAll(list);
                Log.d(TAG, "NEW_STORIES: 4 stories.size()" + stories.size());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.d(TAG, "NEW_STORIES: 5 stories.size()" + e.toString());
                finish();
            } catch (RuntimeException e) {
                e.printStackTrace();
                Log.d(TAG, "NEW_STORIES: 6 stories.size()" + e.toString());
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "NEW_STORIES: 7 stories.size()" + e.toString());
                finish();
            }
        }

        // with gallery ads on, an ad page (-5) follows every galery_ad_count pages
        if (AdCfg.isGalery()) {
            List<SubItem> pages = new ArrayList<>(stories);
            stories.clear();
            for (SubItem page : pages) {
                // An ad is added whenever the built list already fills a group of n content pages
                // plus one slot. With galery_ad_count 3 and seven pages, ads land at indices 3 and
                // 7, giving P0 P1 P2 ad P3 P4 P5 ad P6; an ad is never last, and with a count of 0
                // one precedes every page.
                if (stories.size() % (AdCfg.galery_ad_count + 1) == AdCfg.galery_ad_count) {
                    SubItem ad = new SubItem();
                    ad.setType(-5);
                    stories.add(ad);
                }
                stories.add(page);
            }
        }

        // nothing to show
        if (stories.isEmpty()) {
            // Covers both a parse failure and an empty list, so every later
            // stories.get(data_position) has at least one element.
            finish();
            return;
        }


        // The adapter reads the static stories list, so it must be created after the list is
        // final.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        // ViewPager raises values below 1 to 1, so the pages on each side of the current one are
        // still created in advance, which is why fragment setup code runs for pages not yet on
        // screen.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Finds the first page whose type and id both match the requested item; data_id is a Long,
        // so equals compares values; ad pages have no id of their own and are only matched if the
        // requested type is -5.
        for (int i = 0; i < stories.size(); i++) {
            if (data_type == stories.get(i).getType())
                if (data_id.equals(stories.get(i).getId())) {
                    Log.d(TAG, "showGalery: data_position if   " + stories.get(i).getId());
                    data_position = i;
                    break;
                } else
                    Log.d(TAG, "showGalery: data_position else " + stories.get(i).getId());


        }
        // The listener is added after this call, so moving to the first page triggers none of its
        // callbacks.
        mViewPager.setCurrentItem(data_position);
        // onPageSelected does not run for the page opened on, so both point at it from here
        last_page_position = current_page_position = data_position;
        // The first page is reported and counted here because onPageSelected runs only on later
        // page changes.
        newView(stories.get(data_position));
        // Counts the opening page towards an interstitial, as each selection does in
        // onPageSelected.
        AdCfg.showInterstitialCount(context);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Runs once per completed page change: counts the view for interstitials, reports it
            // to the server, re-arms the pause in onPageScrolled, updates both positions, sets
            // orientation, and hands the sound player the new page's audio.
            @Override
            public void onPageSelected(int position) {
                AdCfg.showInterstitialCount(context);
                newView(stories.get(position));
                // Cleared so that the first scroll callback of the next swipe pauses a video on
                // the page being left.
                is_page_selected = false;
                current_page_position = position;
                Log.d(TAG, "onPageSelected: current_page_position " + current_page_position);
                Log.d(TAG, "onPageSelected: last_page_position " + last_page_position);

                if (stories.get(last_page_position).getType() == 75) {
                }
                if (stories.get(position).getType() == -5) {
                    // ad pages keep the current orientation
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                } else {
                    // other pages follow the sensor
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }

                // From here on last_page_position equals the new page, so onPageScrolled later
                // checks the type of the page being swiped away from.
                if (current_page_position != last_page_position)
                    last_page_position = current_page_position;
                // Moving to a non-video page pauses whatever VideoView was last started, even if
                // it belongs to a page further back; a video page arriving is left alone.
                if (stories.get(position).getType() != 75) {
                    try {
                        if (videoView != null) {
                            Log.d(TAG, "onPageSelected: VIDEO_ITEM pause");
                            if (videoView.isPlaying())
                                videoView.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onPageSelected: VIDEO_ITEM" + e.toString());
                    }

                }
                // Any sound is stopped on every page change, then a sound page (type 55) gets its
                // item loaded into the shared player.
                sound.stop();
                if (stories.get(position).getType() == 55) {
                    sound.setSubItem(stories.get(position).getSoundItem());

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!is_page_selected) {
                    if (stories.get(last_page_position).getType() == 75) {
                        if (videoView != null) {
                            videoView.pause();
                        }
                    }
                    is_page_selected = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * False until the first scroll callback after a page selection; set back to false by
     * onPageSelected. It starts false, so the first swipe out of the opening page also checks for
     * video.
     */
    boolean is_page_selected = false;


    /**
     * Ad pages (-5) are not reported; every other page sends its post id, item id and type with
     * whence fixed at 2.
     */
    public void newView(SubItem subItem) {
        if (subItem.getType() != -5) {
            RequestParams params = new RequestParams();
            params.add("post_id", "" + subItem.getPostıd());
            params.add("item_id", "" + subItem.getId());
            params.add("whence", "2");
            params.add("type", "" + subItem.getType());
            newPostViewInfo(params);
        }
    }

    /**
     * Sends the view report as a GET through the LoopjPost from Cook.profil(), only when
     * Connection.Connection reports a connection; the handlers only call their super methods, so
     * the response and any failure are ignored and nothing is retried.
     */
    public void newPostViewInfo(RequestParams params) {
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "newPostViewInfo url = http://api.gallery.example/api/newPostViewInfo?" + params.toString());
        if (Connection.Connection(context))
            loopjPost.get("http://api.gallery.example/api/newPostViewInfo", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                        }
                    }

            );

    }


    /**
     * The running gallery activity, set in onCreate; fragments use it for Glide loads, toasts,
     * starting activities and the audio service.
     */
    public static Context context;


    /**
     * Passes every key to the default handling, so Back simply finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * One Sound player per gallery, created in onCreate and shared by the page listener and every
     * SoundFragment.
     */
    public static Sound sound;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_galery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Bundle key under which each page fragment receives its sub-item as JSON.
     */
    private static final String SUB_ITEM = "sub_item";
    /**
     * Serialises sub-items for fragment arguments in the adapter and parses them back in each
     * fragment; its date pattern matches the one used in onCreate so dates survive the round trip.
     */
    public static Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();

    /**
     * Page for a type 75 item: plays an uploaded video through a caching proxy, with a thumbnail,
     * a blurred backdrop, a play button and a mute toggle. Starting playback makes its VideoView
     * the activity's shared videoView, which the activity later pauses.
     */
    public static class VideoFragment extends Fragment {
        String ex;
        Long video_id;
        Long icon_id;
        boolean is_ok;
        VideoItem data;
        RelativeLayout line1, line2;

        String sub_item;
        /**
         * In this class sound is the mute-toggle ImageView, which hides the activity's static
         * Sound player of the same name.
         */
        ImageView play, thumb, video_thumb_back, sound;
        PostFooter postFooter;

        Bundle _savedInstanceState;
        ViewGroup _container;
        LayoutInflater _inflater;


        /**
         * Passes the item as JSON in the arguments bundle so the fragment can be rebuilt from
         * arguments alone.
         */
        public static VideoFragment newInstance(String sub_item) {
            VideoFragment fragment = new VideoFragment();
            Bundle args = new Bundle();
            args.putString(SUB_ITEM, sub_item);
            fragment.setArguments(args);
            return fragment;
        }

        public VideoFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                sub_item = getArguments().getString(SUB_ITEM);
            }
        }

        /**
         * Parses the item, wires the footer, prepares the video only when the item reports it is
         * ready, and sets up the play, tap-to-toggle, mute and thumbnail views; playback never
         * starts here, only on a tap.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            _inflater = inflater;
            _container = container;
            _savedInstanceState = savedInstanceState;

            final View view = inflater.inflate(R.layout.fragment_video, container, false);
            postFooter = (PostFooter) view.findViewById(R.id.footer);
            // The item is parsed twice, once for the footer and once for its video part; both come
            // from the same JSON.
            SubItem item = gson.fromJson(sub_item, SubItem.class);
            postFooter.initGalery(getActivity(), item);

            data = gson.fromJson(sub_item, SubItem.class).getVideoItem();
            icon_id = data.getIconId();
            video_id = data.getVideo();
            ex = data.getEx();
            // is_ok false means the video is not ready: no path is set and the play button only
            // shows a toast.
            is_ok = data.isOk();

            final VideoView pageVideo = (VideoView) view.findViewById(R.id.videoView);
            play = (ImageView) view.findViewById(R.id.play);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            video_thumb_back = (ImageView) view.findViewById(R.id.video_thumb_back);
            sound = (ImageView) view.findViewById(R.id.sound);
            line1 = (RelativeLayout) view.findViewById(R.id.line_1);
            line2 = (RelativeLayout) view.findViewById(R.id.line_2);
            Log.d(TAG, "video_url: " + getArguments().toString());


            if (is_ok) {
                HttpProxyCacheServer proxy = Cache.newProxy(getContext());
                // The proxy URL points at the local cache server, so the video is fetched through
                // it and can be replayed from cache.
                String proxyUrl = proxy.getProxyUrl(ImageUrl.getVideoOriginal(video_id, ex));
                pageVideo.setVideoPath(proxyUrl);
                // Set while the view is built, which for a neighbouring page happens before the
                // user reaches it.
                last_video_id = video_id;
                sound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cfg.sound is global, so toggling here changes the mute state for every
                        // video page.
                        setSound(!Cfg.sound);
                    }
                });
                line2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping line2 always turns sound on rather than toggling it.
                        setSound(true);
                    }
                });
                pageVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback repeats until paused.
                        mp.setLooping(true);
                    }
                });
            }


            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either way after a successful tap the play icon and footer are hidden,
                    // including when the tap paused the video.
                    if (!is_ok)
                        Toast.makeText(context, context.getString(R.string.video_being_processed), Toast.LENGTH_SHORT).show();
                    else {
                        if (thumb.getVisibility() == View.VISIBLE)
                            thumb.setVisibility(View.GONE);
                        // Pausing goes through this page's own VideoView; only starting updates
                        // the shared static one.
                        if (pageVideo.isPlaying()) {
                            pageVideo.pause();
                        } else {
                            // Fetch this page's own VideoView again before starting, because the
                            // shared static may point at another video page started earlier. Later
                            // pause calls from the activity then reach the video that is actually
                            // playing.
                            videoView = (VideoView) view.findViewById(R.id.videoView);
                            videoView.start();
                        }
                        showPlayIcon(false);
                    }
                }
            });

            // Tapping line1 toggles playback and keeps the play icon in step: shown after pausing,
            // hidden after starting. It does not check is_ok.
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (thumb.getVisibility() == View.VISIBLE)
                        thumb.setVisibility(View.GONE);
                    if (pageVideo.isPlaying()) {
                        Log.d(TAG, "onClick: isPlaying true");
                        pageVideo.pause();
                        showPlayIcon(true);
                    } else {
                        Log.d(TAG, "onClick: isPlaying false");
                        videoView = (VideoView) view.findViewById(R.id.videoView);
                        videoView.start();
                        showPlayIcon(false);
                    }
                }
            });
            // Small image blurred with radius 25 fills the background behind the video.
            Glide.with(context).load(ImageUrl.getSmall(icon_id)).centerCrop().
                    bitmapTransform(new BlurTransformation(context, 25)).into(video_thumb_back);

            // The large thumbnail covers the video until the first tap hides it.
            Glide.with(context).load(ImageUrl.getLarge(icon_id)).placeholder(R.drawable.trans_16_16).error(R.drawable.error_back).fitCenter().crossFade().into(thumb);
            // Each new video page starts muted and resets the global Cfg.sound to false.
            setSound(false);
            showPlayIcon(false);
            // The two calls end with the play icon and footer visible.
            showPlayIcon(true);

            // Returning false leaves touches on the video to the normal handling, so taps reach
            // the surrounding click listeners.
            pageVideo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return view;
        }

        /**
         * Stores the choice in the global Cfg.sound and mutes or unmutes the whole music stream to
         * match, so the setting affects all audio on that stream, not just this page. With sound
         * on the sound_off drawable is shown, with sound off the sound_on drawable.
         */
        public void setSound(boolean status) {
            Cfg.sound = status;
            final AudioManager mAudioManager =
                    (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, !Cfg.sound);
            if (Cfg.sound)
                sound.setImageResource(R.drawable.sound_off);
            else
                sound.setImageResource(R.drawable.sound_on);
        }

        /**
         * The footer is shown and hidden together with the play icon, so it stays out of the way
         * while the video plays.
         */
        public void showPlayIcon(boolean show) {
            if (show) {
                play.setVisibility(View.VISIBLE);
                postFooter.setVisible(true);
            } else {
                play.setVisibility(View.GONE);
                postFooter.setVisible(false);
            }

        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        /**
         * Unmutes the music stream that setSound may have muted, and pauses the shared videoView
         * if it is playing, which may be another page's video; this page's play icon is then
         * shown.
         */
        @Override
        public void onDetach() {
            final AudioManager mAudioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                showPlayIcon(true);
            }
            super.onDetach();
        }
    }

    /**
     * Page for a type 79 item: a blurred small copy fills the background while the original image
     * loads in front with a progress bar; taps anywhere go to the footer's setOto.
     */
    public static class ImageFragment extends Fragment {

        String sub_item;
        ImageView post_image, post_image_back;
        Long image_id;
        ImageItem data;
        PostFooter postFooter;
        ProgressBar progressBar;

        public static ImageFragment newInstance(String sub_item) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putString(SUB_ITEM, sub_item);
            fragment.setArguments(args);
            return fragment;
        }

        public ImageFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                sub_item = getArguments().getString(SUB_ITEM);
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.fragment_image_galery, container, false);
            post_image = (ImageView) view.findViewById(R.id.post_image);
            post_image_back = (ImageView) view.findViewById(R.id.post_image_back);
            progressBar = (ProgressBar) view.findViewById(R.id.post_image_progress);
            postFooter = (PostFooter) view.findViewById(R.id.footer);

            SubItem item = gson.fromJson(sub_item, SubItem.class);
            postFooter.initGalery(getActivity(), item);
            data = gson.fromJson(sub_item, SubItem.class).getImageItem();
            image_id = data.getImage();
            Log.d(TAG, "onCreateView: " + image_id);

            // Background uses the small size with blur radius 25.
            Glide.with(context).load(ImageUrl.getImage(image_id, "small")).centerCrop().
                    bitmapTransform(new BlurTransformation(context, 25)).into(post_image_back);

            progressBar.setVisibility(View.VISIBLE);
            // The progress bar is hidden on both success and failure; returning false from each
            // callback lets Glide go on to show the image or the error drawable.
            Glide.with(context)
                    .load(ImageUrl.getOriginal(image_id))
                    .fitCenter()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).error(R.drawable.error_back)
                    .into(post_image);


            // The image, the background and the root view all forward taps to postFooter.setOto().
            post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFooter.setOto();
                }
            });
            post_image_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFooter.setOto();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFooter.setOto();
                }
            });
            return view;
        }
    }

    /**
     * Page for a type 55 item: shows a cover image and drives the activity's shared Sound player,
     * here the static field, not a view. Leaving or destroying the page stops that player.
     */
    public static class SoundFragment extends Fragment {

        String sub_item;
        ImageView thumb;
        ImageView play;
        SoundItem data;
        PostFooter postFooter;

        public static SoundFragment newInstance(String sub_item) {
            SoundFragment fragment = new SoundFragment();
            Bundle args = new Bundle();
            args.putString(SUB_ITEM, sub_item);
            fragment.setArguments(args);
            return fragment;
        }

        public SoundFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                sub_item = getArguments().getString(SUB_ITEM);
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.fragment_image_galery_for_sound, container, false);
            play = (ImageView) view.findViewById(R.id.play);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            postFooter = (PostFooter) view.findViewById(R.id.footer);

            SubItem item = gson.fromJson(sub_item, SubItem.class);
            postFooter.initGalery(getActivity(), item);


            // The sound part of the item, handed to the player below and used to pick the cover
            // image.
            data = gson.fromJson(sub_item, SubItem.class).getSoundItem();


            // Registers this page's thumbnail and item with the shared player; the false argument
            // is used here while setting up and true when the user taps play.
            sound.setNew(thumb, false, data);

            String image;
            // The cover is the first image id in the sound item at the "large" size; with no
            // images it falls back to the app's raw "audio" resource.
            if (data.getImages().size() != 0) {
                image = ImageUrl.getImage((Long) data.getImages().get(0), "large");
            } else {
                image = Uri.parse("android.resource://" + context.getPackageName() + "/raw/audio").toString();
            }
            // SOURCE keeps the downloaded original on disk rather than only resized results.
            Glide.with(context)
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.error_back)
                    .placeholder(R.drawable.trans_16_16)
                    .fitCenter()
                    .crossFade()
                    .into(thumb);


            // The root, the play icon and the thumbnail all go to otoPlay.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otoPlay();
                }
            });
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otoPlay();
                }
            });
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otoPlay();
                }
            });

            return view;
        }

        /**
         * Starts or toggles playback through the shared player and then syncs the play icon: shown
         * when not playing, hidden when playing.
         */
        public void otoPlay() {
            sound.setNew(thumb, true, data);
            // Takes the sound item of the page at current_page_position, the page shown.
            sound.setSubItem(stories.get(current_page_position).getSoundItem());
            Log.d("Sound", "otoPlay: isPlaying" + sound.isPlaying());
            showPlayIcon(!sound.isPlaying());
        }

        public void showPlayIcon(boolean show) {
            if (show) {
                play.setVisibility(View.VISIBLE);
                postFooter.setVisible(true);
            } else {
                play.setVisibility(View.GONE);
                postFooter.setVisible(false);
            }

        }


        /**
         * Unmutes the music stream so audio is audible even if a video page left it muted.
         */
        @Override
        public void onAttach(Context context) {
            final AudioManager mAudioManager =
                    (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

            super.onAttach(context);
        }

        /**
         * Stops the shared player whenever this page's view is torn down, even if the sound
         * playing belongs to another page.
         */
        @Override
        public void onDestroyView() {
            if (sound != null)
                sound.stop();

            super.onDestroyView();
        }

        /**
         * Same stop when the fragment is finally detached.
         */
        @Override
        public void onDetach() {
            if (sound != null)
                sound.stop();

            super.onDetach();
        }
    }

    /**
     * Page for text items: type 45 shows a string item as plain left-aligned 18sp text, type 15
     * shows a title item as bold centred 20sp text.
     */
    public static class TextFragment extends Fragment {

        String sub_item;
        TextView textView;
        String text;
        int type;
        PostFooter postFooter;


        public static TextFragment newInstance(String sub_item) {

            TextFragment fragment = new TextFragment();
            Bundle args = new Bundle();
            args.putString(SUB_ITEM, sub_item);
            fragment.setArguments(args);
            return fragment;
        }

        public TextFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                sub_item = getArguments().getString(SUB_ITEM);
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.fragment_image_galery_for_text, container, false);
            textView = (TextView) view.findViewById(R.id.post_text);
            postFooter = (PostFooter) view.findViewById(R.id.footer);

            SubItem item = gson.fromJson(sub_item, SubItem.class);
            postFooter.initGalery(getActivity(), item);

            SubItem subItem = gson.fromJson(sub_item, SubItem.class);
            // The adapter only sends types 45 and 15 here; with any other type text stays null and
            // the view shows no text.
            type = subItem.getType();
            if (type == 45) {
                text = subItem.getStringItem().getTitle();
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setGravity(Gravity.LEFT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else if (type == 15) {
                text = subItem.getTitleItem().getTitle();
                textView.setTypeface(null, Typeface.BOLD);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }

            // Taps on the text or the root go to the footer's setOto.
            textView.setText(text);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFooter.setOto();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFooter.setOto();
                }
            });
            return view;
        }
    }

    /**
     * Page for a type 60 item: shows the sphere image flat, and the action button opens it in the
     * sphere viewer.
     */
    public static class SphereFragment extends Fragment {

        String sub_item;
        ImageView post_image;
        ImageView action;
        SphereImageItem data;
        PostFooter postFooter;
        Long image_id;


        public static SphereFragment newInstance(String sub_item) {

            SphereFragment fragment = new SphereFragment();
            Bundle args = new Bundle();
            args.putString(SUB_ITEM, sub_item);
            fragment.setArguments(args);
            return fragment;
        }

        public SphereFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                sub_item = getArguments().getString(SUB_ITEM);
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.fragment_image_galery_for_sphere, container, false);
            post_image = (ImageView) view.findViewById(R.id.post_image);
            action = (ImageView) view.findViewById(R.id.action);
            postFooter = (PostFooter) view.findViewById(R.id.footer);

            SubItem item = gson.fromJson(sub_item, SubItem.class);
            postFooter.initGalery(getActivity(), item);

            data = gson.fromJson(sub_item, SubItem.class).getSphereImageItem();

            image_id = data.getImage();


            // Uses the "original" size, centre-cropped.
            Glide.with(context)
                    .load(ImageUrl.getImage(image_id, "original"))
                    .error(R.drawable.error_back)
                    .placeholder(R.drawable.trans_16_16)
                    .centerCrop()
                    .crossFade()
                    .into(post_image);


            // Notifies the footer, then starts the sphere screen with the image id.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    postFooter.setOto();
                    IntentCfg.startSphereActivity(getContext(), image_id);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFooter.setOto();
                }
            });
            return view;
        }
    }

    /**
     * Page for a type 50 item, a link to a video hosted elsewhere: shows its preview image, title
     * and description, and the action button opens it either as a URL or as an embedded player
     * page.
     */
    public static class VideoUrlFragment extends Fragment {

        String sub_item;
        ImageView post_image, post_video_url_back, action;
        TextView post_video_url_title, post_video_url_info;
        VideoUrlItem data;
        PostFooter postFooter;

        UrltoEmbed urltoEmbed;


        public static VideoUrlFragment newInstance(String sub_item) {

            VideoUrlFragment fragment = new VideoUrlFragment();
            Bundle args = new Bundle();
            args.putString(SUB_ITEM, sub_item);
            fragment.setArguments(args);
            return fragment;
        }

        public VideoUrlFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                sub_item = getArguments().getString(SUB_ITEM);
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.fragment_image_galery_for_video_url, container, false);
            post_video_url_title = (TextView) view.findViewById(R.id.post_video_url_title);
            post_video_url_info = (TextView) view.findViewById(R.id.post_video_url_info);
            post_video_url_back = (ImageView) view.findViewById(R.id.post_video_url_back);
            post_image = (ImageView) view.findViewById(R.id.post_image);
            action = (ImageView) view.findViewById(R.id.action);
            postFooter = (PostFooter) view.findViewById(R.id.footer);

            SubItem item = gson.fromJson(sub_item, SubItem.class);
            postFooter.initGalery(getActivity(), item);

            // The link data: preview image URL, title, description, provider type, video id and
            // original URL.
            data = gson.fromJson(sub_item, SubItem.class).getVideoUrlItem();

            // The preview image is loaded blurred as the background and again in front.
            Glide.with(context).load(data.getImage()).centerCrop().
                    bitmapTransform(new BlurTransformation(context, 25)).into(post_video_url_back);


            Glide.with(context)
                    .load(data.getImage())
                    .error(R.drawable.error_back)
                    .centerCrop()
                    .crossFade()
                    .into(post_image);
            Glide.with(context)
                    .load(data.getImage()).fitCenter().placeholder(R.drawable.trans_16_16).error(R.drawable.error_back).fitCenter().crossFade().into(post_image);

            // A null title or description hides its view; an empty string still shows it.
            if (data.getTitle() == null)
                post_video_url_title.setVisibility(View.GONE);
            else {
                post_video_url_title.setVisibility(View.VISIBLE);
                post_video_url_title.setText(data.getTitle());
            }
            if (data.getDescription() == null)
                post_video_url_info.setVisibility(View.GONE);
            else {
                post_video_url_info.setVisibility(View.VISIBLE);
                post_video_url_info.setText(data.getDescription());
            }


            // A "youtube" type opens the link URL through IntentCfg.showUrl; every other type
            // opens WebActivity with an HTML body built around the embed iframe. Any exception,
            // such as a null type, is caught and only logged.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (data.getType().equals("youtube"))
                            IntentCfg.showUrl(context, data.getUrl());
                        else {
                            Intent intent = new Intent(context, WebActivity.class);
                            // For a provider getEmbed does not know, the embed is empty and
                            // WebActivity receives a body with no player.
                            intent.putExtra("url", Body.getBody(UrltoEmbed.getEmbed(data.getType(), data.getId())));
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onClick: " + e.toString());
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFooter.setOto();
                }
            });
            return view;
        }

        /**
         * Builds iframe markup for a provider type and video id.
         */
        private static class UrltoEmbed {

            private final static String TAG = "MyWebViewClient/Urlto";


            /**
             * Returns an iframe for "youtube", "dailymotion" or "vimeo", sized to 95% of the page
             * and allowing fullscreen, and an empty string for any other type; type must be
             * non-null.
             */
            private static String getEmbed(String type, String id) {
                String embed = "";
                Log.d(TAG, "getEmbed: type = " + type);
                Log.d(TAG, "getEmbed: id   = " + id);
                if (type.equals("youtube")) {
                    // The id is URL-encoded so characters in it cannot break out of the src path.
                    embed = "<iframe width=\"95%\" height=\"95%\" frameborder=\"0\"  src=\"https://www.youtube.com/embed/" + Uri.encode(id) + "\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";
                }
                if (type.equals("dailymotion")) {
                    embed = "<iframe width=\"95%\" height=\"95%\" frameborder=\"0\" src=\"https://www.dailymotion.com/embed/video/" + Uri.encode(id) + "\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";
                }
                if (type.equals("vimeo")) {
                    embed = "<iframe width=\"95%\" height=\"95%\" frameborder=\"0\"  src=\"https://player.vimeo.com/video/" + Uri.encode(id) + "?color=ff5d5d\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>";
                }
                return embed;
            }

        }
    }

    /**
     * Page for ad slots (type -5) and for any type the adapter does not recognise; it takes no
     * item data.
     */
    public static class AdFragment extends Fragment {


        public static AdFragment newInstance() {

            AdFragment fragment = new AdFragment();

            return fragment;
        }

        public AdFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {

            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.fragment_ad_galery, container, false);

            // Fills the ad_line container using the gallery ad type and AdMob id from AdCfg; set()
            // is called after the id so the id is in place first.
            GetLine getLine = new GetLine(context, (RelativeLayout) view.findViewById(R.id.ad_line), AdCfg.galery_type, 2);
            getLine.setAdmobId(AdCfg.admobGalery);
            getLine.set();

            return view;
        }
    }

    /**
     * Page for a type 70 item: first shows a large still copy over a blurred background, and the
     * action button loads the original GIF on demand.
     */
    public static class GifFragment extends Fragment {

        String sub_item;
        ImageView post_gif_back, post_image, action;
        GifImageItem data;
        PostFooter postFooter;
        Long image_id;
        String image_url;
        ProgressBar progressBar;

        public static GifFragment newInstance(String sub_item) {

            GifFragment fragment = new GifFragment();
            Bundle args = new Bundle();
            args.putString(SUB_ITEM, sub_item);
            fragment.setArguments(args);
            return fragment;
        }

        public GifFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                sub_item = getArguments().getString(SUB_ITEM);
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.fragment_image_galery_for_gif, container, false);
            post_image = (ImageView) view.findViewById(R.id.post_image);
            action = (ImageView) view.findViewById(R.id.action);
            progressBar = (ProgressBar) view.findViewById(R.id.post_image_progress);
            post_gif_back = (ImageView) view.findViewById(R.id.post_gif_back);
            postFooter = (PostFooter) view.findViewById(R.id.footer);

            SubItem item = gson.fromJson(sub_item, SubItem.class);
            postFooter.initGalery(getActivity(), item);

            data = gson.fromJson(sub_item, SubItem.class).getGifImageItem();
            image_id = data.getImage();
            image_url = data.getUrl();
            Log.d(TAG, "onCreateView: " + image_id);

            // Small size, blurred with radius 25, as the background.
            Glide.with(context).load(ImageUrl.getImage(image_id, "small")).centerCrop().
                    bitmapTransform(new BlurTransformation(context, 25)).into(post_gif_back);
            progressBar.setVisibility(View.VISIBLE);
            // The action button appears only after this load finishes or fails, so the original
            // cannot be requested before the first image has settled.
            Glide.with(context)
                    .load(ImageUrl.getImage(image_id, "large"))
                    .fitCenter()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            action.setVisibility(View.VISIBLE);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            action.setVisibility(View.VISIBLE);

                            return false;
                        }
                    }).error(R.drawable.error_back).fitCenter().crossFade().into(post_image);


            // Hides the button and shows the progress bar while the original loads; on success the
            // button stays hidden, on failure it comes back so the user can try again.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);
                    action.setVisibility(View.GONE);
                    // SOURCE caches the original file on disk; the current large image is used as
                    // placeholder so the picture does not blank while the original loads.
                    Glide.with(context).load(ImageUrl.getOriginal(image_id)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .fitCenter()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    action.setVisibility(View.VISIBLE);

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    action.setVisibility(View.GONE);

                                    return false;
                                }
                            })
                            .error(R.drawable.error_back)
                            .placeholder(post_image.getDrawable())
                            .fitCenter()
                            .crossFade()

                            .into(post_image);
                }
            });


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFooter.setOto();
                }
            });
            return view;
        }
    }

    /**
     * Maps each entry of stories to a page fragment; being a FragmentPagerAdapter it keeps each
     * page's fragment in the FragmentManager and calls getItem only when no fragment exists for
     * that position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Chooses the fragment by item type: 75 video, 70 GIF, 45 and 15 text, 55 sound, 60
         * sphere, 79 image, 50 video link; -5 and any unknown type get an ad page. Each item is
         * passed as JSON from the shared gson.
         */
        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "SectionsPagerAdapter getItem: position " + position);
            return stories.get(position).getType() == 75
                    ? VideoFragment.newInstance(gson.toJson(stories.get(position)))
                    : stories.get(position).getType() == 70
                    ? GifFragment.newInstance(gson.toJson(stories.get(position)))
                    : stories.get(position).getType() == 45
                    ? TextFragment.newInstance(gson.toJson(stories.get(position)))
                    : stories.get(position).getType() == 15
                    ? TextFragment.newInstance(gson.toJson(stories.get(position)))
                    : stories.get(position).getType() == 55
                    ? SoundFragment.newInstance(gson.toJson(stories.get(position)))
                    : stories.get(position).getType() == 60
                    ? SphereFragment.newInstance(gson.toJson(stories.get(position)))
                    : stories.get(position).getType() == 79
                    ? ImageFragment.newInstance(gson.toJson(stories.get(position)))
                    : stories.get(position).getType() == 50
                    ? VideoUrlFragment.newInstance(gson.toJson(stories.get(position)))
                    : stories.get(position).getType() == -5
                    ? AdFragment.newInstance()
                    : AdFragment.newInstance();
        }

        /**
         * The super call detaches the fragment, which destroys its view (onDestroyView) but keeps
         * the instance, so onDetach does not run here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Counts ad pages too, so positions match indexes in stories.
         */
        @Override
        public int getCount() {
            return stories.size();
        }

        /**
         * One-based position over the total, for example "3/10" for position 2 of 10 pages, ad
         * pages included.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return (position + 1) + "/" + stories.size();
        }
    }
}
