/*
 * Small file helpers that log each outcome through Logs, under a tag rebuilt on every call in the
 * shared tag field. exists, create and delete act on a given File. createJson writes a string into
 * a folder under external storage. readJson reads the same folder and name back by memory-mapping
 * the file and decoding it with the platform default charset.
 */
package com.telnenor.image.norrevex;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class Files {

    String TAG="Files";
    String tag;

    public boolean exists(File _file){
        tag=TAG+".Files.exists";
        boolean boo;
        if (_file.exists()) {
            Logs.i(tag,"The file exists", _file.toString());
            boo = true;
        } else {
            Logs.i(tag,"No file", _file.toString());
            boo = false;
        }

        return boo;
    }
    public void create(File _file){
        tag=TAG+".Files.create";
        if (!_file.exists()) {
            // mkdirs creates the whole path as directories, including the last name.
            _file.mkdirs();
            Logs.i(tag,"The file was created", _file.toString());
        }else{
            Logs.i(tag,"The file already exists", _file.toString());
        }
    }
    public void delete(File _file){
        tag=TAG+".Files.delete";
        if (_file.exists()) {
            _file.delete();
            Logs.i(tag,"The file was deleted", _file.toString());
        }else{
            Logs.i(tag,"This file does not already", _file.toString());
        }
    }
    public void createJson(String _root,String name,String data){
        tag=TAG+".Files.createJson";
        try {
            // The folder is resolved under external storage, so the app needs storage access
            // there.
            File root = new File(Environment.getExternalStorageDirectory(), _root);
            if (!root.exists()) {
                root.mkdirs();
                Logs.i(tag,"The file already exists", root.toString());
            }
            File gpxfile = new File(root,name);
            // FileWriter replaces any existing content. An IOException is only printed, so the
            // caller gets no signal.
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(data);
            writer.flush();
            writer.close();

        } catch(IOException e) {
            e.printStackTrace();
        }
    }
    public String readJson(String _root,String name){
        tag=TAG+".Files.readJson";
        String jsonStr = null;

        // This is the same path that createJson(_root, name) writes to.
        File dosya = new File(Environment.getExternalStorageDirectory(), _root+"/"+name);


        FileInputStream stream;
        try {
            stream = new FileInputStream(dosya);
            Logs.i(tag,"The file already exists", "1");
            try {
                FileChannel fc = stream.getChannel();
                // Maps the whole file, from offset 0 to its current size.
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                jsonStr = Charset.defaultCharset().decode(bb).toString();
            }
            finally {
                Logs.i(tag,"The file already exists", "2");
                stream.close();
            }
        } catch (Exception e1) {
            Logs.i(tag,"The file already exists", e1.toString());
        }
        Logs.i(tag,"The file already exists", jsonStr);
        return jsonStr;
    }



}
