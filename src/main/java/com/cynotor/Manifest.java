/*
 * Declares the custom push-message permission name as a compile-time constant.
 */
package com.cynotor;

/**
 * The manifest file.
 *
 */
public final class Manifest {
    // Permissions
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.cynotor.permission.JPUSH_MESSAGE";
    }
}
