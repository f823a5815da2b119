// Stand-in for library code merged into the app: Firebase common's LibraryVersion; only the members the merged code uses.
package com.google.firebase.platforminfo;

/**
 * A library name with its version.
 */
public class LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * Nulls are kept here; Firebase's version rejects either with NullPointerException.
     */
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }
}
