/*
 * Holds the app's custom permission name as a constant for code lookups.
 */
package com.midaren.christmascitycleaningtime;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.midaren.christmascitycleaningtime.permission.C2D_MESSAGE";
    }
}
