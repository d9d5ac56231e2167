/*
 * Integer codes for the three ad request layouts: banner, small time line and big time line.
 */
package com.global.ad;

public class AdRequestType {
    public final static int BANNER = 1;
    public final static int TIME_LINE_SMALL = 2;
    public final static int TIME_LINE_BIG = 3;
}
