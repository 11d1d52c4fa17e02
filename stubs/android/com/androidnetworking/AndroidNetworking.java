/* Stand-in for Fast Android Networking (com.androidnetworking): entry point of the request builders the app uses. */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    static OkHttpClient client;

    public static void initialize(Context context) {
        getClient();
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** A multipart POST to url. */
    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder(url, null, null);
    }

    /** A GET of url saved as dirPath/fileName. */
    public static ANRequest.Builder download(String url, String dirPath, String fileName) {
        return new ANRequest.Builder(url, dirPath, fileName);
    }
}
