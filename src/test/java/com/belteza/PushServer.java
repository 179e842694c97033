package com.belteza;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The push service's HTTP endpoint on this machine, where the push_endpoint setting points: it keeps each message. */
public class PushServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * The HTTP handler thread adds and the test thread polls, so a blocking queue hands each
     * message across in arrival order.
     */
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    public PushServer() throws IOException {
        URI endpoint = URI.create(RuntimeEnvironment.getApplication().getString(R.string.push_endpoint));
        // A backlog of 0 leaves the connection queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(endpoint.getHost(), endpoint.getPort()), 0);
        server.createContext(endpoint.getPath(), exchange -> {
            // The Authorization header goes on the first line and the body after it. A request
            // without the header stores the text "null" on that line.
            messages.add(exchange.getRequestHeaders().getFirst("Authorization") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The next message the app sent, waiting up to 10 s while the main looper runs; null when none came. */
    public JSONObject next() throws InterruptedException, JSONException {
        return next(100);
    }

    /** The next message, waiting up to tenths tenths of a second. */
    public JSONObject next(int tenths) throws InterruptedException, JSONException {
        // This polls in 100 ms slices and idles between them, so the app's queued work that sends
        // the message can run. For example, 100 tenths is 10 s.
        for (int i = 0; i < tenths; i++) {
            String message = messages.poll(100, TimeUnit.MILLISECONDS);
            if (message != null) {
                String[] parts = message.split("\n", 2);
                // The limit of 2 splits at the first newline only, so a body with newlines stays
                // whole.
                return new JSONObject(parts[1]).put("authorization", parts[0]);
            }
            AppTest.idle();
        }
        return null;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}
