/*
 * Shows a single ad view as the whole screen for the id and type sent by AdTest, using the same
 * extra keys.
 */
package com.global.ad.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.global.ad.view.Banner;
import com.global.ad.view.TimeLineBig;
import com.global.ad.view.TimeLineSmall;

public class AdTestActivity extends AppCompatActivity {


    public static String AD_ID="ad_id";
    public static String AD_TYPE="ad_type";

    Long ad_id;
    int ad_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id reads as 0 and a missing type as 0; any type outside 1 to 3, including a
        // missing one, closes the activity at once without setting content.
        ad_id = getIntent().getLongExtra(AD_ID, 0);
        ad_type = getIntent().getIntExtra(AD_TYPE, 0);

        if (ad_type==1){
            Banner banner = new Banner(this,ad_id);
            setContentView(banner);
        } else if (ad_type==2){
            TimeLineSmall timeLineSmall = new TimeLineSmall(this,ad_id);
            setContentView(timeLineSmall);
        }else if (ad_type==3){
            TimeLineBig timeLineBig = new TimeLineBig(this,ad_id);
            setContentView(timeLineBig);
        }else {
            finish();
        }



    }
}
