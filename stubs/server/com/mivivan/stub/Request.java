// Stand-in for the school's API server (tests and the start command): one call as a handler sees it.
package com.mivivan.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A parsed call: method, path (without the leading "/"), headers, and its parameters from the JSON
 * body (application/json), the query string, or multipart/form-data fields; uploaded files; and
 * the caller, known by the session-key header.
 */
public final class Request {
    private final SchoolApiStub stub;
    private final HttpExchange exchange;
    private final String path;
    private final Map<String, String> query = new HashMap<>();
    private final JsonObject json;
    private final List<Multipart.Part> parts;

    Request(SchoolApiStub stub, HttpExchange exchange, String path) throws IOException {
        this.stub = stub;
        this.exchange = exchange;
        this.path = path;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
        JsonObject parsed = new JsonObject();
        if (lowerType.startsWith("application/json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                parsed = e.getAsJsonObject();
            }
        }
        json = parsed;
        parts = lowerType.startsWith("multipart/form-data") ? Multipart.parse(body, type)
                : Collections.<Multipart.Part>emptyList();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** e.g. "api/pending_attendance" */
    public String path() {
        return path;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The JSON body (empty when the call had none). */
    public JsonObject json() {
        return json;
    }

    /** A parameter from the JSON body, a multipart text field or the query string; null when absent. */
    public String param(String name) {
        if (json.has(name)) {
            return SchoolData.str(json, name);
        }
        for (Multipart.Part p : parts) {
            if (name.equals(p.name) && p.filename == null) {
                return p.text();
            }
        }
        return query.get(name);
    }

    /** Every multipart part, fields and files, in order. */
    public List<Multipart.Part> parts() {
        return parts;
    }

    /** The multipart parts that carry a file. */
    public List<Multipart.Part> files() {
        List<Multipart.Part> files = new ArrayList<>();
        for (Multipart.Part p : parts) {
            if (p.filename != null) {
                files.add(p);
            }
        }
        return files;
    }

    public SchoolData data() {
        return stub.data();
    }

    /** The calling user's record (parent or teacher/admin) by the session-key header; else answers 401. */
    public JsonObject user() {
        String guid = stub.userOfSession(header("session-key"));
        JsonObject user = guid == null ? null : stub.data().user(guid);
        if (user == null) {
            throw Reply.abort(401, "Session expired");
        }
        return user;
    }

    /** The caller's user_guid; answers 401 without a session. */
    public String userGuid() {
        return SchoolData.str(user(), "user_guid");
    }

    /** An absolute URL for a path relative to the base URL (e.g. a stored file). */
    public String url(String relativePath) {
        return stub.baseUrl() + relativePath;
    }
}
