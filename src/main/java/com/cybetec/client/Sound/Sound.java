/*
 * Plays one looping audio track streamed through a local caching proxy and, in slide mode, rotates
 * images in an ImageView while it plays. setNew is the entry point: it builds a new MediaPlayer
 * only when the item's URL differs from the current one, and otherwise keeps the existing player
 * and its position. otoPlaying toggles between pause and play. setHandler and setRunnable schedule
 * showImage on a Handler, and showImage takes the next image from a queue that it refills from
 * images. handler is shared by all of these, and handlerKill runs before every reschedule so old
 * callbacks never fire alongside new ones.
 */
package com.cybetec.client.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.cybetec.client.Cache;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.PostClasss.SoundItem;
import com.cybetec.client.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Sound {

    final String TAG = "Sound";

    /**
     * Null until setNew prepares a track, and null again after a failed prepare.
     */
    MediaPlayer mPlayer;
    Context context;
    SoundItem soundItem;
    /**
     * URL of the track mPlayer holds; setNew compares against it to decide whether to rebuild the
     * player, and it is cleared on failure so a later call with the same URL builds a new player.
     */
    String sound_url = "";
    Handler handler;
    Runnable runnable;
    /**
     * setNew turns this on and nothing in this class turns it off; it decides whether play, pause
     * and stop also start or cancel the image schedule.
     */
    boolean is_slide =false;
    ImageView imageView;
    List<Long> images = new ArrayList<>();
    List<Long> times = new ArrayList<>();
    boolean is_new = false;
    /**
     * Queue drawn from images: showImage consumes it from the front and refills it when it is
     * empty.
     */
    List<Long> imagesThumb = new ArrayList<>();

    public Sound(Context _context) {
        context =_context;
        mPlayer = null;
    }

    /**
     * Swaps in the item's image and time lists and cancels pending image callbacks, but leaves the
     * player, sound_url and imagesThumb alone, so the queue keeps serving images from the previous
     * list until it runs dry.
     */
    public void setSubItem(SoundItem _soundItem) {
        images = new ArrayList<>();
        times = new ArrayList<>();
        soundItem = _soundItem;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = new Handler();
        images.clear();
        images.addAll(soundItem.getImages());
        times.clear();
        times.addAll(soundItem.getTimes());
    }

    public void setNew(ImageView _imageView ,boolean play, SoundItem _soundItem) {
        is_slide = true;
        soundItem =_soundItem;
        AudioManager mAudioManager= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // Same URL: the prepared player and its playback position are kept, and only the play
        // toggle and the reschedule below run.
        if (sound_url.equals(soundItem.getUrl())) {
            Log.d(TAG, "setNew: old");
            is_new = false;

        }else {
            is_new = true;
            Log.d(TAG, "setNew: new");
            sound_url = soundItem.getUrl();
            images =new ArrayList<>();
            times =new ArrayList<>();

            images.clear();
            images.addAll(soundItem.getImages());
            times.clear();
            times.addAll(soundItem.getTimes());

            // The target view is replaced only when the URL changes, so a call with the same URL
            // and a different ImageView keeps drawing into the old view.
            imageView = _imageView;
            // Emptying the queue makes the next showImage refill it from the new list, starting at
            // its first entry.
            imagesThumb.clear();

            if (mPlayer != null) mPlayer.release();
            // Plays from the proxy's local URL rather than from sound_url itself, so the stream
            // can be served from cache.
            HttpProxyCacheServer proxy = Cache.newProxy(context);
            String proxyUrl = proxy.getProxyUrl(sound_url);
            try {
                mPlayer = new MediaPlayer();

                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                mPlayer.setDataSource(context, Uri.parse(proxyUrl));

                // prepare() is synchronous: it blocks the calling thread until the stream is ready
                // and throws IOException on failure.
                mPlayer.prepare();

            } catch (IOException e) {
                Log.e(TAG, "startPlaying: catch " + e.toString());
                // The return below skips both play and setHandler, so a failed load leaves no
                // player and no image schedule.
                mPlayer.release();
                mPlayer = null;
                sound_url = "";
                return;
            }
            mPlayer.setLooping(true);
        }

        if (play) {
            otoPlaying();
        }

        setHandler();
    }

    /**
     * When the track is playing, pauses it and, in slide mode, drops the pending image callbacks.
     * When it is paused, starts it and re-prepares it from the proxy if start did not take; in
     * slide mode it then restarts the image schedule from the first delay. Does nothing when there
     * is no player.
     */
    public void otoPlaying() {
        Log.d(TAG, "otoPlaying: ");
        if (mPlayer != null) {
            Log.d(TAG, "otoPlaying: 1");
            if (mPlayer.isPlaying() ) {
                Log.d(TAG, "otoPlaying: 2");
                mPlayer.pause();
                if (is_slide) {
                    Log.d(TAG, "otoPlaying: 3");
                    if (handler != null) {
                        Log.d(TAG, "otoPlaying: 4");
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            } else {
                Log.d(TAG, "otoPlaying: 5");
                if (is_slide) {
                    Log.d(TAG, "otoPlaying: 6");
                    if (images.size() != 0) {
                        Log.d(TAG, "otoPlaying: 7");
                    }
                }

                Log.d(TAG, "otoPlaying: 11 " + mPlayer.isPlaying());
                mPlayer.start();
                // If start() did not put the player into the playing state, reset returns it to
                // idle so the same proxy URL can be set and prepared again before a second start.
                if (!mPlayer.isPlaying()) {
                    try {
                        Log.d(TAG, "otoPlaying: 12 " + mPlayer.isPlaying());
                        HttpProxyCacheServer proxy = Cache.newProxy(context);
                        String proxyUrl = proxy.getProxyUrl(sound_url);

                        mPlayer.reset();
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        mPlayer.setDataSource(context, Uri.parse(proxyUrl));

                        mPlayer.prepare();
                        mPlayer.setLooping(true);
                        Log.d(TAG, "otoPlaying: 13 " + mPlayer.isPlaying());
                    } catch (IOException e) {
                        Log.d(TAG, "otoPlaying: 14 " + mPlayer.isPlaying());
                    }
                    mPlayer.start();
                }
                // Rescheduling happens only if playback really started.
                if (mPlayer.isPlaying()) if (is_slide) setHandler();
                Log.e(TAG, "otoPlaying: 15 " + mPlayer.isPlaying());
            }
        }
    }

    /**
     * Shows the next queued image and removes it. With images [a, b], the calls show a, then b,
     * then refill the queue and show a again. Needs imageView, which setNew sets; an empty images
     * list makes this a no-op.
     */
    public void showImage() {
        Log.d(TAG, "showImage: 0");
        if (imagesThumb.size() == 0) {
            imagesThumb.addAll(images);
            Log.d(TAG, "showImage: 1");
        }

        if (imagesThumb.size() != 0) {
            Log.d(TAG, "showImage: 2");
            Glide.with(context)
                    .load(ImageUrl.getImage(imagesThumb.get(0), "large"))
                    .error(R.drawable.error_back)
                    .placeholder(imageView.getDrawable())
                    .fitCenter()
                    .crossFade()
                    .into(imageView);
            imagesThumb.remove(0);
        }
        Log.d(TAG, "showImage: 3s");
    }

    /**
     * Clears everything posted on the old handler before scheduling, so repeated play toggles
     * don't stack duplicate image changes. new Handler() binds to the calling thread's Looper, so
     * this must run on a thread that has one.
     */
    public void setHandler(){
        handlerKill();
        handler = new Handler();
        Log.d(TAG, "setHandler: ");
        setRunnable();
    }

    /**
     * Needs a non-null handler, which setHandler provides. The three posts share one Runnable, so
     * showImage runs 5, 10 and 30 seconds after scheduling: three images advance, and then nothing
     * more happens until the next reschedule.
     */
    public void setRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                showImage();
            }
        };
        Log.d(TAG, "setRunnable: " + mPlayer.getCurrentPosition());
        for (int i = 0; i < times.size(); i++) {
            Log.d(TAG, "setRunnable: times.size() " + times.get(i).intValue());
        }
        // advance the slideshow image at fixed delays
        handler.postDelayed(runnable, 5000);
        handler.postDelayed(runnable, 10000);
        handler.postDelayed(runnable, 30000);
    }

    /**
     * Removing with a null token clears every callback and message on the handler; because it is
     * then nulled, only setHandler can schedule again.
     */
    public void handlerKill() {
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * Pauses rather than stops, so otoPlaying resumes from the same position; the image schedule
     * is cancelled only in slide mode.
     */
    public void stop() {
        Log.d(TAG, "stop: ");
        if (is_slide) {
            handlerKill();
        }
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public boolean isPlaying() {
        if (mPlayer == null) return false;
        return mPlayer.isPlaying();
    }

}
