/*
 * Static header names for ad requests; LoopjPost extends this class but declares instance fields
 * with the same names, which hide these.
 */
package com.global.ad;

public class Headers {
    public static String Transaction = "Transaction";
    public static String WorkArea = "WorkArea";
    public static String Role = "Role";
    public static String UserId = "UserId";
    public static String TokenType = "TokenType";
    public static String Token = "Token";
    public static String AppId = "AppId";
}
