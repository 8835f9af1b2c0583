/*
 * Collects params, then execute turns each one into a form field and enqueues one POST on the
 * shared client. The reply reaches the JsonCallback as an ApiResponse. onError gets a transport
 * failure, a non-2xx status, or a 2xx body that won't parse; onSuccess gets everything else.
 */
package com.dalverex.libnetwork;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

/**
 * A form POST, sent asynchronously; the callback runs on OkHttp's thread.
 */
public class Request {
    private final String url;
    private final HashMap<String, Object> params = new HashMap<>();

    Request(String url) {
        this.url = url;
    }

    public Request addParam(HashMap<String, Object> params) {
        // Merges into the existing params; a later key replaces an earlier one.
        this.params.putAll(params);
        return this;
    }

    public <T> void execute(final JsonCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values become text through String.valueOf, so a null value is sent as "null".
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body.build()).build();
        ApiService.sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiResponse<T> result = new ApiResponse<>();
                result.message = e.getMessage();
                callback.onError(result);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                ApiResponse<T> result = new ApiResponse<>();
                result.status = response.code();
                result.success = response.isSuccessful();
                result.message = response.message();
                String content = response.body().string();
                try {
                    result.body = callback.convert(content, callback.getType());
                } catch (RuntimeException e) {
                    // A parse failure only turns a 2xx reply into an error. A non-2xx reply keeps
                    // its HTTP message and a null body.
                    if (result.success) {
                        result.success = false;
                        result.message = e.getMessage();
                    }
                }
                if (result.success) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }
        });
    }
}
