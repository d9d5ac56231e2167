// Stand-in for AdMob's AdSize (no registry serves the AdMob library): a width and height in dp,
// FULL_WIDTH / AUTO_HEIGHT for "as wide / as high as fits".
package com.google.android.gms.ads;

public class AdSize {

    public static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
