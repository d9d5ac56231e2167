/*
 * Holds one permission-name constant under a nested permission class.
 */
package com.norrevex.client;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.bom.bebek.permission.C2D_MESSAGE";
    }

}
