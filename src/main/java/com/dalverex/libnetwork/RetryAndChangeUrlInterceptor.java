package com.dalverex.libnetwork;

import com.dalverex.libcommon.tools.LogUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 失败重试并切换域名
 */
public class RetryAndChangeUrlInterceptor implements Interceptor {
    /**
     * 主域名
     */
    public String firstAddr;
    /**
     * 副域名
     */
    public List<String> address;
    /**
     * 最大重试次数
     */
    public int retryCount = 3;

/**
 * @param  firstAddr  主域名
 * @param  address    副域名
 * @param retryCount  最大重试次数
 */
    public RetryAndChangeUrlInterceptor(String firstAddr, List<String> address, int retryCount) {
        this.firstAddr = firstAddr;
        this.address = address;
        this.retryCount = retryCount;
    }
/**
 * @param firstAddr 主域名
 * @param address  副域名
 */
    public RetryAndChangeUrlInterceptor(String firstAddr, List<String> address) {
        // retryCount keeps its field default of 3 with this constructor.
        this.firstAddr = firstAddr;
        this.address = address;
    }

    /**
     * Retries only when the request threw, never on HTTP error statuses, with at most retryCount
     * extra attempts, each rotating the host.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
//        获取当前请求
        Request request = chain.request();
//        执行请求，获得响应结果
        Response response = doRequest(chain, request);
//        获取当前请求oldUrl
        String oldUrl = request.url().toString();
//        响应结果响应失败
        // A backup list without firstAddr first swaps firstAddr for address[0], then walks on.
        int start = address.contains(firstAddr) ? 0 : -1;
        for (int i = 0; response == null && i < retryCount; i++) {
//          将oldaddrIndex，切换成newaddrIndex
            int step = start + i;
            String newUrl = step < 0 ? switchServer(oldUrl)
                    : switchServer(oldUrl, step % address.size(), (step + 1) % address.size());
            // Index pairs walk the list: with three addresses, steps 0, 1 and 2 swap address[0]
            // to [1], [1] to [2], then [2] to [0]. address must be non-empty, or the modulo
            // divides by zero.
            Request newRequest = request.newBuilder().url(newUrl).build();
            LogUtil.d(String.format("Http Request is failed , Request index - %s , Old url - %s , New url = %s", i, oldUrl, newUrl));
            response = doRequest(chain, newRequest);
            // The next swap starts from this URL, so replacements chain across attempts.
            oldUrl = newUrl;
        }
        // Every attempt failed; the original exception is not kept, and an IOException without a
        // message is thrown.
        if (response == null) {
            throw new IOException();
        }
        return response;
    }

//    获取响应结果
    public Response doRequest(Chain chain, Request request) {
        Response response;
        try {
            // Any exception becomes null, which intercept treats as a failed attempt.
            response = chain.proceed(request);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }


    /**
     *  主域名——副域名
     * @param oldUrl  当前请求地址
     * @return
     */
    public String switchServer(String oldUrl) {
        // Toggles hosts: firstAddr becomes the first backup that differs from it, and a backup
        // host becomes firstAddr. A URL that matches neither comes back unchanged.
        String newUrl = oldUrl;
        if (oldUrl.contains(firstAddr)) {
            for (String address : address) {
                if (firstAddr.equals(address)) {
                    continue;
                }
                newUrl = oldUrl.replace(firstAddr, address);
                break;
            }
        } else {
            for (String address : address) {
                if (oldUrl.contains(address)) {
                    newUrl = oldUrl.replace(address, firstAddr);
                    break;
                }
            }
        }
        return newUrl;
    }

    /**
     * 将oldaddrIndex，切换成newaddrIndex
     * @param oldUrl         当前请求地址
     * @param oldaddrIndex    地址下标
     * @param newaddrIndex     地址下标
     * @return
     */
    public String switchServer(String oldUrl, int oldaddrIndex, int newaddrIndex) {
        String newUrl = oldUrl;
        if (newaddrIndex >= address.size() && oldaddrIndex >= address.size()) {
//                不需要切换url
        } else {
//           获取oldaddrIndex旧地址
            String oldaddr = address.get(oldaddrIndex);
//            获取newaddrIndex新地址
            String newaddr = address.get(newaddrIndex);
            // replace swaps every occurrence; if oldaddr is absent the URL stays the same, so that
            // retry reuses the same host.
            newUrl = oldUrl.replace(oldaddr, newaddr);
        }
        return newUrl;
    }
}
