package com.lorrovia;

/**
 * Holds the custom permission name string for the com.lorrovia package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorrovia.permission.C2D_MESSAGE";
    }
}
