/*
 * Stand-in for the game's center server (https://api.center.example/Api.php/Api/...), which is
 * not part of this project. Tests and the start example run it on 127.0.0.1:443 with the key that
 * the build makes in target/center.p12, which the test JVM holds as its key and trust store; a
 * hosts file given to the test JVM points api.center.example there. createOrder checks the
 * order's ticket and account and answers a new order id; notifyRolelog keeps the role report.
 */
package example.center;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;

public class CenterServer {
    private static final String API = "/Api.php/Api/";

    private final String orderSecret;
    private final HttpsServer server;
    private final AtomicLong nextOrder = new AtomicLong(1000);
    public final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());

    public CenterServer(String orderSecret) throws IOException, NoSuchAlgorithmException {
        this.orderSecret = orderSecret;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext(API + "order/createOrder", exchange -> answer(exchange, createOrder(read(exchange))));
        server.createContext(API + "notifyRolelog", exchange -> {
            reports.add(read(exchange));
            answer(exchange, reply(200, "ok"));
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject createOrder(JSONObject order) {
        String ticket = order.optString("ticket");
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = order.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("ticket")) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder signed = new StringBuilder(orderSecret);
        for (String key : keys) {
            signed.append(signed.length() > orderSecret.length() ? "&" : "").append(key).append('=').append(order.opt(key));
        }
        if (!md5(signed.toString()).equals(ticket)) {
            return reply(403, "ticket mismatch");
        }
        if (order.optString("uniqueKey").isEmpty()) {
            return reply(400, "no account");
        }
        orders.add(order);
        return reply(200, "ORD" + nextOrder.incrementAndGet());
    }

    private static JSONObject reply(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        try (Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
