/*
 * Holds four distinct int constants, 1000 through 1003, all public, static and final.
 */
package com.cybetec.client.final_class;

final public class IntType {

    final public static int  URL = 1000;
    final public static int  YOUTUBE = 1001;
    final public static int  WE_POST = 1002;
    final public static int  WE_APP = 1003;


}
