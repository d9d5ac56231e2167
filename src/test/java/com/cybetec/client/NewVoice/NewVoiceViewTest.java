package com.cybetec.client.NewVoice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.file.FileCfg;
import com.cybetec.client.galery.GaleryActivity;
import com.cybetec.client.galery.GaleryFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The voice view in ResultActivity "new_sound", as the composer opens it for a sound item. */
@RunWith(RobolectricTestRunner.class)
public class NewVoiceViewTest {
    private final String path = new FileCfg(RuntimeEnvironment.getApplication()).newMedia(".3gp").toString();
    private final ResultActivity activity = Robolectric.buildActivity(ResultActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                    .putExtra("where", "new_sound").putExtra("subject_1", path)).setup().get();

    /**
     * Taps record, lets the recording run (the device's recorder writes the file) until its ticker
     * has counted past three seconds when long, and taps record again.
     */
    private void record(boolean longEnough) throws IOException {
        activity.findViewById(R.id.record).performClick();
        Files.write(new File(path).toPath(), new byte[]{'#', '!', 'A', 'M', 'R'});
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 6000;
        while (longEnough && NewVoiceView.finishTime <= NewVoiceView.ara && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        activity.findViewById(R.id.record).performClick();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void aRecordingGetsAPictureThatIsListedAndDeletedAndOkHandsThePathBack() throws IOException {
        record(true);
        assertEquals(View.VISIBLE, shown(R.id.play));
        assertEquals(View.VISIBLE, shown(R.id.add_on_post));

        // a picture from the device's storage, through GaleryActivity's single pick
        File picture = new File(Environment.getExternalStorageDirectory(), "park.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(R.id.add_image_on_sound).performClick();
        activity.findViewById(R.id.add_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        GaleryActivity galery = Robolectric.buildActivity(GaleryActivity.class, pick).setup().get();
        GaleryFragment.addImage(GaleryFragment.files.stream().filter(g -> g.getName().equals("park.jpg")).findFirst().get());
        assertTrue(galery.isFinishing());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(galery).getResultIntent());

        RecyclerView parts = activity.findViewById(R.id.image_list);
        parts.measure(0, 0);
        parts.layout(0, 0, 480, 800);
        assertEquals(1, parts.getAdapter().getItemCount());
        View row = parts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("00:00", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals(picture.getAbsolutePath(), NewVoiceView.list.get(0).getPath());
        row.findViewById(R.id.delete).performClick();
        assertEquals(0, parts.getAdapter().getItemCount());

        activity.findViewById(R.id.add_on_post).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("subject_1"));
    }

    @Test
    public void aTooShortRecordingOffersNothingAndRecordingAgainAsksToDeleteTheLast() throws IOException {
        record(false);
        assertEquals(activity.getString(R.string.sound_min_second_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(R.id.play));

        record(true);
        assertEquals(View.VISIBLE, shown(R.id.play));
        activity.findViewById(R.id.record).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        assertEquals(View.GONE, shown(R.id.play));
        assertFalse(NewVoiceView.recoding);
    }

    @Test
    public void tappingRecordDuringPlaybackStopsItAndThePositionShowsMinutesAndSecondsInAnyZone() throws IOException {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(80000, 0));
            record(true);
            activity.findViewById(R.id.play).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(75050));
            assertEquals("00:01:15", ((TextView) activity.findViewById(R.id.now_duration)).getText().toString());

            activity.findViewById(R.id.record).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertFalse(NewVoiceView.playing);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
