/*
 * Proceeds with the chain's request and, if the response is unsuccessful and maxRetry is positive,
 * proceeds once more with the same request; retryNum is local, so the count restarts on every
 * intercept call.
 */
package com.dalverex.libnetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 失败重试
 */
public class RetryIntercepter implements Interceptor {

    //最大重试次数
    public int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //本次请求已重试次数
        int retryNum = 0;
        System.out.println("retryNum=" + retryNum);
        Response response = chain.proceed(request);
        // At most one retry per request, and only for non-2xx responses; exceptions propagate.
        if (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            System.out.println("retryNum=" + retryNum);
            // Closing the failed response releases its body before the second proceed.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
