/* Callback of UniversalApiResponse.updatestatus (offline re-sending), run on the main thread. */
package com.belvino.retrofit;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface OfflineDataOnResponse {
    void onSucces(Response<ResponseBody> response, String postID, String fromWhere);

    void onError(String message);
}
