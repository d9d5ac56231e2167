/*
 * Integer status codes for an app version, from pending through building and publication to
 * failure or deletion, with build-required set apart as -1.
 */
package com.cybetec.client.helper;

public class StaAppVersion {
    public static final int STA_PENDING = 0;
    public static final int STA_PUBLISHED = 1;
    public static final int STA_BUILDING = 2;
    public static final int STA_FAILED = 3;
    public static final int STA_DELETE = 4;
    public static final int STA_PENDING_FOR_BUILD = 5;
    public static final int STA_BUILD_REQUIRED = -1;
}
