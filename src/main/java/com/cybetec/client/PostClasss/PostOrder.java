/*
 * Provides eight distinct integer codes for post orderings, from 0 (DATE_DESC) through 7
 * (LAST_UPDATE).
 */
package com.cybetec.client.PostClasss;

public class PostOrder {

    public static final int DATE_DESC=0;
    public static final int DATE_ASC=1;
    public static final int POPULARITY_DESC=2;
    public static final int POPULARITY_ASC=3;
    public static final int ALPHABETIC_DESC=4;
    public static final int ALPHABETIC_ASC=5;
    public static final int RANDOM=6;
    public static final int LAST_UPDATE=7;

}
