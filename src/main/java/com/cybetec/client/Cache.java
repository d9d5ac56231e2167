/*
 * Sets up and empties the on-disk cache for streamed video. newProxy builds a local HTTP proxy
 * server that is limited by total size and file count. clearCache deletes files under the
 * video-cache folder of the app's external cache directory.
 */
package com.cybetec.client;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class Cache {
    public static String TAG = Cache.class.getSimpleName();


    public static HttpProxyCacheServer newProxy(Context context) {
        //指定缓存大小
        //指定最大的缓存文件个数
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 256)
                .maxCacheFilesCount(5)
                .build();
    }


    public static void clearCache(final Context context) {
        // The Runnable is invoked directly with run(), so deletion happens on the calling thread
        // and finishes before clearCache returns.
        new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getApplicationContext().getExternalCacheDir().toString() + "/video-cache/");
                Log.d(TAG, "clearCache: " + dir.getPath().toString());

                String[] listed = dir.list();
                Log.d(TAG, "length: " + (listed == null ? 0 : listed.length));
                // If the folder does not exist, isDirectory is false and nothing is deleted.
                if (dir.isDirectory()) {
                    Log.d(TAG, "if: ");
                    String[] children = dir.list();
                    int j = 0;

                    // 删除目录中的文件及其子目录下的文件
                    for (int i = 0; i < children.length; i++) {
                        File fff = new File(dir, children[i]);
                        Log.d(TAG, "for 1 : " + fff.getName());


                        // Only one level is cleared: files inside a subfolder are removed, but the
                        // subfolder stays, as do any non-empty folders nested deeper, because
                        // File.delete fails on non-empty directories.
                        if (fff.isDirectory()) {
                            String[] children2 = fff.list();
                            for (j = 0; children2 != null && j < children2.length; j++) {
                                Log.d(TAG, "delete 2 : " + new File(fff, children2[j]).getName());

                                new File(fff, children2[j]).delete();
                            }
                        } else {
                            Log.d(TAG, "delete 1 : " + new File(dir, children[i]).getName());

                            new File(dir, children[i]).delete();
                        }
                    }


                } else {
                    Log.d(TAG, "else: ");
                }

            }

        }.run();
    }


}
