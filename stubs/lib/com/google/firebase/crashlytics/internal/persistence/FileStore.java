// Stand-in for Firebase Crashlytics' FileStore (Firebase is not served).
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

/**
 * The folder that crash reports and their marker files are kept in.
 */
public class FileStore {
    public final File rootDir;

    public FileStore(File rootDir) {
        this.rootDir = rootDir;
    }
}
