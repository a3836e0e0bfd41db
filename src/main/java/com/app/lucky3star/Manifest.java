/*
 * Holds one permission name as a compile-time constant string.
 */
package com.app.lucky3star;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.lucky3star.music.permission.C2D_MESSAGE";
    }
}
