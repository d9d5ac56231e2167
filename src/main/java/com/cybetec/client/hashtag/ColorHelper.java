/*
 * Color ints parsed from hex strings once, when the class loads; blue colors hashtag links in
 * TextHelper and the create-new row in the hashtag dropdown.
 */
package com.cybetec.client.hashtag;

import android.graphics.Color;

public class ColorHelper {

    public static int accent = Color.parseColor("#4AAD9B");
    public static int blue = Color.parseColor("#599CF4");
    public static int red = Color.parseColor("#ed0206");
    public static int orange = Color.parseColor("#f1992d");
    public static int green = Color.parseColor("#92c755");
    public static int grey = Color.parseColor("#bebebe");

}
