// Stand-in for the school's API server (tests and the start command): reads multipart/form-data bodies.
package com.mivivan.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A small multipart/form-data parser: each part's name, optional filename, content type and bytes. */
public final class Multipart {

    public static final class Part {
        public final String name;
        /** null for a plain form field */
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private Multipart() {
    }

    /** The parts of body; contentType is the request's "multipart/form-data; boundary=..." header. */
    static List<Part> parse(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        String boundary = attribute(contentType, "boundary");
        if (boundary == null) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineBreak(body, start);
            // The search takes "--" plus the boundary anywhere in the body, while RFC 2046 counts
            // it as a delimiter only at the start of a line, after CRLF.
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            parts.add(part(Arrays.copyOfRange(body, start, Math.max(start, end))));
            pos = next;
        }
        return parts;
    }

    private static Part part(byte[] raw) {
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int split = indexOf(raw, crlf2, 0);
        int bodyStart = split + 4;
        if (split < 0) {
            split = indexOf(raw, new byte[]{'\n', '\n'}, 0);
            bodyStart = split + 2;
        }
        if (split < 0) {
            split = raw.length;
            bodyStart = raw.length;
        }
        String head = new String(raw, 0, split, StandardCharsets.UTF_8);
        String name = null, filename = null, type = null;
        for (String line : head.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                name = attribute(value, "name");
                filename = attribute(value, "filename");
            } else if (key.equals("content-type")) {
                type = value;
            }
        }
        return new Part(name, filename, type, Arrays.copyOfRange(raw, Math.min(bodyStart, raw.length), raw.length));
    }

    /** The value of attr in a header value like `form-data; name="x"; filename="y.png"`. */
    private static String attribute(String header, String attr) {
        if (header == null) {
            return null;
        }
        // Splitting on ";" before looking at quotes cuts a quoted value that itself holds ";", and
        // backslash escapes stay in the value; MIME parameters (RFC 2045/2183) allow ";" inside a
        // quoted string.
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(attr)) {
                String v = p.substring(eq + 1).trim();
                if (v.startsWith("\"")) {
                    int close = v.indexOf('"', 1);
                    v = v.substring(1, close < 0 ? v.length() : close);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
