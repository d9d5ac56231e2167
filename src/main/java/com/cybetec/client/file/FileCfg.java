package com.cybetec.client.file;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cybetec.client.AppCfg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileCfg {
    private final String TAG = "FileCfg";
    private Context context;
    private boolean is_cache_dir = true;
    public static String mainFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CybeTec";
    private String appFolder = mainFolder + "/" + AppCfg.getClientPackage();
    private String plannedAction = "/plannedAction";
    private String mediaFolder = mainFolder + "/media";


    public FileCfg(Context _context) {
        context = _context;
        // is_cache_dir is always true, so plannedAction always resolves to the app's data
        // directory plus "/plannedAction".
        if (is_cache_dir) {
            plannedAction = context.getApplicationInfo().dataDir + plannedAction;
        } else {
            plannedAction = appFolder + plannedAction;
        }
        control();
    }

    private void control() {
        File mainDir = new File(mainFolder);
        if (!mainDir.exists()) {
            mainDir.mkdirs();
            Log.i(TAG, "The file was created " + mainDir.toString());
        }
        File media_file = new File(mediaFolder);
        if (!media_file.exists()) {
            media_file.mkdirs();
            Log.i(TAG, "The file was created " + media_file.toString());
        }
        File app_file = new File(appFolder);
        if (!app_file.exists()) {
            app_file.mkdirs();
            Log.i(TAG, "The file was created " + app_file.toString());
        }
        File planed_file = new File(plannedAction);
        if (!planed_file.exists()) {
            planed_file.mkdirs();
            Log.i(TAG, "The file was created " + planed_file.toString());
        }
    }

    public File newApkFolder(String file) {
        // java.io.File turns the child with a leading "/" into a relative path, so the file lands
        // inside Downloads.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/" + file);
    }

    public File newMedia(String file_format) {
        // A null format gives a null File that callers must check.
        if (file_format == null) {
            return null;
        } else {
            // Name is the current time with a 12-hour hour and an AM/PM marker, plus file_format
            // appended verbatim, so the caller supplies the dot. Two calls in the same second get
            // the same name.
            return new File(mediaFolder, new SimpleDateFormat("yyyy_MM_dd_hh:mm:ss_a").format(Calendar.getInstance().getTime()) + file_format);
        }
    }

    public File getPlannedActionCustomFolder(String custom_folder) {
        return new File(plannedAction, custom_folder);
    }

    public File getPlannedActionControlCustomFolder(String folder) {
        File file = new File(plannedAction + "/" + folder);
        if (!file.exists()) {
            file.mkdirs();
            Log.i(TAG, "The file was created " + file.toString());
        } else {
            Log.i(TAG, "The file already exists" + file.toString());
        }
        return file;
    }

    /**
     * Returns true whenever the path was an existing regular file, whatever File.delete reports.
     * Directories and missing paths give false.
     */
    public boolean delete(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies into plannedAction/folder/sending and deletes the source only if it is a regular
     * file. Returns the copy, or null if copying threw.
     */
    public File moveSending(String folder, String file_path) {
        File file = new File(plannedAction + "/" + folder + "/sending");
        if (!file.exists()) {
            file.mkdirs();
            Log.i(TAG, "The file was created " + file.toString());
        }
        File newFile = copyFileOrDirectory(file_path, file.getPath());
        /*Delete old File*/
        File oldFile = new File(file_path);
        if (oldFile.exists()) {
            if (oldFile.isFile()) {
                oldFile.delete();
            }
        }
        return newFile;
    }

    public File getPlannedActionClearCustomFolder(String folder) {
        File file = new File(plannedAction + "/" + folder);
        if (file.exists()) {
            // File.delete removes only files and empty subfolders here. The folder itself is kept.
            for (File it : file.listFiles()) {
                it.delete();
                Log.d(TAG, "draftList: file.getName() " + it.getName());
            }
        }
        return file;
    }

    public File getPlannedActionDeleteCustomFolder(String folder) {
        File file = new File(plannedAction + "/" + folder);
        if (file.exists()) {
            // File.delete removes a directory only when it is empty.
            file.delete();
        }
        return file;
    }

    /**
     * Counts regular files only, not subfolders. Returns the number as text, such as "3".
     */
    public String getPlannedActionCustomFolderItemSize(String folder) {
        int size = 0;
        File file = new File(plannedAction + "/" + folder);
        Log.d(TAG, "getPlannedActionCustomFolderItemSize: planed.getPath() " + file.getPath());
        if (file.exists()) {
            for (File it : file.listFiles()) {
                if (it.isFile()) {
                    Log.d(TAG, "getPlannedActionCustomFolderItemSize: file.getName() " + it.getName());
                    size++;
                }
            }
        }
        Log.d(TAG, "getPlannedActionCustomFolderItemSize: size " + size);
        return size + "";
    }

    /**
     * A directory is recreated as dstDir/its name, and each child is copied into it. The result is
     * the last copied entry, or null for an empty directory or on error.
     */
    public File copyFileOrDirectory(String srcDir, String dstDir) {
        File file = null;
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    file = copyFileOrDirectory(src1, dst1);
                }

            } else {
                file = copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public File copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing destination, so an old file is overwritten.
        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
        return destFile;
    }

    /**
     * Lines are joined without separators. The result is null when the file is missing or reading
     * fails, and "" for an empty file.
     */
    public String getJson(File file) {
        String ret = null;
        if (file.exists()) {
            BufferedReader br;
            String line;
            try {
                ret = "";
                br = new BufferedReader(new FileReader(file));
                while ((line = br.readLine()) != null) {
                    ret = ret + line;
                }
            } catch (IOException e) {
                ret = null;
            }
        }
        return ret;
    }
}
