/*
 * Sends form POSTs through ApiService.postNotHost to a MockWebServer and checks what reaches
 * JsonCallback. A 200 JSON body arrives in onSuccess with the parsed code and message. An HTTP 500
 * and a refused connection both arrive in onError with success false. post makes each call
 * synchronous with a latch and fails the test if no callback comes within five seconds.
 */
package com.dalverex.libnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalverex.channel.bean.BaseBean;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;

/** Form POSTs through ApiService/Request and their delivery to JsonCallback. */
public class RequestTest {
    private final MockWebServer server = new MockWebServer();

    /**
     * The callback writes these fields and the test thread reads them; volatile plus the latch's
     * countDown make the writes visible once await returns.
     */
    private static class Outcome {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean success;
        volatile ApiResponse<BaseBean> response;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Outcome post(String url, HashMap<String, Object> params) throws InterruptedException {
        // Both callbacks count down the latch, so either path ends the wait; only onSuccess sets
        // success.
        final Outcome outcome = new Outcome();
        ApiService.postNotHost(url).addParam(params).execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(ApiResponse<BaseBean> response) {
                outcome.success = true;
                outcome.response = response;
                outcome.done.countDown();
            }

            @Override
            public void onError(ApiResponse<BaseBean> response) {
                outcome.response = response;
                outcome.done.countDown();
            }
        });
        assertTrue("no callback within 5 s", outcome.done.await(5, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void postsFormAndParsesBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\"}"));
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", 1);
        params.put("b", "two");

        // The full mock-server URL is passed, so the request goes straight to the mock server.
        Outcome outcome = post(server.url("/x").toString(), params);

        assertTrue(outcome.success);
        assertTrue(outcome.response.success);
        assertEquals(200, outcome.response.status);
        assertEquals(Integer.valueOf(200), outcome.response.body.code);
        assertEquals("ok", outcome.response.body.msg);
        // The form body is checked with contains because HashMap gives no order for "a" and "b".
        String form = server.takeRequest().getBody().readUtf8();
        assertTrue(form, form.contains("a=1"));
        assertTrue(form, form.contains("b=two"));
    }

    @Test
    public void httpErrorAndConnectionFailureGoToOnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"msg\":\"boom\"}"));
        Outcome http = post(server.url("/x").toString(), new HashMap<String, Object>());
        assertFalse(http.success);
        assertFalse(http.response.success);
        assertEquals(500, http.response.status);

        int closedPort;
        // Binding port 0 takes a free port and closing the socket frees it again, so the later
        // request finds nothing listening and cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Outcome refused = post("http://127.0.0.1:" + closedPort + "/x", new HashMap<String, Object>());
        assertFalse(refused.success);
        assertFalse(refused.response.success);
        // A refused connection has no HTTP response, yet onError still gets a response object
        // carrying a message.
        assertNotNull(refused.response.message);
    }
}
