package com.norrevex.media.camera;

import android.content.Intent;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.cybetec.client.R;
import com.norrevex.media.camera.CameraController.CameraController;
import com.norrevex.media.camera.CameraController.CameraControllerException;

/**
 * Records one video from the first camera into the file named by the MediaStore.EXTRA_OUTPUT
 * file Uri. The first tap on the button starts recording, the second stops it and returns
 * RESULT_OK with that Uri as data; the caller already knows the path. Leaving earlier, or a
 * recording that fails, returns RESULT_CANCELED.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    final String TAG = "CameraActivity";

    SurfaceView preview;
    Button record;
    Uri output;
    CameraController cameraController;
    MediaRecorder mediaRecorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        preview = (SurfaceView) findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        record = (Button) findViewById(R.id.camera_record);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaRecorder == null)
                    startRecording();
                else
                    stopRecording();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraController = new CameraController(0);
            cameraController.setPreviewDisplay(holder);
            cameraController.startPreview();
        } catch (CameraControllerException e) {
            Log.e(TAG, "surfaceCreated: camera not available");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The surface goes when the activity is left; an unfinished recording is dropped.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseRecorder();
        if (cameraController != null) {
            cameraController.release();
            cameraController = null;
        }
    }

    void startRecording() {
        if (cameraController == null)
            return;
        mediaRecorder = new MediaRecorder();
        cameraController.initVideoRecorder(mediaRecorder);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        mediaRecorder.setOutputFile(output.getPath());
        mediaRecorder.setPreviewDisplay(preview.getHolder().getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            record.setText(R.string.camera_stop);
        } catch (Exception e) {
            Log.e(TAG, "startRecording: " + e.toString());
            finish();
        }
    }

    void stopRecording() {
        try {
            mediaRecorder.stop();
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (RuntimeException e) {
            // stop throws when nothing usable was recorded.
            Log.e(TAG, "stopRecording: " + e.toString());
        }
        finish();
    }

    void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
            record.setText(R.string.camera_record);
        }
    }
}
