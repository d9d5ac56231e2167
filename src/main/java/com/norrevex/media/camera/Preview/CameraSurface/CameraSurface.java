/*
 * Contract for a view that shows a camera preview: it binds to a controller and a MediaRecorder,
 * takes a transform matrix, and follows pause and resume.
 */
package com.norrevex.media.camera.Preview.CameraSurface;

import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.View;

import com.norrevex.media.camera.CameraController.CameraController;

public abstract interface CameraSurface {
    View getView();

    void setPreviewDisplay(CameraController cameraController);

    void setVideoRecorder(MediaRecorder mediaRecorder);

    void setTransform(Matrix matrix);

    void onPause();

    void onResume();
}
