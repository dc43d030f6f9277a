/*
 * Declares the permission name that the notification receiver requires of broadcast senders.
 */
package com.norsavel.central;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.norsavel.central.permission.C2D_MESSAGE";
    }
}
