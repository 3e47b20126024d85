// Stand-in for the school's API server (which cannot be had here), for tests and the start command:
// a small HTTP server on 127.0.0.1 (free port) answering the app's API paths from in-memory data
// (SchoolData, seeded from seed.json). Each area of the API registers its paths in its own *Routes class.
package com.mivivan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SchoolApiStub {
    private final HttpServer server;
    private final SchoolData data;
    /** keyed by path ("api/send_otp"), or by method and path ("GET api/ccr"); a key ending in "/" serves everything below it */
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** session key -> user_guid */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** mobile -> last one-time code issued / the code still waiting to be used */
    private final Map<String, String> issuedCodes = new ConcurrentHashMap<>();
    private final Map<String, String> pendingCodes = new ConcurrentHashMap<>();

    private SchoolApiStub() throws IOException {
        data = SchoolData.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        route("files/", this::storedFile);
        // One line per area of the API.
        AuthRoutes.register(this);
        ProfileRoutes.register(this);
        AttendanceRoutes.register(this);
        GrievanceRoutes.register(this);
        SendingRoutes.register(this);
        LeaveRoutes.register(this);
        LessonRoutes.register(this);
        MessageRoutes.register(this);
        CalendarRoutes.register(this);
        ResultRoutes.register(this);
        BusRoutes.register(this);
    }

    /** A new stub with fresh seed data, already listening on a free port of 127.0.0.1. */
    public static SchoolApiStub start() {
        try {
            SchoolApiStub stub = new SchoolApiStub();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last one-time code issued for a mobile number (null if none). */
    public String lastCode(String mobile) {
        return issuedCodes.get(mobile);
    }

    public SchoolData data() {
        return data;
    }

    /** Serves a path: key "api/x" (any method) or "GET api/x" (that method only). */
    public void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    /** Opens a session for a user; returns its key. */
    public String openSession(String userGuid) {
        String key = UUID.randomUUID().toString();
        sessions.put(key, userGuid);
        return key;
    }

    /** The user_guid of a session key, or null. */
    public String userOfSession(String sessionKey) {
        return sessionKey == null ? null : sessions.get(sessionKey);
    }

    void recordCode(String mobile, String code) {
        issuedCodes.put(mobile, code);
        pendingCodes.put(mobile, code);
    }

    /** True (and the code used up) when code is the one waiting for mobile. */
    boolean useCode(String mobile, String code) {
        return mobile != null && code != null && pendingCodes.remove(mobile, code);
    }

    private Handler handlerFor(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h == null) {
            h = routes.get(path);
        }
        if (h == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return h;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler handler = handlerFor(exchange.getRequestMethod(), path);
            reply = handler == null ? Reply.fail(404, "Not found")
                    : handler.handle(new Request(this, exchange, path));
        } catch (Reply.Abort abort) {
            reply = abort.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "Stub failure: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** "files/&lt;id&gt;/&lt;name&gt;": an uploaded file. */
    private Reply storedFile(Request request) {
        String[] segments = request.path().split("/");
        SchoolData.StoredFile file = segments.length > 1 ? data.file(segments[1]) : null;
        if (file == null) {
            return Reply.fail(404, "Not found");
        }
        return Reply.file(file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
    }
}
