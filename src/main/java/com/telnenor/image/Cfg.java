package com.telnenor.image;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the image screen: the image addresses it lists and the position the list was left at.
 */
public class Cfg {
    public static List<String> images = new ArrayList<>();
    public static int page = 0;
}
