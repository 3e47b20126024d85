// Stand-in for the school's API server (tests and the start command): whom a message can go to and
// sending it. A sent message goes to the seed section "messages" in the shape MessageRoutes reads:
// {id, content_type (Config.TYPE_*), type (as sent), sender_guid, sender_name, date_created
// (yyyy-MM-dd HH:mm:ss), title, message, is_deleted, attachments ["files/<id>/<name>"],
// students [student_id], teachers [user_guid], reads {}}.
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * api/get_bus_list {}: data `list` [bus numbers], `shift_list` [shifts];
 * api/get_bus_students {busno, bus_shift}: data `student` [that bus's students in that shift];
 * GET api/all_teachers: [the teachers];
 * api/create_announcement (multipart: file0.., type, message, title, students, teacher_id) and
 * api/teacher_announcement (title, message, type, files, teachers, admin_id): the message stored.
 * The app sends a bus notification as an "announcement" like any other and offers it to the admin
 * only, who has no class, so an admin's announcement to students is the bus notification
 * (content_type 4).
 */
final class SendingRoutes {
    private SendingRoutes() {
    }

    static void register(SchoolApiStub stub) {
        stub.route("api/get_bus_list", request -> {
            request.user();
            JsonObject data = new JsonObject();
            data.add("list", distinct(request.data(), "busno"));
            data.add("shift_list", distinct(request.data(), "bus_shift"));
            return Reply.success("Buses", data);
        });

        stub.route("api/get_bus_students", request -> {
            request.user();
            JsonArray students = new JsonArray();
            for (JsonObject s : request.data().where("students", "busno", request.param("busno"))) {
                if (Objects.equals(request.param("bus_shift"), SchoolData.str(s, "bus_shift"))) {
                    students.add(s);
                }
            }
            return students(students);
        });

        stub.route("GET api/all_teachers", request -> {
            request.user();
            JsonArray teachers = new JsonArray();
            for (JsonObject t : request.data().where("teachers", "user_type", "teacher")) {
                teachers.add(t);
            }
            return Reply.ok(teachers);
        });

        stub.route("api/create_announcement", request -> send(request, "students"));
        stub.route("api/teacher_announcement", request -> send(request, "teachers"));
    }

    private static Reply students(JsonArray students) {
        JsonObject data = new JsonObject();
        data.add("student", students);
        return Reply.success(students.size() == 0 ? "No students found" : students.size() + " student(s)", data);
    }

    /** The distinct non-empty values of a students' field, in seed order. */
    private static JsonArray distinct(SchoolData data, String field) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonElement e : data.list("students")) {
            String v = SchoolData.str(e.getAsJsonObject(), field);
            if (v != null && !v.isEmpty()) {
                values.add(v);
            }
        }
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    /** Stores a message from the caller to the comma list of ids in the field "students" or "teachers". */
    private static Reply send(Request request, String recipientsField) {
        JsonObject sender = request.user();
        String title = request.param("title"), ids = request.param(recipientsField), type = request.param("type");
        if (title == null || title.trim().isEmpty() || ids == null || ids.trim().isEmpty()) {
            return Reply.error("Title and recipients are required");
        }
        JsonArray attachments = new JsonArray();
        for (Multipart.Part f : request.files()) {
            attachments.add(request.data().addFile(f.filename, f.contentType, f.bytes));
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", request.data().newId());
        m.addProperty("content_type", recipientsField.equals("teachers") ? 5 : "homework".equals(type) ? 1
                : "admin".equals(SchoolData.str(sender, "user_type")) ? 4 : 2);
        m.addProperty("type", type);
        m.addProperty("sender_guid", SchoolData.str(sender, "user_guid"));
        m.addProperty("sender_name", SchoolData.str(sender, "name"));
        m.addProperty("date_created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        m.addProperty("title", title);
        m.addProperty("message", request.param("message"));
        m.addProperty("is_deleted", 0);
        m.add("attachments", attachments);
        m.add("students", new JsonArray());
        m.add("teachers", new JsonArray());
        for (String id : ids.split(",")) {
            m.getAsJsonArray(recipientsField).add(id.trim());
        }
        m.add("reads", new JsonObject());
        request.data().list("messages").add(m);
        return Reply.success("Message sent", null);
    }
}
