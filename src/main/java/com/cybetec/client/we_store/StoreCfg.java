/*
 * Holds public static integer codes, mostly multiples of ten, for other classes to read.
 */
package com.cybetec.client.we_store;

public class StoreCfg {
	 public static int TAB = 1*10;
	 public static int MENU = 3*10;//30
	 public static int MANAGER = 7*10;//70
	 public static int GROUP = 9*10;//90
	 public static int BUILD_ANDROID = 5*10;
	 
	 public static int NEW_PROFIL = 20*10;
	 
	 /**
	  * Small codes 1 and 2, separate from the ten-based values above.
	  */
	 public static int WHERE_USER = 1;
	 public static int WHERE_APP = 2;
}
