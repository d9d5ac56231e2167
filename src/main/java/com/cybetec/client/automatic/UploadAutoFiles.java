package com.cybetec.client.automatic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cybetec.client.Cook;
import com.cybetec.client.Url;
import com.cybetec.client.norrevex.LoopjPost;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Uploads the files chosen for an automatic post, one request per file and one file after
 * another, with the extras AutoPostFragment passes: "paths", "type" (image, sphere or gif) and
 * "auto_id". A missing file is skipped. The service stops after the last file of its latest start.
 */
public class UploadAutoFiles extends Service {
    final String TAG = "UploadAutoFiles";
    final String AUTO_ID = "auto_id";
    final String TYPE = "type";
    final String FILE = "file";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: " + startId);
        upload(intent.getStringArrayListExtra("paths"), 0, intent.getStringExtra(TYPE),
                intent.getLongExtra(AUTO_ID, 0), startId);
        return START_NOT_STICKY;
    }

    void upload(final ArrayList<String> paths, final int index, final String type, final long autoId, final int startId) {
        if (paths == null || index >= paths.size()) {
            Log.d(TAG, "upload: finish " + startId);
            stopSelf(startId);
            return;
        }
        String path = paths.get(index);
        RequestParams params = new RequestParams();
        params.put(AUTO_ID, autoId);
        params.put(TYPE, type);
        try {
            params.put(FILE, new FileInputStream(path), new File(path).getName());
        } catch (FileNotFoundException e) {
            Log.e(TAG, "upload: " + e.toString());
            upload(paths, index + 1, type, autoId, startId);
            return;
        }

        LoopjPost client = Cook.profil();
        client.setSubTag(TAG);
        client.post(Url.uploadAutoFile, params, new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                upload(paths, index + 1, type, autoId, startId);
            }
        });
    }
}
