/*
 * Checked exception with no state beyond a fixed serialization id.
 */
package com.norrevex.media.camera.CameraController;

public class CameraControllerException extends Exception {
    private static final long serialVersionUID = 7904697847749213106L;
}
