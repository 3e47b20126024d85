// Stand-in for the school's API server (tests and the start command): attendance, per class and date
// (seed section "attendance": {cid, date yyyy-MM-dd, students [{student_id, scholarno, attendanceStatus}]};
// attendanceStatus 1 present, 0 absent, 2 on leave).
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * api/pending_attendance {user_id}: that teacher's classes (an admin's: all) not taken today.
 * api/class_students {cid, or classname and section}: the class's students (StudentsModel fields)
 * with today's attendanceStatus (1 until taken); serves the attendance screen and the student picker.
 * api/submit_attendance {cid, date, students [{student_id, scholarno, attendanceStatus}]}: stores
 * (or replaces) that class's attendance of that date.
 * api/student_attendance {scholarno}: data attendance [{date, attendanceStatus}], newest first.
 * api/mess_report {}: per class of the caller (an admin's: all) className, section, totalStrength,
 * messStrength (students with mess 1) and messPresent (of those, present in today's attendance).
 */
final class AttendanceRoutes {
    private AttendanceRoutes() {
    }

    static void register(SchoolApiStub stub) {
        stub.route("api/pending_attendance", request -> {
            request.user(); // a signed-in caller only (else 401)
            JsonObject teacher = request.data().find("teachers", "user_guid", request.param("user_id"));
            if (teacher == null) {
                return Reply.error("Unknown user");
            }
            JsonArray pending = new JsonArray();
            for (JsonObject c : request.data().classesOf(teacher)) {
                if (!taken(request.data(), SchoolData.str(c, "cid"), LocalDate.now().toString())) {
                    JsonObject item = new JsonObject();
                    item.add("cls", c.get("name"));
                    item.add("cid", c.get("cid"));
                    pending.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("class", pending);
            String message = pending.size() == 0 ? "No pending attendance for today"
                    : "Attendance pending for " + pending.size() + (pending.size() == 1 ? " class" : " classes");
            return Reply.success(message, data);
        });

        stub.route("api/class_students", request -> {
            request.user();
            JsonObject c = classOf(request);
            if (c == null) {
                return Reply.error("Unknown class");
            }
            JsonObject today = record(request.data(), SchoolData.str(c, "cid"), LocalDate.now().toString());
            JsonArray students = new JsonArray();
            for (JsonObject s : request.data().where("students", "cid", SchoolData.str(c, "cid"))) {
                JsonObject item = s.deepCopy();
                item.addProperty("attendanceStatus", status(today, SchoolData.str(s, "scholarno"), 1));
                students.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("student", students);
            return Reply.success(students.size() + " student(s)", data);
        });

        stub.route("api/submit_attendance", request -> {
            request.user();
            String cid = request.param("cid"), date = request.param("date");
            if (request.data().find("classes", "cid", cid) == null || date == null
                    || !request.json().has("students")) {
                return Reply.error("Class, date and students are required");
            }
            JsonObject record = new JsonObject();
            record.addProperty("cid", cid);
            record.addProperty("date", date);
            record.add("students", request.json().getAsJsonArray("students"));
            synchronized (request.data()) {
                JsonArray all = request.data().list("attendance");
                all.remove(record(request.data(), cid, date));
                all.add(record);
            }
            return Reply.success("Attendance submitted", null);
        });

        stub.route("api/student_attendance", request -> {
            request.user();
            String scholarno = request.param("scholarno");
            List<JsonObject> days = new ArrayList<>();
            for (JsonElement e : request.data().list("attendance")) {
                JsonObject a = e.getAsJsonObject();
                int status = status(a, scholarno, -1);
                if (status >= 0) {
                    JsonObject day = new JsonObject();
                    day.add("date", a.get("date"));
                    day.addProperty("attendanceStatus", status);
                    days.add(day);
                }
            }
            days.sort((a, b) -> SchoolData.str(b, "date").compareTo(SchoolData.str(a, "date")));
            JsonArray list = new JsonArray();
            days.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("attendance", list);
            return Reply.success(list.size() + " day(s)", data);
        });

        stub.route("api/mess_report", request -> {
            JsonObject teacher = request.data().find("teachers", "user_guid", request.userGuid());
            if (teacher == null) {
                return Reply.error("Not a teacher");
            }
            JsonArray report = new JsonArray();
            for (JsonObject c : request.data().classesOf(teacher)) {
                JsonObject today = record(request.data(), SchoolData.str(c, "cid"), LocalDate.now().toString());
                List<JsonObject> students = request.data().where("students", "cid", SchoolData.str(c, "cid"));
                int mess = 0, present = 0;
                for (JsonObject s : students) {
                    if ("1".equals(SchoolData.str(s, "mess"))) {
                        mess++;
                        present += status(today, SchoolData.str(s, "scholarno"), -1) == 1 ? 1 : 0;
                    }
                }
                JsonObject item = new JsonObject();
                item.add("className", c.get("classname"));
                item.add("section", c.get("section"));
                item.addProperty("totalStrength", students.size());
                item.addProperty("messStrength", mess);
                item.addProperty("messPresent", present);
                report.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("report", report);
            return Reply.success(report.size() + " class(es)", data);
        });
    }

    /** True when the class's attendance for that date (yyyy-MM-dd) is stored. */
    static boolean taken(SchoolData data, String cid, String date) {
        return record(data, cid, date) != null;
    }

    /** The class's stored attendance of that date, or null. */
    private static JsonObject record(SchoolData data, String cid, String date) {
        for (JsonObject a : data.where("attendance", "cid", cid)) {
            if (date.equals(SchoolData.str(a, "date"))) {
                return a;
            }
        }
        return null;
    }

    /** A student's status in an attendance record; otherwise (or with no record) the given default. */
    private static int status(JsonObject record, String scholarno, int otherwise) {
        if (record != null) {
            for (JsonElement e : record.getAsJsonArray("students")) {
                if (e.getAsJsonObject().get("scholarno").getAsString().equals(scholarno)) {
                    return e.getAsJsonObject().get("attendanceStatus").getAsInt();
                }
            }
        }
        return otherwise;
    }

    /** The class named by cid, or by classname and section. */
    private static JsonObject classOf(Request request) {
        if (request.param("cid") != null) {
            return request.data().find("classes", "cid", request.param("cid"));
        }
        for (JsonObject c : request.data().where("classes", "classname", request.param("classname"))) {
            if (SchoolData.str(c, "section").equals(request.param("section"))) {
                return c;
            }
        }
        return null;
    }
}
