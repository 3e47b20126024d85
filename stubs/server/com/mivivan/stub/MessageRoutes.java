// Stand-in for the school's API server (tests and the start command): messages, their readers and
// attachments. One seed section "messages", one record per message, fields as Announcement reads them:
//   {id, title, message, type ("homework"/"announcement", as the upload sends it), sender_name,
//    date_created "yyyy-MM-dd HH:mm:ss", is_deleted 0/1,
//    attachments [paths relative to the base URL, "files/<id>/<name>" from SchoolData.addFile],
//    content_type (Config.TYPE_*: 1 homework, 2 announcement, 4 bus notification, 5 teacher announcement),
//    sender_guid, students [student_id], teachers [user_guid], reads {student_id or user_guid: read time}}
// A seeded attachment given by a bare file name ("x.png", "x.pdf") is made and stored at load time.
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * api/announcements {type, scholarno (a parent), page from 1}: data list [Announcement] of 20 a page,
 * newest first; types 1, 2, 4, 5 are those the reader (the child, else the caller) received, 3 and 6
 * those the caller sent (6: teacher announcements). read_status "1": the reader read it (sent: all did).
 * api/mark_read {mid, scholarno (a parent)}: the reader's read time, set once.
 * api/get_msg_receivers {mid}: data student [students with readTime].
 * api/get_msg_teachers {mid}: data teachers [ID, teacher_name, readTime].
 */
final class MessageRoutes {
    static final int PAGE_SIZE = 20;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final byte[] PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);

    private MessageRoutes() {
    }

    static void register(SchoolApiStub stub) {
        for (JsonElement e : stub.data().list("messages")) {
            JsonArray files = new JsonArray();
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attachments")) {
                String name = a.getAsString();
                boolean pdf = name.endsWith(".pdf");
                files.add(name.startsWith("files/") ? name
                        : stub.data().addFile(name, pdf ? "application/pdf" : "image/png", pdf ? PDF : PNG));
            }
            e.getAsJsonObject().add("attachments", files);
        }

        stub.route("api/announcements", request -> {
            int type = Integer.parseInt(request.param("type"));
            int page = Integer.parseInt(request.param("page"));
            boolean sent = type == 3 || type == 6;
            String caller = request.userGuid();
            String reader = reader(request);
            JsonPrimitive id = new JsonPrimitive(reader);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : request.data().list("messages")) {
                JsonObject m = e.getAsJsonObject();
                int kind = m.get("content_type").getAsInt();
                if (sent ? caller.equals(SchoolData.str(m, "sender_guid")) && (type == 6) == (kind == 5)
                        : kind == type && (m.getAsJsonArray("students").contains(id) || m.getAsJsonArray("teachers").contains(id))) {
                    found.add(m);
                }
            }
            found.sort(Comparator.comparing((JsonObject m) -> SchoolData.str(m, "date_created")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject m : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE))) {
                JsonObject a = m.deepCopy();
                JsonObject reads = m.getAsJsonObject("reads");
                boolean read = sent ? reads.size() == m.getAsJsonArray("students").size() + m.getAsJsonArray("teachers").size()
                        : reads.has(reader);
                a.addProperty("read_status", read ? "1" : "0");
                a.add("readTime", sent ? null : reads.get(reader));
                JsonArray urls = new JsonArray();
                for (JsonElement f : m.getAsJsonArray("attachments")) {
                    urls.add(request.url(f.getAsString()));
                }
                a.add("attachments", urls);
                list.add(a);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.success(list.size() + " message(s)", data);
        });

        stub.route("api/mark_read", request -> {
            JsonObject m = request.data().find("messages", "id", request.param("mid"));
            if (m == null) {
                return Reply.error("Message not found");
            }
            String reader = reader(request);
            if (!m.getAsJsonObject("reads").has(reader)) {
                m.getAsJsonObject("reads").addProperty(reader,
                        LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            }
            return Reply.success("Marked as read", null);
        });

        stub.route("api/get_msg_receivers", request -> {
            JsonObject m = message(request);
            JsonArray students = new JsonArray();
            for (JsonElement id : m.getAsJsonArray("students")) {
                JsonObject s = request.data().find("students", "student_id", id.getAsString()).deepCopy();
                s.add("readTime", m.getAsJsonObject("reads").get(id.getAsString()));
                students.add(s);
            }
            JsonObject data = new JsonObject();
            data.add("student", students);
            return Reply.success(students.size() + " student(s)", data);
        });

        stub.route("api/get_msg_teachers", request -> {
            JsonObject m = message(request);
            JsonArray teachers = new JsonArray();
            for (JsonElement guid : m.getAsJsonArray("teachers")) {
                JsonObject t = new JsonObject();
                t.add("ID", guid);
                t.add("teacher_name", request.data().user(guid.getAsString()).get("name"));
                t.add("readTime", m.getAsJsonObject("reads").get(guid.getAsString()));
                teachers.add(t);
            }
            JsonObject data = new JsonObject();
            data.add("teachers", teachers);
            return Reply.success(teachers.size() + " teacher(s)", data);
        });
    }

    /** The reader: the student of the scholarno a parent sends, else the caller. */
    private static String reader(Request request) {
        JsonObject student = request.data().find("students", "scholarno", request.param("scholarno"));
        return student != null ? SchoolData.str(student, "student_id") : request.userGuid();
    }

    private static JsonObject message(Request request) {
        request.user();
        JsonObject m = request.data().find("messages", "id", request.param("mid"));
        if (m == null) {
            throw new Reply.Abort(Reply.error("Message not found"));
        }
        return m;
    }
}
