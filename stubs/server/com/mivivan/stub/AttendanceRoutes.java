// Stand-in for the school's API server (tests and the start command): attendance, per class and date
// (seed section "attendance": {cid, date yyyy-MM-dd, students [{student_id, scholarno, attendanceStatus}]}).
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** api/pending_attendance {user_id}: that teacher's classes (an admin's: all) not taken today. */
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
    }

    /** True when the class's attendance for that date (yyyy-MM-dd) is stored. */
    static boolean taken(SchoolData data, String cid, String date) {
        for (JsonObject a : data.where("attendance", "cid", cid)) {
            if (date.equals(SchoolData.str(a, "date"))) {
                return true;
            }
        }
        return false;
    }
}
