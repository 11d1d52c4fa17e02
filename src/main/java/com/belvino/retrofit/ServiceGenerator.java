/* Retrofit client for the app's one endpoint: POST SessionManager.LiveUrl + "/api/", multipart field
   "request" (the JSON) and optional part "file", header "token". */
package com.belvino.retrofit;

import com.belvino.constants.SessionManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Holds no client: getServiceWithHeader builds a new one on each call.
 */
public class ServiceGenerator {

    /**
     * Both methods post to the same relative path "api/", so the endpoint is chosen only by the
     * method named inside the JSON in "request".
     */
    public interface ApiService {
        @Multipart
        @POST("api/")
        Call<ResponseBody> sendlogindata(@Part("request") String request, @Header("token") String token);

        @Multipart
        @POST("api/")
        Call<ResponseBody> sendfiledata(@Part("request") String request, @Part MultipartBody.Part file, @Header("token") String token);
    }

    /* String parts go as plain text */
    private static final Converter.Factory TEXT = new Converter.Factory() {
        // Returning null for non-String types lets Retrofit fall back to its built-in converters.
        // Retrofit has no built-in request-body converter for String, so without this factory the
        // String @Part parameters could not be converted.
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) return null;
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value);
                }
            };
        }
    };

    /**
     * Reads LiveUrl at call time, so a LiveUrl changed at run time applies to the next call.
     * Retrofit requires a base URL ending in "/", and "api/" resolves against it.
     */
    public static ApiService getServiceWithHeader() {
        return new Retrofit.Builder()
                .baseUrl(SessionManager.LiveUrl + "/")
                .addConverterFactory(TEXT)
                .build()
                .create(ApiService.class);
    }
}
