// Stands in for the SDK's servers (account, passport, pay, products, minors): one HTTP server on 127.0.0.1 and a
// free port (JDK com.sun.net.httpserver). Each area's Endpoints class keeps its state in memory and computes
// every answer from the request. Point the SDK at baseUrl() through SdkConfig.serverUrl.
package com.bytedance.ttgame.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** One area of the server: registers its routes. */
    public interface Endpoints {
        void register(StandInServer server);
    }

    /** Computes the answer to one request: a String is sent as it is, anything else as JSON. */
    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Endpoints> areas = new ConcurrentHashMap<>();
    private HttpServer server;

    public StandInServer() {
        add(new MinorsEndpoints());
        add(new ProductsEndpoints());
        add(new AccountEndpoints());
        add(new PassportEndpoints());
        add(new AccountBindEndpoints());
        add(new PayEndpoints());
    }

    /** Adds an area (its routes and state). */
    private void add(Endpoints area) {
        areas.put(area.getClass(), area);
        area.register(this);
    }

    /** The area of that class, to give it state or read its state (a test's product list, say). */
    public <T extends Endpoints> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** Answers METHOD path (path without the query, starting with "/") with the handler. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String text;
        try {
            Request request = new Request(exchange);
            Handler handler = routes.get(request.method + " " + request.path);
            if (handler == null) {
                status = 404;
                text = "no endpoint " + request.method + " " + request.path;
            } else {
                Object answer = handler.answer(request);
                text = answer instanceof String ? (String) answer : GSON.toJson(answer);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            status = 500;
            text = String.valueOf(e);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
