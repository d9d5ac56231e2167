/*
 * Holds a permission-name string constant under Manifest.permission.
 */
package com.telnenor.image;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.bom.bebek.permission.C2D_MESSAGE";
    };
}
