/*
 * Records voice audio to a 3GP/AMR-NB file, plays it back, and lets the user pin images to time
 * offsets that appear during playback. All state is static: the constructor writes the context,
 * views and file path into shared fields, so one screen uses it at a time. A Handler calls setText
 * every 100 ms to update the time shown and, in image mode, to pick the image for the current
 * position and decide whether add_image is offered. Stopping a recording unlocks playback and
 * posting only when it ran longer than ara, and it clears any attached images.
 */
package com.cybetec.client.NewVoice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cybetec.client.Codes;
import com.cybetec.client.ExampleFragment;
import com.cybetec.client.R;
import com.cybetec.client.file.FileCfg;
import com.cybetec.client.galery.GaleryActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnInfoListener so startRecording can register this instance to hear the max-duration
 * event.
 */
public class NewVoiceView implements MediaRecorder.OnInfoListener {

    private static final String TAG = "NewVoiceView";

    public static Context context;
    public static Activity activity;
    public static FloatingActionButton record, re_start, play, add_image;
    public static ImageView image;
    public static Button add_on_post, add_image_on_sound;
    public static TextView duration;
    public static RecyclerView recyclerView;
    public static int REQUEST_CODE_PHOTO = 100;
    public static String mFileName = null;
    /**
     * 3000 ms threshold used three ways: minimum recording length that enables playback, minimum
     * gap between images, and the divisor that caps how many images a recording can take.
     */
    public static int ara = 3 * 1000;
    /**
     * 60 * 1000 * 60 = 3,600,000 ms, one hour. It is passed to setMaxDuration, and reaching it
     * fires onInfo.
     */
    public static int max_record_time = 60 * 1000 * 60;

    public static MediaRecorder mRecorder = null;
    public static MediaPlayer mPlayer = null;

    /**
     * Drive both the tick loop and the button icons. recoding is true from a successful start
     * until stopRecording.
     */
    public static boolean recoding = false;
    public static boolean playing = false;


    public static SoundImageAdapter soundImageAdapter;
    /**
     * Images attached to the current recording, each with the playback time from which it shows,
     * kept in the order they were added.
     */
    public static List<SoundImages> list = new ArrayList<>();
    /**
     * Set once the user enters image mode; only then does the tick choose images and toggle
     * add_image.
     */
    public static boolean with_image = false;


    public static Handler handler;
    public static Runnable runnable;
    /**
     * finishTime is recomputed on each tick while recording, so after a stop it holds the last
     * recording's length for the ara checks.
     */
    public static long startTime, finishTime;
    public static String app_id;
    public static int current_duration;
    /**
     * "x" matches neither a path nor "null", so the first comparison in eklesin always refreshes
     * the image view.
     */
    public static String current_path = "x";

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // The recorder fires this when max_record_time elapses; stopping here keeps the buttons
        // and flags in step with the stopped recorder.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            Log.v("VIDEOCAPTURE", "Maximum Duration Reached");
            stopRecording();
        }
    }

    /**
     * Asks before overwriting a recording long enough to keep; confirming deletes the file and
     * resets the screen.
     */
    public void newRecordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete_last_sound).setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                fileDelete();
                dialog.dismiss();
            }
        }).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();

            }
        });
        builder.show();
    }

    /**
     * finishTime is zeroed before the check, so the else branch hides play and the user must
     * record again before anything can be played.
     */
    public void fileDelete() {
        File file = new File(mFileName);
        file.delete();
        finishTime = 0;
        goneAll();
        record.setImageResource(R.drawable.microphone);
        if (finishTime > ara) {
            play.setVisibility(View.VISIBLE);
            add_image_on_sound.setVisibility(View.VISIBLE);
            add_on_post.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both media objects and stops the tick loop; add_on_post calls it before handing off
     * to the fragment.
     */
    public static void killAll() {
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder = null;
        }
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer = null;
        }
        handlerKill();
    }

    public static void recordOrPlay() {

    }


    /**
     * The runnable reposts itself, so removing every pending callback is what stops the 100 ms
     * loop.
     */
    public static void handlerKill() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * Stamps the image with current_duration, which the add_image click set from the paused player
     * position.
     */
    public static void addImage(String path) {
        Log.d(TAG, "addImage: " + path);
        list.add(new SoundImages(current_duration, path));
        soundImageAdapter.notifyDataSetChanged();
    }

    public static void delete(int position) {
        Log.d(TAG, "delete: " + position);
        list.remove(position);
        soundImageAdapter.notifyDataSetChanged();
    }

    /**
     * While playing, seeks by restarting playback at milis, since startPlaying seeks to
     * current_duration after start. Otherwise it only stores the position for the next start.
     */
    public static void gooSeek(int milis) {
        Log.d(TAG, "gooSeek: " + milis);
        if (isPlaying()) {
            NewVoiceView.stopPlaying();
            current_duration = milis;
            NewVoiceView.startPlaying();
        } else {
            NewVoiceView.stopPlaying();
            current_duration = milis;
        }
        showDuration();
    }

    /**
     * Creates a new .3gp path through FileCfg only when none is set; the constructor normally
     * supplies one.
     */
    public static String getFileName() {
        if (mFileName == null) {
            Log.i("getFileName", new FileCfg(context).newMedia(".3gp").toString());
            mFileName = new FileCfg(context).newMedia(".3gp").toString();
        }

        return mFileName;
    }

    public boolean fileExists() {
        if (mFileName == null) {
            return false;
        }
        File file = new File(mFileName);
        boolean exists = file.exists();

        return exists;
    }

    public void goneAll() {
        duration.setText("");
        play.setVisibility(View.GONE);
        re_start.setVisibility(View.GONE);
        add_image.setVisibility(View.GONE);
        add_image_on_sound.setVisibility(View.GONE);
        add_on_post.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Stores everything in the static fields, resets the position to 0 and the shown image name to
     * "x", and ends with goneAll so only the record button is offered at first.
     */
    public NewVoiceView(Activity _activity, Context _context, View view, String path) {
        context = _context;
        activity = _activity;
        mFileName = path;
        current_duration = 0;
        current_path = "x";
        record = (FloatingActionButton) view.findViewById(R.id.record);
        play = (FloatingActionButton) view.findViewById(R.id.play);
        re_start = (FloatingActionButton) view.findViewById(R.id.re_start);
        recyclerView = (RecyclerView) view.findViewById(R.id.image_list);
        duration = (TextView) view.findViewById(R.id.now_duration);
        image = (ImageView) view.findViewById(R.id.now_image);
        add_image = (FloatingActionButton) view.findViewById(R.id.add_image);
        add_image_on_sound = (Button) view.findViewById(R.id.add_image_on_sound);
        add_on_post = (Button) view.findViewById(R.id.add_on_post);

        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops playback first so the player and recorder never run together.
                if (isPlaying()) {
                    stopPlaying();
                }
                if (fileExists()) {
                    if (getRecorder()) {
                        stopRecording();
                    } else {
                        // When a kept recording (longer than ara) exists, it asks before recording
                        // over it; a shorter one is overwritten at once.
                        if (finishTime > ara) {
                            newRecordDialog();
                        } else {
                            startRecording();
                        }
                    }
                } else {
                    if (getRecorder()) {
                        stopRecording();
                    } else {
                        startRecording();
                    }
                }
                // Drops the player so the next playback reopens the file and sees the new
                // recording.
                releasePlayer();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying()) {
                    stopPlaying();
                    image.setImageResource(R.drawable.trans_16_16);
                    re_start.setVisibility(View.VISIBLE);
                } else {
                    // Resetting current_path to "null" with a blank image makes eklesin reload
                    // whichever image belongs at the start position.
                    current_path = "null";
                    image.setImageResource(R.drawable.trans_16_16);
                    startPlaying();
                }
                re_start.setVisibility(View.VISIBLE);
            }
        });

        re_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rewinds to 0 and releases the player, so the next play opens the file fresh from
                // the start.
                NewVoiceView.stopPlaying();
                releasePlayer();
                current_duration = 0;
                current_path = "null";
                duration.setText("");
                image.setImageResource(R.drawable.trans_16_16);
            }
        });

        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVoiceView.add_image.setVisibility(View.GONE);
                NewVoiceView.stopPlaying();
                // The player was paused rather than released, so its position is still readable as
                // the image's start time.
                if (mPlayer != null) {
                    current_duration = mPlayer.getCurrentPosition();
                } else {
                    current_duration = 100;
                }
                // The first image snaps to 100 ms when picked in the first 2 seconds, e.g. picked
                // at 1500 ms it is stored at 100 and shows from the start.
                if (list.size() == 0 && current_duration < 2000) {
                    current_duration = 100;
                }
                // Opens the gallery limited to one jpeg, jpg or png file; the result returns under
                // Codes.SOUND_IMAGE.
                Intent intent = new Intent(context, GaleryActivity.class);
                intent.putExtra("where", "galery");
                ArrayList<String> list = new ArrayList<>();
                list.add("jpeg");
                list.add("jpg");
                list.add("png");
                intent.putExtra("type_string", "select");
                intent.putExtra("limit", 1);
                intent.putExtra("string_array", list);
                activity.startActivityForResult(intent, Codes.SOUND_IMAGE);
            }
        });

        add_image_on_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters image mode and hides record so no new recording can replace the audio the
                // images are pinned to.
                with_image = true;
                add_image_on_sound.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                record.setVisibility(View.GONE);
                add_image.setVisibility(View.VISIBLE);
                duration.setText("");
                stopPlaying();
                current_duration = 100;
                releasePlayer();
            }
        });

        add_on_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure while releasing the media objects is only printed, so the hand-off to
                // ExampleFragment.ok() still runs.
                try {
                    NewVoiceView.killAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ExampleFragment.ok();
            }
        });

        soundImageAdapter = new SoundImageAdapter(list, context);
        recyclerView.setAdapter(soundImageAdapter);
        goneAll();
    }

    public boolean getRecorder() {
        return recoding;
    }

    /**
     * Besides setting the flag and icon, stopping decides what is unlocked. For example, a 2500 ms
     * recording (not above 3000) shows a toast and keeps play hidden.
     */
    public void setRecorder(boolean _recorder) {
        recoding = _recorder;
        if (_recorder) {
            record.setImageResource(R.drawable.stop);
        } else {
            record.setImageResource(R.drawable.microphone);
            if (finishTime > ara) {
                play.setVisibility(View.VISIBLE);
                add_image_on_sound.setVisibility(View.VISIBLE);
                add_on_post.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(context, context.getString(R.string.sound_min_second_error), Toast.LENGTH_LONG).show();
                play.setVisibility(View.GONE);
            }
        }
        // Runs on both start and stop: images belong to the old audio, so the list is always
        // cleared.
        list.clear();
        soundImageAdapter.notifyDataSetChanged();
    }

    private void startRecording() {
        // Starts the tick loop before the recorder; setText does not use startTime until
        // setRecorder(true) raises the flag.
        setHandler();

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setMaxDuration(max_record_time);
        mRecorder.setOnInfoListener(this);
        try {
            mRecorder.prepare();
            mRecorder.start();
            startTime = System.currentTimeMillis();
            setRecorder(true);
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed" + e.toString());
        }
    }

    private void stopRecording() {
        handlerKill();
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws when nothing valid was recorded. That is swallowed so
                // the recorder is still released and the flags are reset.
                mRecorder.stop();
                current_duration = 0;
            } catch (Exception e) {
            }
            mRecorder.release();
            mRecorder = null;
        }
        setRecorder(false);
    }

    /**
     * Shows current_duration as 00:mm:ss.
     */
    private static void showDuration() {
        // Minutes wrap at 60 and hours are not shown, e.g. 75,500 ms gives 00:01:15 and 3,660,000
        // ms gives 00:01:00.
        duration.setText(String.format(Locale.US, "00:%02d:%02d", (current_duration / 60000) % 60, (current_duration / 1000) % 60));
    }

    private static void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
    }

    /**
     * Always builds a new player and seeks after start, so playback resumes at current_duration (0
     * after a rewind or a new recording). On failure it only logs, and playing stays false.
     */
    public static void startPlaying() {
        setHandler();
        mFileName = getFileName();
        releasePlayer();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.seekTo(current_duration);
            setPlaying(true);
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
        }
    }

    public static void stopPlaying() {
        handlerKill();
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                // Pauses instead of releasing so add_image can read the position later. With no
                // images yet, add_image is shown here even outside the eklesin checks.
                mPlayer.pause();
                if (list.size() == 0) {
                    add_image.setVisibility(View.VISIBLE);
                }
            }
        }
        setPlaying(false);
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static void setPlaying(boolean _playing) {
        playing = _playing;
        if (playing) {
            play.setImageResource(R.drawable.stop);
        } else {
            play.setImageResource(R.drawable.play);

        }
    }

    /**
     * Clears the old handler before replacing it, so only one tick loop runs.
     */
    public static void setHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        setRunnable();
    }

    public static void setRunnable() {

        runnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: recoding " + recoding);
                Log.d(TAG, "run: playing " + playing);
                Log.d(TAG, "run: current_duration " + current_duration);
                setText();
                // Reposts itself every 100 ms until handlerKill clears the handler.
                handler.postDelayed(runnable, 100);
            }
        };
        handler.postDelayed(runnable, 0);
    }

    public static void setText() {
        // While recording, elapsed wall time doubles as the shown position and the recording
        // length.
        if (recoding) {
            finishTime = System.currentTimeMillis() - startTime;
            current_duration = (int) finishTime;
            duration.setTextColor(Color.RED);
        } else if (playing) {
            // Relies on mPlayer being non-null whenever playing is true. A player that has
            // finished reports not playing, which rewinds the position to 0 and resets the play
            // icon.
            current_duration = mPlayer.getCurrentPosition();
            if (!mPlayer.isPlaying()) {
                current_duration = 0;
                setPlaying(false);
            }
            duration.setTextColor(Color.BLACK);
            if (with_image) {
                eklesin();
            }
        }

        showDuration();
    }

    public static void eklesin() {
        // Caps the list at 30 images.
        if (list.size() >= 30) {
            add_image.setVisibility(View.GONE);
        } else {
            // Offers another image only while the count is below duration / ara, more than ara
            // remains, and more than ara has passed since the last image. For example, in a 10,000
            // ms recording at most 3 images fit, and none can be added after 7,000 ms.
            if (((mPlayer.getDuration() / ara) - list.size()) > 0 && ((mPlayer.getDuration() - mPlayer.getCurrentPosition()) > ara)) {
                if (araliktami(mPlayer.getCurrentPosition())) {
                    add_image.setVisibility(View.VISIBLE);
                } else {
                    add_image.setVisibility(View.GONE);
                }
            } else {
                add_image.setVisibility(View.GONE);
            }
            String x = getThumb(mPlayer.getCurrentPosition());
            // Loads through Glide only when the chosen path changes, not on every 100 ms tick.
            if (!current_path.equals(x)) {
                current_path = x;
                if (current_path.equals("null")) {
                    image.setImageResource(R.drawable.trans_16_16);
                } else {
                    Glide.with(context)
                            .load(Uri.fromFile(new File(current_path)))
                            .placeholder(R.drawable.trans_16_16)
                            .error(R.drawable.error_back).centerCrop()
                            .into(image);
                }
            }
        }
    }

    /**
     * Finds the latest image whose time has been reached. Index 0 is tested apart with a strict
     * comparison, and "null" is returned when none applies. With images at 100 and 5000: position
     * 3000 gives the first, 6000 the second, and 50 gives "null".
     */
    public static String getThumb(int duration) {
        String x = System.nanoTime() + " ";
        int pos = -1;
        int pp = list.size() - 1;
        for (int i = pp; i > 0; i--) {
            if (duration >= list.get(i).getTime()) {
                pos = i;
                break;
            }
        }
        String path = "null";
        if (pos != -1) {
            path = list.get(pos).getPath();
        } else {
            if (list.size() > 0 && list.get(0).getTime() < duration) {
                path = list.get(0).getPath();
            }
        }
        Log.d(TAG, "getThumb: \n path1 = " + path + "\n path2 = " + current_path + "\n");
        return path;
    }

    /**
     * True with no images; otherwise it requires more than ara since the last image, e.g. last at
     * 4000 and position 7500 gives 3500 > 3000, so true.
     */
    public static boolean araliktami(int duration) {
        if (list.size() != 0) {
            return duration - list.get(list.size() - 1).getTime() > ara;
        }
        return true;
    }
}
