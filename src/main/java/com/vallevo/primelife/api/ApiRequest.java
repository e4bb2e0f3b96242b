/*
 * Sends the app's HTTP calls through one shared OkHttp client and turns each JSON reply into a
 * single Callback outcome. Each request method checks connectivity first and reports being offline
 * at once; otherwise the call is enqueued, and the callback runs on OkHttp's background thread.
 * When the caller passes no headers, every request method except postMultipart adds the secret,
 * version and platform headers from ApiRequestHelper. postRequest, getRequest and postMultipart
 * treat status 426 as an outdated app and notify the registered UpdateAppListener before reporting
 * VersionOutdatedException.
 */
package com.vallevo.primelife.api;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevo.primelife.exeption.NetworkException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.exeption.VersionOutdatedException;
import com.vallevo.primelife.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiRequest {

	public static final MediaType JSON_REQUEST_TYPE = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Created on the first getInstance call together with the client, whose connect timeout is 60
	 * seconds; the read and write timeouts stay at OkHttp defaults.
	 */
	private static ApiRequest apiRequest = null;
	private static OkHttpClient okHttpClient = null;
	/**
	 * Holds the context passed on that first call, and later getInstance arguments are ignored; it
	 * is used only for the connectivity check.
	 */
	private Context context = null;

	/**
	 * Only one listener is held; setting a new one replaces the previous one.
	 */
	private UpdateAppListener updateAppListener;

	public static ApiRequest getInstance(Context context) {
		if (apiRequest == null) {
			apiRequest = new ApiRequest(context);

			OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder()
					.connectTimeout(60, TimeUnit.SECONDS);

			okHttpClient = httpClientBuilder.build();
		}
		return apiRequest;
	}

	private ApiRequest(Context context) {
		this.context = context;
	}

	public void setUpdateAppListener(UpdateAppListener updateAppListener) {
		this.updateAppListener = updateAppListener;
	}

	/**
	 * Clears the listener only while it is still the one set, so a later screen's listener stays.
	 */
	public void removeUpdateAppListener(UpdateAppListener updateAppListener) {
		if (this.updateAppListener == updateAppListener) {
			this.updateAppListener = null;
		}
	}

	/**
	 * A null requestParams sends a GET instead of a POST with the JSON body. Non-null headers
	 * replace the default header set entirely rather than adding to it.
	 */
	public void postRequest(String url, Map<String, String> headers, JsonObject requestParams, final Callback callback) {
		Log.d("url", url);

		if (!Utility.isNetworkAvailable(context)) {
			callback.onError(new NetworkException());
		} else {
			Request.Builder requestBuilder = new Request.Builder();
			if (requestParams == null) {
				requestBuilder.get();
			} else {
				requestBuilder.post(RequestBody.create(requestParams.toString(), JSON_REQUEST_TYPE));
			}
			requestBuilder.url(url);

			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					// header() replaces any earlier value with the same name, so for a duplicate
					// key the last one seen is kept.
					requestBuilder.header(entry.getKey(), entry.getValue());
				}
			} else {
                ApiRequestHelper apiRequestHelper = new ApiRequestHelper();
                requestBuilder.header(apiRequestHelper.getSecretParamKey(), apiRequestHelper.getSecretKey());
                requestBuilder.addHeader(apiRequestHelper.getVersionCodeKey(), String.valueOf(apiRequestHelper.getVersionCode()));
                requestBuilder.addHeader(apiRequestHelper.getPlatformKey(), apiRequestHelper.getPlatform());
			}

			Request request = requestBuilder.build();

			okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, final IOException e) {
					callback.onError(e);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// On 426 the body is closed unread so the connection is released, and the
					// listener fires before the callback error.
					if (response.code() == 426) {
						response.close();
						if (updateAppListener != null) {
							updateAppListener.updateAppResponseReceived();
						}
						callback.onError(new VersionOutdatedException());
					} else {
						String jsonData = response.body().string();
						Log.d("response", jsonData);
						try {
							JsonElement jsonElement = JsonParser.parseString(jsonData);
							if (jsonElement.isJsonObject()) {
								JsonObject jsonObject = jsonElement.getAsJsonObject();
								// A reply of {"d":{...}} or {"d":[...]} passes the inner value to
								// onSuccess, while {"d":"x"} or {"d":null} becomes a
								// ServerException. A reply with "data" but no "d" passes the whole
								// object.
								if (jsonObject.has("d")) {
									if (jsonObject.get("d").isJsonObject()) {
										callback.onSuccess(jsonObject.getAsJsonObject("d"));
									} else if (jsonObject.get("d").isJsonArray()) {
										callback.onSuccess(jsonObject.getAsJsonArray("d"));
									} else {
										callback.onError(new ServerException());
									}
								} else if (jsonObject.has("data")) {
									callback.onSuccess(jsonObject);
								} else {
									// If "Message" is absent or null, the generic message below is used.
									String message = getMessage(jsonObject);
									callback.onError(new Exception((message != null) ? message : "Unable to contact server"));
								}
							} else {
								callback.onError(new Exception("Unable to contact server"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							callback.onError(new Exception("Unknown Error"));
						}
					}
				}
			});
		}
	}

    /**
     * Builds requests the same way as postRequest, but success needs "d" to be a primitive, which
     * is passed on as a string: {"d":42} gives "42". There is no 426 branch and no "data" case, so
     * any reply without "d" becomes an error carrying its "Message" text.
     */
    public void postRequestWithStringResponse(String url, Map<String, String> headers, JsonObject requestParams, final Callback callback) {
        Log.d("url", url);

        if (!Utility.isNetworkAvailable(context)) {
            callback.onError(new NetworkException());
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            if (requestParams == null) {
                requestBuilder.get();
            } else {
                requestBuilder.post(RequestBody.create(requestParams.toString(), JSON_REQUEST_TYPE));
            }
            requestBuilder.url(url);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.header(entry.getKey(), entry.getValue());
                }
            } else {
				ApiRequestHelper apiRequestHelper = new ApiRequestHelper();
				requestBuilder.header(apiRequestHelper.getSecretParamKey(), apiRequestHelper.getSecretKey());
				requestBuilder.addHeader(apiRequestHelper.getVersionCodeKey(), String.valueOf(apiRequestHelper.getVersionCode()));
				requestBuilder.addHeader(apiRequestHelper.getPlatformKey(), apiRequestHelper.getPlatform());
            }

            Request request = requestBuilder.build();

            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    callback.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String jsonData = response.body().string();
                    Log.d("response", jsonData);
                    try {
						JsonElement jsonElement = JsonParser.parseString(jsonData);
						if (jsonElement.isJsonObject()) {
							JsonObject jsonObject = jsonElement.getAsJsonObject();
							if (jsonObject.has("d")) {
								if (jsonObject.get("d").isJsonPrimitive()) {
									callback.onSuccess(jsonObject.get("d").getAsString());
								} else {
									callback.onError(new ServerException());
								}
							} else {
								String message = getMessage(jsonObject);
								callback.onError(new Exception((message != null) ? message : "Unable to contact server"));
							}
						} else {
							callback.onError(new Exception("Unable to contact server"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(new Exception("Unknown Error"));
					}
                }
            });
        }
    }

	/**
	 * Always a GET. Here "d" must hold an object; an array or primitive makes getAsJsonObject
	 * throw, which ends up as "Unknown Error".
	 */
	public void getRequest(String url, Map<String, String> headers, final Callback callback) {
		Log.d("url", url);

		if (!Utility.isNetworkAvailable(context)) {
			callback.onError(new NetworkException());
		} else {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.get();
			requestBuilder.url(url);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.header(entry.getKey(), entry.getValue());
                }
            } else {
				ApiRequestHelper apiRequestHelper = new ApiRequestHelper();
				requestBuilder.header(apiRequestHelper.getSecretParamKey(), apiRequestHelper.getSecretKey());
				requestBuilder.addHeader(apiRequestHelper.getVersionCodeKey(), String.valueOf(apiRequestHelper.getVersionCode()));
				requestBuilder.addHeader(apiRequestHelper.getPlatformKey(), apiRequestHelper.getPlatform());
            }

			Request request = requestBuilder.build();

			okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, final IOException e) {
					callback.onError(e);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.code() == 426) {
						response.close();
						if (updateAppListener != null) {
							updateAppListener.updateAppResponseReceived();
						}
						callback.onError(new VersionOutdatedException());
					} else {
						String jsonData = response.body().string();
						Log.d("response", jsonData);
						try {
							JsonElement jsonElement = new JsonParser().parse(jsonData);
							if (jsonElement.isJsonObject()) {
								JsonObject jsonObject = jsonElement.getAsJsonObject();
								if (jsonObject.has("d")) {
									callback.onSuccess(jsonObject.getAsJsonObject("d"));
								} else if (jsonObject.has("data")) {
									callback.onSuccess(jsonObject);
								} else {
									// Reads lowercase "message" directly; if it is missing, get
									// returns null and the resulting exception is reported as
									// "Unknown Error".
									callback.onError(new Exception(jsonObject.get("message").getAsString()));
								}
							} else {
								callback.onError(new Exception("Unknown error"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							callback.onError(new Exception("Unknown Error"));
						}
					}
				}
			});
		}
	}

	/**
	 * hashMap is iterated without a null check, so it must not be null. Being offline is reported
	 * with android's NetworkErrorException, not NetworkException, and no default headers are added
	 * when headers is null.
	 */
	public void postMultipart(String url, Map<String, String> headers, Map<String, String> hashMap, Map<String, String> imageMap, final Callback callback) {
        if (!Utility.isNetworkAvailable(context)) {
            callback.onError(new NetworkErrorException());
            return;
        }

        MediaType mediaType = MediaType.parse("image/png");
		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		for (String key : hashMap.keySet()) {
			multipartBuilder.addFormDataPart(key, hashMap.get(key));
		}

		if (imageMap != null) {
			for (String imageKey : imageMap.keySet()) {
				// Each imageMap value is a file path. Its part is named after the key with ".png"
				// appended and sent as image/png; for example, key "photo" uploads photo.png.
				multipartBuilder.addFormDataPart(imageKey, imageKey + ".png",
						RequestBody.create(new File(imageMap.get(imageKey)), mediaType));
			}
		}

		// FORM makes the body multipart/form-data.
		multipartBuilder.setType(MultipartBody.FORM);
		MultipartBody multipartBody = multipartBuilder.build();

		Request.Builder multipartRequestBuilder = new Request.Builder();
		multipartRequestBuilder.post(multipartBody);
		multipartRequestBuilder.url(url);

		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				multipartRequestBuilder.header(entry.getKey(), entry.getValue());
			}
		}
		Request multipartRequest = multipartRequestBuilder.build();

		okHttpClient.newCall(multipartRequest).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callback.onError(e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.code() == 426) {
					response.close();
					if (updateAppListener != null) {
						updateAppListener.updateAppResponseReceived();
					}
					callback.onError(new VersionOutdatedException());
				} else {
					String jsonData = response.body().string();
					Log.d("response", jsonData);
					try {
						JsonElement jsonElement = new JsonParser().parse(jsonData);
						if (jsonElement.isJsonObject()) {
							JsonObject jsonObject = jsonElement.getAsJsonObject();
							// Only a "data" key counts as success; a reply with "d" is treated as
							// an error here.
							if (jsonObject.has("data")) {
								callback.onSuccess(jsonObject);
							} else {
								callback.onError(new Exception(jsonObject.get("message").getAsString()));
							}
						} else {
							callback.onError(new Exception("Unknown error"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(new Exception("Unknown Error"));
					}
				}
			}
		});
	}

	/**
	 * The server's "Message" text, or null when it is absent or JSON null.
	 */
	private static String getMessage(JsonObject jsonObject) {
		JsonElement messageElement = jsonObject.get("Message");
		return (messageElement != null && !messageElement.isJsonNull()) ? messageElement.getAsString() : null;
	}

	/**
	 * Implemented by screens that must react when the server rejects the app version;
	 * removeUpdateAppListener detaches them.
	 */
	public interface UpdateAppListener {
		void updateAppResponseReceived();
	}
}
