/*
 * Builds a LoopjPost whose client already carries the header values of an ad request: guest flag,
 * profile id, country, language, type and app id. The constructor builds it once, and getAd
 * returns that same prepared instance on every call.
 */
package com.global.ad;

import android.util.Log;

public class Cook {
    LoopjPost loopjPost;
    String TAG = "Cook";
    public Cook(Long appId, Long profilId, boolean quest, String country, String language, int type) {
        loopjPost = setAd(appId,profilId, quest, country, language,type);
        Log.d(TAG, "Cook: " + type);
    }

    private LoopjPost setAd(Long appId, Long profilId, boolean quest, String country, String language, int type) {
        LoopjPost loopjPost = new LoopjPost();
        // The quest argument becomes the Guest header, and profilId goes through the Long
        // overload, so a null id is sent as the text null.
        loopjPost.setGuest(quest);
        loopjPost.setProfilId(profilId);
        loopjPost.setCountry(country);
        loopjPost.setLanguage(language);
        loopjPost.setType(type);
        loopjPost.setAppId(appId);

        return loopjPost;
    }

    public LoopjPost getAd(){return this.loopjPost;}
}
