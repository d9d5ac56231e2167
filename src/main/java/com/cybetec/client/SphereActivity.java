/*
 * Shows one server image as a spherical panorama that turns by itself. onCreate reads the
 * "image_id" extra and asks Glide for the "original" size as a bitmap. Only when the bitmap
 * arrives does setSphere build the panorama and start auto-rotation through setHandler. The
 * rotation runnable reposts itself on a Handler every 30 ms until a touch clears is_oto_rotation.
 * After that, touches go to PLManager to move the camera by hand.
 */
package com.cybetec.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.panoramagl.PLICamera;
import com.panoramagl.PLImage;
import com.panoramagl.PLManager;
import com.panoramagl.PLSphericalPanorama;

public class SphereActivity extends AppCompatActivity {

    final String TAG = "SphereActivity";
    Bitmap bitmap = null;
    Context context;
    public static FragmentManager fragmentManager;
    /**
     * 0 means no id was passed, and onCreate then finishes.
     */
    Long image_id;

    PLManager plManager;
    PLSphericalPanorama panorama;

    Runnable runnable;
    Handler handler;

    /**
     * Cleared by the first touch; only setHandler sets it again.
     */
    boolean is_oto_rotation = true;



    /**
     * Passed as the second rotation argument and raised by one on each tick, so it runs 0.001,
     * 1.001, 2.001 and so on, one step every 30 ms.
     */
    float katX = 0.001f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        plManager = new PLManager(this);
        plManager.setContentView(R.layout.activity_sphere);
        plManager.onCreate();
        Intent intent = getIntent();
        image_id = intent.getLongExtra("image_id", 0);

        if (image_id == 0) {
            finish();
        }

        Glide.with(context)
                .load(ImageUrl.getImage(image_id, "original"))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmap = resource;
                        // setSphere needs the loaded bitmap, which is why it is called from the
                        // Glide callback and not from onCreate.
                        setSphere();
                    }
                });


    }

    public  void setSphere(){

        panorama = new PLSphericalPanorama();
        panorama.getCamera().lookAt(30, 90);
        panorama.getCamera().getZoomLevels();

        // Auto-rotation is scheduled before the image is set; the runnable's first tick comes 30
        // ms later.
        setHandler();


        Log.d(TAG, "onCreate: 1 "+panorama.getCamera().getZoomLevels());
        Log.d(TAG, "onCreate: 2 "+panorama.getCamera().getZoomLevel());
        Log.d(TAG, "onCreate: 3 "+panorama.getCamera().getZoomFactor());

        //bitmap image not url image
        panorama.setImage(new PLImage(bitmap));
        plManager.setPanorama(panorama);
        panorama.getCamera().setRotationSensitivity(20);

    }

    public void setHandler()
    {
        if( handler != null )
        {
            // Drops any pending tick, so a second call does not leave two rotation loops running
            // at once.
            handler.removeCallbacksAndMessages( null );
        }
        handler = new Handler();

        is_oto_rotation = true;
        setRunnable();
    }

    // rotates the camera every 30 ms until the user touches the screen
    public void setRunnable() {

        runnable = new Runnable(){
            public void run() {

                if(is_oto_rotation)
                {


                    PLICamera camera = panorama.getCamera();
                    camera.setRotation(1, katX++);



                    if(is_oto_rotation)
                    {
                        handler.postDelayed(runnable, 30);

                    }

                }
            }
        };

        handler.postDelayed(runnable, 30);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes pending ticks so the runnable stops touching the panorama once the activity
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // Any touch stops auto-rotation for good, and the event still reaches PLManager so the
        // drag moves the view.
        is_oto_rotation =false;
        return plManager.onTouchEvent(event);
    }

    /**
     * Enqueues one pop per back-stack entry, then replaces the content of full_frame without
     * adding to the back stack.
     */
    public static void setFragment(Fragment fragment) {

        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {

            fragmentManager.popBackStack();
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.full_frame, fragment);
        ft.commit();
    }

}
