/*
 * Stand-in for BellaRel's app-store server, which can't be had here: a small working replacement on the
 * JDK's HttpServer. Its data is store.tsv beside this file, its downloads the folder files/ beside it.
 *   GET  /api/update              the latest version: {"version", "content", "downloadUrl"}
 *   GET  /api/apps?category=C     the apps of category C; ?keyword=K: those whose title, user or content holds K
 *   POST /api/feedback            form title=…&content=…: kept (and printed); empty parts or content over
 *                                 3000 characters are refused with 400 {"message"}
 *   GET  /files/NAME              the file files/NAME, which the download URLs name
 * Run from the project folder: java stubs/StubServer.java [port, 8080 by default]
 */
package com.bellarel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    /** The catalogue: category, id, title, user, content, file. */
    public final List<String[]> apps = new CopyOnWriteArrayList<>();
    /** The latest version: version, content, file. */
    public volatile String[] update;
    /** Each feedback taken: title, content. */
    public final List<String[]> feedback = new CopyOnWriteArrayList<>();

    private final Path folder;
    private final HttpServer server;

    public StubServer(Path folder, int port) throws IOException {
        this.folder = folder;
        for (String line : Files.readAllLines(folder.resolve("store.tsv"))) {
            String[] row = line.split("\t");
            if (row[0].equals("update")) {
                update = Arrays.copyOfRange(row, 1, row.length);
            } else if (row[0].equals("app")) {
                apps.add(Arrays.copyOfRange(row, 1, row.length));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/update", this::update);
        server.createContext("/api/apps", this::apps);
        server.createContext("/api/feedback", this::feedback);
        server.createContext("/files/", this::file);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void update(HttpExchange exchange) throws IOException {
        String[] latest = update;
        send(exchange, 200, "{\"version\":" + json(latest[0]) + ",\"content\":" + json(latest[1])
                + ",\"downloadUrl\":" + json(fileUrl(exchange, latest[2])) + "}");
    }

    private void apps(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String category = query.get("category");
        String keyword = query.get("keyword");
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] app : apps) {
            boolean match = keyword != null
                    ? String.join(" ", app[2], app[3], app[4]).toLowerCase().contains(keyword.toLowerCase())
                    : category == null || app[0].equals(category);
            if (match) {
                list.add("{\"id\":" + json(app[1]) + ",\"title\":" + json(app[2]) + ",\"user\":" + json(app[3])
                        + ",\"content\":" + json(app[4]) + ",\"url\":" + json(fileUrl(exchange, app[5])) + "}");
            }
        }
        send(exchange, 200, list.toString());
    }

    private void feedback(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String title = form.getOrDefault("title", "").trim();
        String content = form.getOrDefault("content", "").trim();
        String refusal = title.isEmpty() ? "反馈标题不能为空"
                : content.isEmpty() ? "反馈内容不能为空"
                : content.length() > 3000 ? "反馈内容不能超过3000字" : null;
        if (refusal != null) {
            send(exchange, 400, "{\"message\":" + json(refusal) + "}");
            return;
        }
        feedback.add(new String[] {title, content});
        System.out.println("feedback: " + title + "\n" + content);
        send(exchange, 200, "{\"message\":\"ok\"}");
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = folder.resolve("files").resolve(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "{\"message\":\"文件不存在\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static String fileUrl(HttpExchange exchange, String name) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String json(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Path.of("stubs"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BellaRel stand-in server on http://127.0.0.1:" + stub.port());
    }
}
