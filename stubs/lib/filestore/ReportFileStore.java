// Stand-in for Firebase Crashlytics' FileStore (Firebase is not served).
package filestore;

import java.io.File;

/**
 * The folder that crash reports and their marker files are kept in.
 */
public class ReportFileStore {
    public final File rootDir;

    public ReportFileStore(File rootDir) {
        this.rootDir = rootDir;
    }
}
