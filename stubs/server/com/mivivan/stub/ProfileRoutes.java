// Stand-in for the school's API server (tests and the start command): the signed-in user's home data.
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * api/parent_students {}: the calling parent's children (StudentsModel fields).
 * api/teacher_profile {}: the calling teacher or admin (TeachersModel fields) and their classes
 * (TeachersClassModel: name, cid; an admin has all classes).
 */
final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(SchoolApiStub stub) {
        stub.route("api/parent_students", request -> {
            JsonArray students = new JsonArray();
            for (JsonObject s : request.data().where("students", "parent_guid", request.userGuid())) {
                students.add(s);
            }
            JsonObject data = new JsonObject();
            data.add("student", students);
            return Reply.success(students.size() + " student(s)", data);
        });

        stub.route("api/teacher_profile", request -> {
            JsonObject teacher = request.data().find("teachers", "user_guid", request.userGuid());
            if (teacher == null) {
                return Reply.error("Not a teacher");
            }
            JsonArray classes = new JsonArray();
            for (JsonObject c : request.data().classesOf(teacher)) {
                JsonObject item = new JsonObject();
                item.add("name", c.get("name"));
                item.add("cid", c.get("cid"));
                classes.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("teacher", teacher);
            data.add("classes", classes);
            return Reply.success("Profile", data);
        });
    }
}
