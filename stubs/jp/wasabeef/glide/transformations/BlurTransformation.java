// Stand-in for wasabeef's Glide transformations BlurTransformation (the served 1.0.6 has other
// constructors): a Glide 3 bitmap transformation that blurs the picture with a box blur of the
// given radius.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] rows = new int[width * height];
        // Each row, then each column, is averaged over a window of radius pixels to either side.
        for (int y = 0; y < height; y++) {
            boxBlur(pixels, rows, y * width, 1, width);
        }
        for (int x = 0; x < width; x++) {
            boxBlur(rows, pixels, x, width, height);
        }

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages count pixels of in, from start on and step apart, into out; the line's end pixels
     * stand for the pixels beyond its ends.
     */
    private void boxBlur(int[] in, int[] out, int start, int step, int count) {
        int window = 2 * radius + 1;
        long a = 0, r = 0, g = 0, b = 0;
        for (int i = -radius; i <= radius; i++) {
            int p = in[start + clamp(i, count) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < count; i++) {
            out[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                    | (int) (g / window) << 8 | (int) (b / window);
            int add = in[start + clamp(i + radius + 1, count) * step];
            int drop = in[start + clamp(i - radius, count) * step];
            a += (add >>> 24) - (drop >>> 24);
            r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
            g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
            b += (add & 0xff) - (drop & 0xff);
        }
    }

    private static int clamp(int i, int count) {
        return i < 0 ? 0 : (i >= count ? count - 1 : i);
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
