/*
 * Runs a JDK HttpServer for the tests, with one handler on "/" for every path. The handler replies
 * 200 with the current answer and overwrites the recorded method, path, Content-Type and body, so
 * they always describe the latest request. url builds addresses to the server with http or https
 * to match its type.
 */
package com.jalnevia.recipes.tamil;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A local server for the tests: it answers every request with {@code answer} and keeps what it got.
 */
class TestServer {
    final HttpServer server;
    /**
     * The fields are volatile because the handler writes them on server threads while the test
     * thread sets answer and reads the rest.
     */
    volatile String answer = "";
    volatile String method, path, body, contentType;

    TestServer(HttpServer server) {
        this.server = server;
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count. An empty answer gives 0, which the JDK server
            // sends as a chunked body with no data.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    TestServer() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address, and backlog 0 takes the
        // system default.
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
    }

    String url(String path) {
        // HttpsServer extends HttpServer, so the check picks the scheme the server actually
        // speaks.
        String scheme = server instanceof com.sun.net.httpserver.HttpsServer ? "https" : "http";
        return scheme + "://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }
}
