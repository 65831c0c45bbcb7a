// Stand-in for the game's server behind https://api.example/: a small HTTP server on 127.0.0.1
// and a free port, answering from what it is sent on the paths that the app uses (the login
// check, the pay notify and pay-failure paths, the did bind). Point the app at it with the Java
// system property httpurl=url().
package com.example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameServer {
    private final HttpServer server;
    /** Each request as "<path>?<query> <body>", in the order they came. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String body = read(exchange.getRequestBody());
        received.add(path + "?" + query + " " + body);
        JSONObject in;
        try {
            in = new JSONObject(body);
        } catch (JSONException e) {
            in = new JSONObject();
        }
        String answer;
        int status = 200;
        try {
            if (path.equals("/Member.ashx") && query.startsWith("q=3auth")) {
                boolean signed = !in.optString("Token").isEmpty();
                answer = new JSONObject().put("ok", signed ? 0 : 1).put("uid", in.optString("uid")).toString();
            } else if (path.equals("/Pay.ashx") && query.startsWith("q=notify")) {
                boolean complete = !in.optString("cpOrderId").isEmpty() && !in.optString("sdkOrderId").isEmpty()
                        && in.optInt("amount") > 0;
                answer = payAnswer(complete, "ORDER_INCOMPLETE");
            } else if (path.equals("/Pay.ashx") && query.startsWith("q=fail")) {
                answer = payAnswer(!in.optString("message").isEmpty(), "NO_MESSAGE");
            } else if (path.equals("/Device.ashx") && query.startsWith("q=didbind")) {
                answer = new JSONObject().put("ok", in.optString("oaid").isEmpty() ? 1 : 0).toString();
            } else {
                status = 404;
                answer = "{}";
            }
        } catch (JSONException e) {
            status = 500;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String payAnswer(boolean ok, String errCode) throws JSONException {
        JSONObject answer = new JSONObject().put("return_code", ok ? "SUCCESS" : "FAIL");
        return (ok ? answer : answer.put("err_code", errCode)).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
