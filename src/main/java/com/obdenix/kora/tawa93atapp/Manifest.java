/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.obdenix.kora.tawa93atapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obdenix.kora.tawa93at.permission.C2D_MESSAGE";
    }
}
