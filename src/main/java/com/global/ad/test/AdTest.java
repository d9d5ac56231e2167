/*
 * Opens AdTestActivity on one ad view for a given id: the constructor puts the id into a shared
 * intent, and each test method sets the type (1 banner, 2 small timeline, 3 big timeline) and
 * starts it, a later call overwriting the type.
 */
package com.global.ad.test;

import android.content.Context;
import android.content.Intent;

public class AdTest {

    private Context context;
    private Intent intent;

    public AdTest(Context _context,Long adId){
        this.context=_context;
        this.intent = new Intent(context, AdTestActivity.class);
        this.intent.putExtra(AdTestActivity.AD_ID,adId);
    }


    public void testBanner(){
        this.intent.putExtra(AdTestActivity.AD_TYPE,1);
        this.context.startActivity(this.intent);
    }

    public void testTimeLineSmall(){
        this.intent.putExtra(AdTestActivity.AD_TYPE,2);
        this.context.startActivity(this.intent);
    }

    public void testTimeLineBig(){
        this.intent.putExtra(AdTestActivity.AD_TYPE,3);
        this.context.startActivity(this.intent);
    }

}
