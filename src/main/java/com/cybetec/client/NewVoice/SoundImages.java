package com.cybetec.client.NewVoice;

/**
 * An image shown from a point of a recording on: time is the position in milliseconds, path the
 * image file.
 */
public class SoundImages {

    private int time;
    private String path;

    public SoundImages(int time, String path) {
        this.time = time;
        this.path = path;
    }

    public int getTime() {
        return time;
    }

    public String getPath() {
        return path;
    }
}
