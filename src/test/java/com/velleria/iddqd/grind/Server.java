package com.velleria.iddqd.grind;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test helper: the test's own server on 127.0.0.1:80, where stubs/hosts sends vote-server.example; it answers 0 (OK). */
public class Server implements AutoCloseable {
    /**
     * Binding port 80 may need raised rights, and it fails with IOException while anything else,
     * such as the stub server, holds the port. Backlog 0 means the system default.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    public Server() throws IOException {
        server.createContext("/", exchange -> {
            // URLDecoder turns '+' into a space, so a literal plus survives only if the app sent
            // it as %2B. A request with no query ends in "?null".
            requests.add(URLDecoder.decode(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
            // The length 1 matches the single byte written below.
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('0');
            exchange.close();
        });
        server.start();
    }

    /** The next request's path and decoded query, or null after the given seconds. */
    public String next(int seconds) throws InterruptedException {
        // A timeout gives null, and 0 seconds returns at once with whatever is already queued.
        return requests.poll(seconds, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
