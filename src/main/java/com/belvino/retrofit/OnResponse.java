/* Callback of UniversalApiResponse.apicall, run on the main thread. */
package com.belvino.retrofit;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface OnResponse {
    void onSucces(Response<ResponseBody> response);

    void onError(String error);
}
