/*
 * Shows one fragment chosen by the integer "type" extra: 1001 shows a YoutubeFragment built from
 * the "subject_1" extra, and 1000 shows a ShowUrlFragment built from "subject_1" and "image_url".
 * Type 0 closes the screen at once, and any nonzero type runs AdCfg.showInterstitialCount when the
 * activity is destroyed.
 */
package com.cybetec.client.mini_galery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cybetec.client.AdCfg;
import com.cybetec.client.R;

public class MiniGaleryActivity extends AppCompatActivity{

    Context context;

    final String TAG = "MiniGaleryActivity";

    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        context = this;

        type = getIntent().getIntExtra("type",0);
        Log.d(TAG, "onCreate: "+type);

        // Type 0 is also the getIntExtra default, so an intent without a "type" extra finishes the
        // activity immediately.
        if(type == 0){
            finish();
        }else {
            setContent();
        }


    }

    public void setContent(){
        String content = getIntent().getStringExtra("subject_1");
        String url = getIntent().getStringExtra("image_url");
        Log.d(TAG, "setContent: "+content);
        // 1001: youtube video, 1000: web url
        if(type == 1001){
            setFragment(YoutubeFragment.newInstance(content));
        }else if(type == 1000){
            setFragment(ShowUrlFragment.newInstance(content,url));
        }
    }

    public void setFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.mini_galery_frame,fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // The super call pops the fragment entry added by setFragment, and finish then closes the
        // activity, so a single back press exits.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An activity that closed at once because of type 0 does not count toward the
        // interstitial.
        if(type != 0){
            AdCfg.showInterstitialCount(context);
        }
    }
}
