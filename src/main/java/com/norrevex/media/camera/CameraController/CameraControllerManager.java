/*
 * Abstract query for the number of cameras and whether an index faces front.
 */
package com.norrevex.media.camera.CameraController;

public abstract class CameraControllerManager {
    public abstract int getNumberOfCameras();

    public abstract boolean isFrontFacing(int cameraId);
}
