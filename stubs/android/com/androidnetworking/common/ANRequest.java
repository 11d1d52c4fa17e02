/*
 * Stand-in for Fast Android Networking (com.androidnetworking): one request, run over OkHttp on a background
 * thread, its callbacks posted to the main thread. Built by AndroidNetworking.upload (multipart POST, answer
 * parsed as JSON) or AndroidNetworking.download (GET written to a file, with progress).
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Builder builder;
    private DownloadProgressListener progressListener;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** Sends the multipart POST; a 2xx body that parses as a JSON object goes to onResponse, anything else to onError. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        // Each request runs on a new Thread of its own here, while the library runs requests on
        // its executor's thread pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (String[] part : builder.parts) {
                    body.addFormDataPart(part[0], part[1]);
                }
                ANError error;
                try (Response response = builder.client().newCall(builder.request().post(body.build()).build()).execute()) {
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject json = new JSONObject(text);
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResponse(json);
                                }
                            });
                            return;
                        } catch (Exception e) {
                            error = new ANError("parseError", text, e);
                        }
                    } else {
                        error = new ANError("responseFromServerError " + response.code(), text, null);
                    }
                } catch (IOException e) {
                    error = new ANError("connectionError", String.valueOf(e), e);
                }
                postError(error, listener, null);
            }
        }).start();
    }

    /** Fetches the url into dirPath/fileName (created or overwritten), reporting progress as it writes. */
    public void startDownload(final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = builder.client().newCall(builder.request().get().build()).execute()) {
                    if (!response.isSuccessful()) {
                        postError(new ANError("responseFromServerError " + response.code(), response.body().string(), null), null, listener);
                        return;
                    }
                    final long total = response.body().contentLength();
                    File dir = new File(builder.dirPath);
                    dir.mkdirs();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long sofar = done;
                            final DownloadProgressListener progress = progressListener;
                            if (progress != null) {
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.onProgress(sofar, total);
                                    }
                                });
                            }
                        }
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (IOException e) {
                    postError(new ANError("connectionError", String.valueOf(e), e), null, listener);
                }
            }
        }).start();
    }

    private static void postError(final ANError error, final JSONObjectRequestListener json, final DownloadListener download) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    json.onError(error);
                } else {
                    download.onError(error);
                }
            }
        });
    }

    /** Collects the url, headers, multipart fields, target file and client of a request. */
    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private final Request.Builder headers = new Request.Builder();
        private final java.util.List<String[]> parts = new java.util.ArrayList<>();
        private OkHttpClient okHttpClient;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Builder addHeaders(String key, String value) {
            headers.addHeader(key, value);
            return this;
        }

        public Builder addMultipartParameter(String key, String value) {
            parts.add(new String[]{key, value});
            return this;
        }

        /**
         * The tag is dropped in this stub, so AndroidNetworking has nothing to cancel by tag,
         * unlike the library, which keeps the tag for cancel(tag).
         */
        public Builder setTag(Object tag) {
            return this;
        }

        /**
         * Priority is ignored and each request starts at once here, while the library uses it to
         * order requests waiting on its executor.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }

        private OkHttpClient client() {
            return okHttpClient != null ? okHttpClient : AndroidNetworking.getClient();
        }

        private Request.Builder request() {
            return headers.url(url);
        }
    }
}
