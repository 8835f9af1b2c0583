/*
 * Drives real OkHttp calls through two interceptors against a MockWebServer. RetryIntercepter(1)
 * must retry a 500 once for each request. RetryAndChangeUrlInterceptor must move a request from a
 * refusing host to a listed host that answers, keeping its path, or throw IOException when none
 * answers. closedPort gives a port with no listener, and code runs one call and closes its
 * response.
 */
package com.dalverex.libnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RetryIntercepter's retry per request and RetryAndChangeUrlInterceptor's host rotation. */
@RunWith(RobolectricTestRunner.class)
public class RetryTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static int closedPort() throws IOException {
        // The socket is closed on return, so the port is free and nothing listens on it when the
        // test connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static int code(OkHttpClient client, String url) throws IOException {
        // try-with-resources closes the response, which releases its connection before the next
        // call.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void retryIntercepterRetriesEachRequest() throws Exception {
        // Four responses are queued: 500 then 200 for "/a", and the same pair for "/b".
        server.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        server.enqueue(new MockResponse().setResponseCode(200));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        server.enqueue(new MockResponse().setResponseCode(200));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RetryIntercepter(1)).build();

        assertEquals(200, code(client, server.url("/a").toString()));
        assertEquals(200, code(client, server.url("/b").toString()));
        // Four server hits, two per call, show that the single retry was granted again for each
        // request.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void retryAndChangeUrlRotatesHostsThenGivesUp() throws Exception {
        server.enqueue(new MockResponse().setBody("live"));
        String host = server.getHostName();
        String dead = host + ":" + closedPort();
        String live = host + ":" + server.getPort();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RetryAndChangeUrlInterceptor(dead, Arrays.asList(dead, live)))
                .build();

        // The dead host refuses, the interceptor moves to the live entry, and the mock's 200 comes
        // back with the path unchanged.
        assertEquals(200, code(client, "http://" + dead + "/x"));
        assertEquals("/x", server.takeRequest().getPath());

        String otherDead = host + ":" + closedPort();
        OkHttpClient allDead = new OkHttpClient.Builder()
                .addInterceptor(new RetryAndChangeUrlInterceptor(dead, Arrays.asList(dead, otherDead)))
                .build();
        try {
            code(allDead, "http://" + dead + "/x");
            fail("expected IOException");
        } catch (IOException expected) {
        }
        // The count is still one: with both hosts dead, the mock server was never reached.
        assertEquals(1, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("live"));
        OkHttpClient backupsOnly = new OkHttpClient.Builder()
                .addInterceptor(new RetryAndChangeUrlInterceptor(dead, Arrays.asList(otherDead, live)))
                .build();
        // The original host need not be in the list; the interceptor still reaches the live entry,
        // which raises the count to two.
        assertEquals(200, code(backupsOnly, "http://" + dead + "/x"));
        assertEquals(2, server.getRequestCount());
    }
}
