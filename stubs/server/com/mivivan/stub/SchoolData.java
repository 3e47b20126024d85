// Stand-in for the school's API server (tests and the start command): the school's data, in memory,
// seeded from seed.json next to this class; calls change it, nothing is written back.
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The seed's top-level sections ("parents", "teachers", "classes", "students", "attendance", ...)
 * are arrays of JSON objects whose fields are those the app's models read; an area's routes read
 * and change its own sections. Uploaded files are kept here too.
 */
public class SchoolData {

    /** An uploaded file, served back at "files/&lt;id&gt;/&lt;name&gt;". */
    public static final class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final JsonObject root;
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private int lastId = 1000;

    private SchoolData(JsonObject root) {
        this.root = root;
    }

    static SchoolData load() {
        try (InputStream in = SchoolApiStub.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path next to SchoolApiStub");
            }
            return new SchoolData(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The live array of a section (created empty when the seed has none). */
    public synchronized JsonArray list(String section) {
        if (!root.has(section)) {
            root.add(section, new JsonArray());
        }
        return root.getAsJsonArray(section);
    }

    /** The records of a section whose field equals value (as a string). */
    public synchronized List<JsonObject> where(String section, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, field))) {
                found.add(o);
            }
        }
        return found;
    }

    /** The first record of a section whose field equals value, or null. */
    public JsonObject find(String section, String field, String value) {
        List<JsonObject> found = where(section, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A user (parent, teacher or admin) by user_guid, or null. */
    public JsonObject user(String userGuid) {
        JsonObject parent = find("parents", "user_guid", userGuid);
        return parent != null ? parent : find("teachers", "user_guid", userGuid);
    }

    /** A user (parent, teacher or admin) by mobile number, or null. */
    public JsonObject userByMobile(String mobile) {
        JsonObject parent = find("parents", "mobile", mobile);
        return parent != null ? parent : find("teachers", "mobile", mobile);
    }

    /** The classes a teacher teaches; an admin's are all classes. */
    public List<JsonObject> classesOf(JsonObject user) {
        if ("admin".equals(str(user, "user_type"))) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : list("classes")) {
                all.add(e.getAsJsonObject());
            }
            return all;
        }
        return where("classes", "teacher_guid", str(user, "user_guid"));
    }

    /** A new id for a record, unique within this stub. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** Keeps an uploaded file; returns its path relative to the base URL (the name made URL-safe). */
    public String addFile(String name, String contentType, byte[] bytes) {
        String id = newId();
        String safeName = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, new StoredFile(safeName, contentType, bytes));
        return "files/" + id + "/" + safeName;
    }

    public StoredFile file(String id) {
        return files.get(id);
    }

    /** A field as a string (numbers too), or null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
