/*
 * Provides outline drawables, one per colour, each a rectangle with corner radius 15 and a stroke
 * in a ColorHelper colour. Each getter builds its drawable on the first call and afterwards
 * returns that same static instance. Every caller therefore shares it, and a change one caller
 * makes is seen by all of them.
 */
package com.cybetec.client.drawable;

import android.graphics.drawable.GradientDrawable;

import com.cybetec.client.hashtag.ColorHelper;

public class GetDrawable {

    /**
     * Each stays null until the first call of its matching getter.
     */
    private static GradientDrawable red = null;
    private static GradientDrawable accent = null;
    private static GradientDrawable blue = null;
    private static GradientDrawable orange = null;
    private static GradientDrawable green = null;
    private static GradientDrawable grey = null;

  
    public static GradientDrawable getRed() {
        if (red == null) {
            // Only the first call allocates; later calls go straight to the return.
            red = new GradientDrawable();
            red.setShape(GradientDrawable.RECTANGLE);
            // Red has the widest stroke, 4, orange uses 3 and the others 2; stroke width and
            // radius are in pixels, so they do not scale with screen density.
            red.setStroke(4, ColorHelper.red);
            red.setCornerRadius(15);
          }
        return red;
      }
    public static GradientDrawable getBlue() {
        if (blue == null) {
            blue = new GradientDrawable();
            blue.setShape(GradientDrawable.RECTANGLE);
            blue.setStroke(2, ColorHelper.blue);
            blue.setCornerRadius(15);
          }
        return blue;
      }
    public static GradientDrawable getAccent() {
        if (accent == null) {
            accent = new GradientDrawable();
            accent.setShape(GradientDrawable.RECTANGLE);
            accent.setStroke(2, ColorHelper.accent);
            accent.setCornerRadius(15);
          }
        return accent;
      }

    public static GradientDrawable getOrange() {
        if (orange == null) {
            orange = new GradientDrawable();
            orange.setShape(GradientDrawable.RECTANGLE);
            orange.setStroke(3, ColorHelper.orange);
            orange.setCornerRadius(15);
          }
        return orange;
      }

    public static GradientDrawable getGreen() {
        if (green == null) {
            green = new GradientDrawable();
            green.setShape(GradientDrawable.RECTANGLE);
            green.setStroke(2, ColorHelper.green);
            green.setCornerRadius(15);
          }
        return green;
      }

    public static GradientDrawable getGrey() {
        if (grey == null) {
            grey = new GradientDrawable();
            grey.setShape(GradientDrawable.RECTANGLE);
            grey.setStroke(2, ColorHelper.grey);
            grey.setCornerRadius(15);
          }
        return grey;
      }
  }
