/* Sends a {"method":..,"data":..} request to the server (ServiceGenerator) and hands the reply to the
   caller's callback on the main thread; onError gets a message on failure or an HTTP error. */
package com.belvino.retrofit;

import android.content.Context;

import com.belvino.constants.SessionManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state, so one instance can serve any number of calls.
 */
public class UniversalApiResponse {

    /**
     * On Android, Retrofit runs enqueue callbacks on the main thread, so onSucces and onError may
     * touch views. Only 2xx replies reach onSucces. Any other status reaches onError as, for
     * example, "HTTP 404 Not Found".
     */
    public void apicall(Context context, final OnResponse onResponse, String json) {
        ServiceGenerator.getServiceWithHeader().sendlogindata(json, SessionManager.key_salt).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) onResponse.onSucces(response);
                else onResponse.onError("HTTP " + response.code() + " " + response.message());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null on.
                onResponse.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * postId and fromWhere are not sent; they are handed back unchanged to onSucces so the caller
     * can match the reply to the item it re-sent.
     */
    public void updatestatus(Context context, final OfflineDataOnResponse onResponse, String json, File file,
                             final String postId, final String fromWhere) {
        MultipartBody.Part part = null;
        // A null or missing file leaves part null, so the request still goes out, with the JSON
        // only.
        if (file != null && file.exists()) {
            part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        ServiceGenerator.getServiceWithHeader().sendfiledata(json, part, SessionManager.key_salt).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) onResponse.onSucces(response, postId, fromWhere);
                else onResponse.onError("HTTP " + response.code() + " " + response.message());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onResponse.onError(String.valueOf(t.getMessage()));
            }
        });
    }
}
