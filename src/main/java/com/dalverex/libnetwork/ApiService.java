/*
 * One OkHttpClient shared by all requests. postNotHost only wraps a url in a Request.
 */
package com.dalverex.libnetwork;

import okhttp3.OkHttpClient;

public class ApiService {
    static final OkHttpClient sClient = new OkHttpClient();

    /**
     * A POST to the full url given, not to a host set beforehand.
     */
    public static Request postNotHost(String url) {
        return new Request(url);
    }
}
