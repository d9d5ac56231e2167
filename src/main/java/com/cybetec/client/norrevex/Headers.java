/*
 * Holds the HTTP header names that the subclass LoopjPost sends; each value equals its field name.
 */
package com.cybetec.client.norrevex;

public class Headers {
    // Client headers
    public static String DeviceId = "DeviceId";
    public static String UserSessionToken = "UserSessionToken";
    public static String AppVersionId = "AppVersionId";
    public static String AppVersionToken = "AppVersionToken";
    public static String AppPackage = "AppPackage";
    public static String ClientVersionId = "ClientVersionId";

    /**
     * Unlike the static names above, these are final instance fields, so they are reached through
     * an instance such as LoopjPost.
     */
    public final String Transaction = "Transaction";
    public final String WorkArea = "WorkArea";

    // User headers
    public final String UserId = "UserId";
    public final String ProfilId = "ProfilId";
    public final String DeviceType = "DeviceType";
    public final String AppId = "AppId";
    public final String PostId ="PostId";

}
