/*
 * Downloads a (video) URL into <external storage>/Wedding on a background thread as soon as it is
 * constructed, showing the progress on the given Button's text and a toast at the end.
 */
package com.belvino.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Each instance runs one download and cannot be cancelled or reused.
 */
public class DownloadTask {

    private final Context context;
    private final Button buttonText;
    /**
     * Download runs on a worker thread, while Button text and toasts must change on the main
     * thread, so every UI update is posted through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadTask(Context context, Button buttonText, final String downloadUrl) {
        this.context = context;
        this.buttonText = buttonText;
        // Posted before the worker starts, so the button shows "Downloading..." even if the first
        // bytes are slow.
        setText("Downloading...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(downloadUrl);
            }
        }).start();
    }

    private void download(String downloadUrl) {
        File outputFile = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/Wedding");
            // The result of mkdirs is not checked. If the folder cannot be made, FileOutputStream
            // throws and the catch reports the failure.
            dir.mkdirs();
            // Named by the current milliseconds with .mp4 whatever the content type, so repeated
            // downloads never overwrite each other.
            outputFile = new File(dir, System.currentTimeMillis() + ".mp4");
            // A blocking execute is fine here because this runs on the worker thread.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new Exception("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length. The percentage is then never
            // shown and the button keeps "Downloading..." until the end.
            long total = body.contentLength();
            InputStream is = body.byteStream();
            OutputStream os = new FileOutputStream(outputFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // done * 100 is computed in long, so large files cannot overflow. For example,
                    // 4096 of 16384 bytes gives 25%.
                    setText("Downloading " + (done * 100 / total) + "%");
                }
            }
            os.close();
            is.close();
            finish("Downloaded", "Downloaded to " + outputFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            if (outputFile != null) {
                // Removes the partial or empty file so a failed download leaves nothing behind.
                outputFile.delete();
            }
            finish("Download Failed", "Download Failed");
        }
    }

    private void setText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The button may be null, in which case only the toasts appear.
                if (buttonText != null) {
                    buttonText.setText(text);
                }
            }
        });
    }

    /**
     * The text update and the toast are posted in order, so the button changes before the toast
     * shows.
     */
    private void finish(String text, final String toast) {
        setText(text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
