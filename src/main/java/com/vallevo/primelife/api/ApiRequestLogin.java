/*
 * Sends login requests through its own singleton OkHttp client, kept apart from ApiRequest and
 * built with two-minute connect, read and write timeouts. postRequest checks connectivity, then
 * sends the caller's JSON as a POST (or a GET when it is null) with only the caller's headers. It
 * reports the outcome once through Callback on OkHttp's background thread. Unlike ApiRequest, it
 * does no "d" or "data" unwrapping and no 426 handling.
 */
package com.vallevo.primelife.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevo.primelife.exeption.NetworkException;
import com.vallevo.primelife.utility.Utility;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiRequestLogin {

    public static final MediaType JSON_REQUEST_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static ApiRequestLogin apiRequest = null;
    /**
     * Built once alongside the singleton; the context from the first getInstance call is kept for
     * the connectivity check.
     */
    private static OkHttpClient okHttpClient = null;
    private Context context = null;

    public static ApiRequestLogin getInstance(Context context) {
        if (apiRequest == null) {
            apiRequest = new ApiRequestLogin(context);

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES);

            okHttpClient = httpClientBuilder.build();
        }
        return apiRequest;
    }

    private ApiRequestLogin(Context context) {
        this.context = context;
    }

    public void postRequest(String url, Map<String, String> headers, JsonObject requestParams, final Callback callback) {
        Log.d("url", url);

        if (!Utility.isNetworkAvailable(context)) {
            callback.onError(new NetworkException());
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            if (requestParams == null) {
                requestBuilder.get();
            } else {
                // Login parameters carry credentials, so they are not logged
                requestBuilder.post(RequestBody.create(requestParams.toString(), JSON_REQUEST_TYPE));
            }
            requestBuilder.url(url);

            // No default headers are added when headers is null, so the request carries only what
            // the caller passes.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.header(entry.getKey(), entry.getValue());
                }
            }

            Request request = requestBuilder.build();

            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    e.printStackTrace();
                    callback.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only 2xx codes are parsed, and any JSON object reply, whatever its keys,
                    // goes to onSuccess whole.
                    if (response.isSuccessful()) {
                        String jsonData = response.body().string();
                        Log.d("response", jsonData);
                        try {
                            JsonElement jsonElement = JsonParser.parseString(jsonData);
                            if (jsonElement.isJsonObject()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                callback.onSuccess(jsonObject);
                            } else {
                                // A reply that is a JSON array or primitive is treated as a failed
                                // contact.
                                callback.onError(new Exception("Unable to contact server"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(new Exception("Unknown Error"));
                        }
                    } else {
                        // The body is closed unread so the connection is freed; every non-2xx
                        // status, including 426, gets the same generic message.
                        response.close();
                        callback.onError(new Exception("Something went wrong. Please try again later"));
                    }
                }
            });
        }
    }
}
