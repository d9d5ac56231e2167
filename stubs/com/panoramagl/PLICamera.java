// Stand-in for PanoramaGL's PLICamera (no registry serves the PanoramaGL 360-degree renderer): the
// camera's direction and settings, kept as values; nothing is drawn with them.
package com.panoramagl;

public class PLICamera {

    private float pitch;
    private float yaw;
    private float rotationSensitivity;
    private int zoomLevels = 1;
    private int zoomLevel;
    private float zoomFactor = 1.0f;

    PLICamera() {
    }

    public void lookAt(float pitch, float yaw) {
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public void setRotation(float pitch, float yaw) {
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public void setRotationSensitivity(float rotationSensitivity) {
        this.rotationSensitivity = rotationSensitivity;
    }

    public int getZoomLevels() {
        return zoomLevels;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public float getZoomFactor() {
        return zoomFactor;
    }
}
