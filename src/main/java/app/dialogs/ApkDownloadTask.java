/*
 * Downloads an update APK on a worker thread while a modal spinner is shown, then hands the file
 * to the system package installer. AsyncTask runs onPreExecute and onPostExecute on the UI thread
 * and doInBackground on a worker, and it relays publishProgress calls to onProgressUpdate. A null
 * result means the download finished; any other value is the text of the exception that stopped
 * it. apkFile is set by the worker and read afterwards to build the install intent.
 */
package app.dialogs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.vivo.player.apps.XtreamPlayerAPP;

public final class ApkDownloadTask extends AsyncTask<String, Integer, String> {
    public File apkFile;
    public ProgressDialog progressDialog;

    public final SettingsDialog dialog;

    public ApkDownloadTask(SettingsDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(dialog.getContext());
        progressDialog.setMessage("Downloading latest version");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back and outside touches cannot dismiss the spinner while the download runs.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    public String doInBackground(String... urls) {
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(app.network.ApiClient.resolve(urls[0]));
            // The connection is wrapped by Firebase Performance monitoring before use, and the URL
            // first passes through ApiClient.resolve.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setConnectTimeout(60000);
            connection.connect();
            // This is -1 when the server sends no length; then no progress is published and the
            // spinner stays indeterminate.
            int fileLength = connection.getContentLength();

            input = connection.getInputStream();
            apkFile = new File(XtreamPlayerAPP.getInstance().getExternalFilesDir(null), "iptv.nexa.stream.apk");

            // Any earlier download is removed and the stream is opened with append false, so the
            // file holds only this run's bytes.
            if (apkFile.exists())
                apkFile.delete();
            output = new FileOutputStream(apkFile, false);
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Cancellation is checked once per 4096-byte chunk. A cancelled task returns null,
                // and AsyncTask then calls onCancelled instead of onPostExecute, so no installer
                // is started.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // total is a long, so total * 100 cannot overflow for large files; for example,
                // 2048 of 8192 bytes gives 25 percent.
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        // The first update turns the spinner into a 0 to 100 bar.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();

        if (result != null)
            Toast.makeText(dialog.getContext(), "Update Failed", Toast.LENGTH_SHORT).show();
        else {

            
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android N, file URIs passed to another app throw, so the file is shared as a
            // FileProvider content URI with a read grant; the authority must match a provider the
            // app declares.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(dialog.getContext(), "iptv.nexa.stream.provider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri apkUri = Uri.fromFile(apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            dialog.getContext().startActivity(intent);
        }
    }
}
