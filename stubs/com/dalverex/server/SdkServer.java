// Stand-in for the SDK server (login, order, pay report), not part of this project: a small HTTP
// server on loopback whose answers are computed from each request.
package com.dalverex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer {
    public static final int SUCCESS = 200;
    public static final int FAILURE = 400;

    private final HttpServer server;
    private final Map<String, String> vpayTokens = new ConcurrentHashMap<>();
    private final Set<String> reported = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orderCount = new AtomicInteger();
    private volatile int balance;

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/login", exchange -> answer(exchange, login(form(exchange))));
        server.createContext("/order", exchange -> answer(exchange, order(form(exchange))));
        server.createContext("/pay/notify", exchange -> answer(exchange, payNotify(form(exchange))));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /** Whether a pay report for this order has been accepted. */
    public boolean isReported(String orderNo) {
        return reported.contains(orderNo);
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject login(Map<String, String> form) {
        JSONObject partner = JSON.parseObject(form.getOrDefault("partner_data", "{}"));
        if (isEmpty(partner.getString("openid")) || isEmpty(partner.getString("access_token"))) {
            return failure("openid and access_token are required");
        }
        JSONObject data = new JSONObject();
        data.put("uid", partner.getString("mtype") + "_" + partner.getString("openid"));
        data.put("token", UUID.randomUUID().toString());
        return success(data);
    }

    private JSONObject order(Map<String, String> form) {
        JSONObject partner = JSON.parseObject(form.getOrDefault("partner_data", "{}"));
        int price;
        try {
            price = Integer.parseInt(form.get("price"));
        } catch (NumberFormatException e) {
            return failure("price is not a number");
        }
        if (isEmpty(partner.getString("openid")) || isEmpty(partner.getString("access_token")) || price <= 0) {
            return failure("a signed-in player and a positive price are required");
        }
        String orderNo = "KR" + System.currentTimeMillis() + orderCount.incrementAndGet();
        String vpayToken = UUID.randomUUID().toString();
        vpayTokens.put(orderNo, vpayToken);
        JSONObject partnerData = new JSONObject();
        partnerData.put("notify_url", getUrl() + "/pay/notify");
        partnerData.put("order_money", price);
        partnerData.put("balance", balance);
        partnerData.put("save_amt", Math.max(0, price - balance));
        partnerData.put("vpay_token", vpayToken);
        partnerData.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        JSONObject data = new JSONObject();
        data.put("my_order_no", orderNo);
        data.put("partner_data", partnerData);
        return success(data);
    }

    private JSONObject payNotify(Map<String, String> form) {
        String vpayToken = vpayTokens.get(String.valueOf(form.get("my_order_no")));
        if (vpayToken == null || !vpayToken.equals(form.get("vpay_token"))) {
            return failure("unknown order or vpay_token");
        }
        reported.add(form.get("my_order_no"));
        return success(null);
    }

    private static JSONObject success(JSONObject data) {
        JSONObject body = new JSONObject();
        body.put("code", SUCCESS);
        body.put("msg", "ok");
        body.put("data", data);
        return body;
    }

    private static JSONObject failure(String msg) {
        JSONObject body = new JSONObject();
        body.put("code", FAILURE);
        body.put("msg", msg);
        return body;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
