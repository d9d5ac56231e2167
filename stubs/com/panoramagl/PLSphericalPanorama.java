// Stand-in for PanoramaGL's PLSphericalPanorama (no registry serves the PanoramaGL 360-degree
// renderer): holds the image and the camera; nothing is drawn.
package com.panoramagl;

public class PLSphericalPanorama {

    private final PLICamera camera = new PLICamera();
    private PLImage image;

    public PLICamera getCamera() {
        return camera;
    }

    public void setImage(PLImage image) {
        this.image = image;
    }
}
