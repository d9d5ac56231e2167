// Stand-in for PanoramaGL's PLImage (no registry serves the PanoramaGL 360-degree renderer): holds
// the bitmap that a panorama would be drawn from.
package com.panoramagl;

import android.graphics.Bitmap;

public class PLImage {

    private final Bitmap bitmap;

    public PLImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
