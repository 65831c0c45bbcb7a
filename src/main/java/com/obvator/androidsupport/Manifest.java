/*
 * Declares a string constant for a custom permission name.
 */
package com.obvator.androidsupport;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="quicksdk_package.name.permission.JPUSH_MESSAGE";
    }
}
