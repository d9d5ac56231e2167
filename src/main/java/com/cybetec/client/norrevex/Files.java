/*
 * Wraps simple java.io.File operations with log lines through Logs, and writes and reads text
 * files under the external storage directory. Each instance method sets the shared tag field to
 * its own name before logging.
 */
package com.cybetec.client.norrevex;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class Files {
    String TAG = "Files";
    String tag;

    //File statu
    public boolean exists(File file) {
        tag = TAG + ".Files.exists";
        if (file.exists()) {
            Logs.i(tag, "The file exists", file.toString());
            return true;
        } else {
            Logs.i(tag, "No file", file.toString());
            return false;
        }
    }

    /**
     * This static variant checks the path without logging and needs no instance.
     */
    public static boolean exists(String file) {
        File tickets = new File(file);
        return tickets.exists();
    }

    /**
     * Uses mkdirs, so the path is created as a directory together with any missing parents, not as
     * an empty file.
     */
    public void create(File file) {
        tag = TAG + ".Files.create";
        if (!file.exists()) {
            file.mkdirs();
            Logs.i(tag, "The file was created", file.toString());
        } else {
            Logs.i(tag, "The file already exists", file.toString());
        }
    }

    public void delete(File file) {
        tag = TAG + ".Files.delete";
        if (file.exists()) {
            file.delete();
            Logs.i(tag, "The file was deleted", file.toString());
        } else {
            Logs.i(tag, "This file does not already", file.toString());
        }
    }

    //Json Create
    public void createJson(String _root, String name, String data) {
        // Creates the folder under the external storage directory if needed and writes data to
        // name. Any earlier content is replaced because FileWriter opens without append. An
        // IOException is printed and swallowed, so callers get no sign of failure.
        tag = TAG + ".Files.createJson";
        File gpxfile = null;
        try {
            File root = new File(Environment.getExternalStorageDirectory(), _root);
            if (!root.exists()) {
                root.mkdirs();
                Logs.i(tag, "The file already exists", root.toString());
            }
            gpxfile = new File(root, name);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(data);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the whole file read-only and decodes it with the platform default charset. A missing or
     * unreadable file returns null, which is logged but not thrown.
     */
    public String readJson(String _root, String name) {
        tag = TAG + ".Files.readJson";
        String jsonStr = null;
        File dosya = new File(Environment.getExternalStorageDirectory(), _root + "/" + name);
        try {
            FileInputStream f = new FileInputStream(dosya);
            Logs.i(tag, "The file already exists", "1");
            try {
                FileChannel fc = f.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                jsonStr = Charset.defaultCharset().decode(bb).toString();
            } finally {
                Logs.i(tag, "The file already exists", "2");
                f.close();
            }
        } catch (Exception e) {
            Logs.i(tag, "The file already exists", e.toString());
        }
        Logs.i(tag, "The file already exists", jsonStr);
        return jsonStr;
    }
}
