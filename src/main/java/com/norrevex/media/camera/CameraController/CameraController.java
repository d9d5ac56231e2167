package com.norrevex.media.camera.CameraController;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * One opened device camera: shows its preview on a surface and lends it to a MediaRecorder for
 * video. Opening or attaching a surface that fails throws CameraControllerException.
 */
public class CameraController {

    private Camera camera;

    public CameraController(int cameraId) throws CameraControllerException {
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new CameraControllerException();
        }
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            throw new CameraControllerException();
        }
    }

    public void startPreview() {
        camera.startPreview();
    }

    /**
     * Unlocks the camera and hands it to the recorder, which must get it before its sources.
     */
    public void initVideoRecorder(MediaRecorder mediaRecorder) {
        camera.unlock();
        mediaRecorder.setCamera(camera);
    }

    public void release() {
        camera.release();
        camera = null;
    }
}
