/*
 * Downloads one file from a URL into app storage on a background thread, reports it in a system
 * notification, and can set a downloaded image as wallpaper. The constructor derives the file name
 * from the URL and a type code. startDownload shows an indeterminate notification, picks the
 * target file and runs the task. doInBackground copies the stream into that file, and
 * onPostExecute calls downloaded to settle the result and post the notification again. The
 * notification id comes from the static NOTIFICATION_TAG, which each new instance overwrites.
 */
package com.cybetec.client.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.cybetec.client.R;
import com.cybetec.client.file.FileCfg;
import com.cybetec.client.norrevex.LoopjPost;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileNotifaction extends AsyncTask<String, String, String> {
    private static final String TAG = "DownloadFileNotifaction";

    private static String NOTIFICATION_TAG;

    private NotificationCompat.Builder builder = null;
    private Resources res = null;

    private Context context = null;
    private String url = null;
    private String fileName = null;
    private int type = 0;
    /**
     * Set by wallpaper() and read only in downloaded, so it must be set before the task finishes.
     */
    boolean wallpaper = false;
    private boolean downloaded = false;
    private boolean downloadedFailed = false;

    private File temp;
    private String FILE;



    public DownloadFileNotifaction(Context _context, String _url, int _type) {
        downloaded = false;
        context = _context;
        url = _url;
        type = _type;
        res = context.getResources();

        // Types 60 and 79 give .jpg, 70 gives .gif and 75 gives .mp4, prefixed with the URL's
        // hash, which may be negative, for example -1234.jpg. Any other type leaves fileName null.
        if (type == 60) {
            fileName = String.valueOf(url.hashCode()) + ".jpg";
        } else if (type == 79) {
            fileName = String.valueOf(url.hashCode()) + ".jpg";
        } else if (type == 70) {
            fileName = String.valueOf(url.hashCode()) + ".gif";
        } else if (type == 75) {
            fileName = String.valueOf(url.hashCode()) + ".mp4";
        }


        NOTIFICATION_TAG = fileName;

        // The toast shows the generic file word from resources, not the computed file name.
        FILE = context.getString(R.string.file);

        Toast.makeText(context,
          context.getString(R.string.downloading, FILE), Toast.LENGTH_SHORT).show();
      }



    public void wallpaper() {
        wallpaper = true;
      }

    public void startDownload() {
        Bitmap picture = BitmapFactory.decodeResource(res, R.drawable.we_icon);

        // Progress(0, 0, true) shows an indeterminate bar, since the percentages from
        // doInBackground are never passed on; setDefaults(0) keeps this first notice silent.
        builder = new NotificationCompat.Builder(context)
          .setDefaults(0)
          .setProgress(0, 0, true)
          .setSmallIcon(R.drawable.we_icon)
          .setPriority(Notification.PRIORITY_DEFAULT)
          .setLargeIcon(picture)
          .setAutoCancel(true);

        notify(context);

        FileCfg fileCfg = new FileCfg(context);
        // temp must be set before execute, because doInBackground writes into it.
        temp = fileCfg.newApkFolder(fileName);

        if (temp.exists()) {
          // deleteOnExit only schedules removal at VM exit; the FileOutputStream opened later
          // replaces the old contents anyway.
          temp.deleteOnExit();
        }
        Log.d(TAG, "DownloadFile:  weStoreAppInfo.getUrl() " + url);
        Log.d(TAG, "DownloadFile:  weStoreAppInfo.getFileName() " + fileName);
        Log.d(TAG, "DownloadFile:  temp.toString() " + temp.toString());

        // An AsyncTask executes once per instance, so a second startDownload on the same object
        // makes execute throw.
        this.execute(url);
      }



    @SuppressLint("NewApi")
    private void notify(Context context) {
        // Title and text are rebuilt from the flags before each build, so the same method serves
        // both the start notice and the final one.
        setTitle();
        setText();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_TAG.hashCode(), builder.build());
      }

    @SuppressLint("NewApi")
    public static void cancel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_TAG.hashCode());
      }

    private void setTitle() {
        String str;
        // Failure takes precedence: a failed download shows the failed text even though downloaded
        // is also true.
        if (!downloadedFailed) {
          if (downloaded) {
            str = res.getString(R.string.downloaded, fileName);
          } else {
            str = res.getString(R.string.downloading, fileName);
          }
        } else {
          str = res.getString(R.string.failed_download, fileName);
        }

        builder.setContentTitle(str);
        builder.setTicker(str);
      }

    private void setText() {
        String str;
        if (!downloadedFailed) {
          if (downloaded) {
            str = res.getString(R.string.downloaded, fileName);
          } else {
            str = res.getString(R.string.downloading, fileName);
          }
        } else {
          str = res.getString(R.string.failed_download, fileName);
        }

        builder.setContentText(str);
        builder.setStyle(
          new NotificationCompat.BigTextStyle()
            .bigText(str));
    }

    private void downloaded() {
        // Failure is judged by the flag set in doInBackground on an error, and by whether the file
        // exists.
        downloadedFailed = downloadedFailed || !temp.exists();
        downloaded = true;

        // The final notice plays the default sound, vibration and lights, and setProgress(0, 0,
        // false) removes the bar.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setProgress(0, 0, false);

        if (!downloadedFailed) {
            Log.d(TAG, "downloaded: no failed");

          // The request code fileName.hashCode() keeps the intents for different files apart, and
          // FLAG_UPDATE_CURRENT refreshes the extras when the same file comes again.
          builder.addAction(
            R.drawable.share_white,
            res.getString(R.string.share_post),
            PendingIntent.getActivity(
              context,
              fileName.hashCode(),
              openFolder(),
              PendingIntent.FLAG_UPDATE_CURRENT));




          if(wallpaper) {
              try {
                  WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                  // The whole file is decoded at ARGB_8888; errors are only printed, and the
                  // notification below is still posted.
                  Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(), options);
                  wallpaperManager.setBitmap(bitmap);

                  Toast.makeText(context,
                                 context.getString(R.string.wallpaper_is_set), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                  e.printStackTrace();
                } catch (Exception e) {
                  e.printStackTrace();
                }
            }
        } else {
            Log.d(TAG, "downloaded: failed");
        }

        notify(context);
      }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
      }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        try {
          URL url = new URL(LoopjPost.server(f_url[0]));

          URLConnection conection = url.openConnection();

          conection.connect();
          // this will be useful so that you can show a tipical 0-100% progress bar
          int lenghtOfFile = conection.getContentLength();

          // download the file
          InputStream input = new BufferedInputStream(url.openStream(),
            8192);



          // Output stream
          OutputStream output = new FileOutputStream(temp);

          byte data[] = new byte[1024];

          long total = 0;

          while ((count = input.read(data)) != -1) {
            total += count;
            // publishing the progress....
            // After this onProgressUpdate will be called
            publishProgress("" + (int) ((total * 100) / lenghtOfFile));

            // writing data to file
            output.write(data, 0, count);
          }

          // flushing output
          output.flush();

          // closing streams
          output.close();
          input.close();

        } catch (Exception e) {
          // Any exception here only sets the flag, and downloaded then shows the failed text.
          downloadedFailed = true;
          Log.e("Error: ", String.valueOf(e.getMessage()));
        }

        return null;
      }

    @Override
    protected void onProgressUpdate(String... progress) {
      }

    @Override
    protected void onPostExecute(String file_url) {
        Log.d(TAG, "onPostExecute: temp " + temp.toString());

        // Runs on the main thread after doInBackground, so the notification and wallpaper work
        // happen there.
        downloaded();

      }

    private Intent openFolder() {
      Intent shareIntent = new Intent();

      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(temp));
      // The MIME type is image/jpeg whatever the type code, including for .gif and .mp4 files.
      shareIntent.setType("image/jpeg");
      return Intent.createChooser(shareIntent, "Open file"+temp.getPath());
    }



  }
