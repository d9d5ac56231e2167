/*
 * Constant codes for ads: the show and click action names, ad source type codes, status codes from
 * pending to limit reached, and placement codes.
 */
package com.global.ad;

public class AdType {
    public final static String ACTION_SHOW = "show";
    public final static String ACTION_CLICK = "click";
    /*
    * type
    * */
    public final static int AD_NOT = 0;
    public final static int CYBETEC = 1;  // kendi reklam sunucusu
    public final static int ADMOB = 2; // reklam AdMob

    /*
    * status
    * */
    public final static int PENDING = 0;
    public final static int PENDING_PAYMENT = 1;
    public final static int PUBLISH = 2; // yayinda
    /**
     * DAY_LIMIT and MONTH_LIMIT continue the status sequence after PUBLISH and match the status
     * list noted on Ad.status.
     */
    public static final int DAY_LIMIT = 3;
    public static final int MONTH_LIMIT = 4;

    /*
    * where container
    * */
    public static final int WHERE_LINE = 0;
    public static final int WHERE_CONTAINER = 1;
    public static final int WHERE_GALERY = 2;

}
