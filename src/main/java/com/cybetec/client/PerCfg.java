/*
 * One process-wide mutable flag, isShow, starting as true.
 */
package com.cybetec.client;

public class PerCfg {
    public static boolean isShow = true;
}
