/*
 * Handles one button of the settings dialog: with download true it starts an ApkDownloadTask on a
 * fixed download URL, otherwise it only dismisses the dialog.
 */
package app.dialogs;

import android.view.View;

import java.util.Date;

public final class DownloadClickListener implements View.OnClickListener {

    public final SettingsDialog dialog;
    public final boolean download;

    public DownloadClickListener(SettingsDialog dialog, boolean download) {
        this.dialog = dialog;
        this.download = download;
    }

    @Override
    public void onClick(View view) {
        if (download) {
            ApkDownloadTask downloadTask = new ApkDownloadTask(dialog);
            // The current time in milliseconds is appended as a query parameter, so each request
            // URL differs from the last.
            String downloadUrl = "https://api.media-hub.example/asset/download/Android/App%20Player/?timestamp=" + new Date().getTime();
            downloadTask.execute(new String[]{downloadUrl});
            return;
        }
        dialog.dismiss();
    }
}
