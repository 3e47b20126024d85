// Stand-in for the school's API server (tests and the start command): an answer and how it is built.
package com.mivivan.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What the stub sends back. Envelope paths answer {@link #success}/{@link #error} (HTTP 200 with
 * {"status","message","data"}); REST paths answer {@link #ok} (a plain JSON array/object),
 * {@link #done} ({"message"} with 200) or {@link #fail} ({"message"} with a 4xx).
 */
public final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"status":"success","message":message,"data":data}; no "data" when data is null. */
    public static Reply success(String message, JsonObject data) {
        return envelope("success", message, data);
    }

    /** {"status":"error","message":message}, with HTTP 200 as the school's server does. */
    public static Reply error(String message) {
        return envelope("error", message, null);
    }

    /** A plain JSON answer with HTTP 200 (REST GET). */
    public static Reply ok(JsonElement body) {
        return json(200, body);
    }

    /** {"message":message} with HTTP 200 (REST POST/PUT/PATCH/DELETE). */
    public static Reply done(String message) {
        return json(200, message(message));
    }

    /** {"message":message} with the given (4xx) status. */
    public static Reply fail(int status, String message) {
        return json(status, message(message));
    }

    /** Raw bytes, e.g. a stored upload or a PDF. */
    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8",
                body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Throw the result from anywhere in a handler to answer {@link #fail}(status, message). */
    public static Abort abort(int status, String message) {
        return new Abort(fail(status, message));
    }

    public static final class Abort extends RuntimeException {
        final Reply reply;

        Abort(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    private static Reply envelope(String status, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return json(200, o);
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }
}
