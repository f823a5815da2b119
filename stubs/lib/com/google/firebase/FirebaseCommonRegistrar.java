// Stand-in for library code merged into the app: Firebase common's FirebaseCommonRegistrar; only the members the merged code uses.
package com.google.firebase;

/**
 * Firebase common's component registrar.
 */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /**
     * The installer package name as a version value.
     */
    public static String safeValue(String installer) {
        return installer;
    }
}
