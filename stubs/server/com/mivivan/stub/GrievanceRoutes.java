// Stand-in for the school's API server (tests and the start command): grievances (seed sections
// "grievance_types" {gtid, name} and "grievances" {gid, gtid, type, scholarno, text, image,
// closure_comments, closure_datetime}).
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * GET api/grievance_types: [gtid, name].
 * GET api/grievances {type, scholarno}: the grievances of that type and student (a parent: only
 * their own child's; the admin sends neither and gets all), each with who filed it (fname, lname,
 * classname, section of the student).
 * PUT api/grievances {gid, closure_comments}: closes one (sets closure_datetime).
 * POST api/grievances multipart {gtid, text, scholarno, image file}: files one; the file is stored
 * and its URL kept in "image".
 */
final class GrievanceRoutes {
    private GrievanceRoutes() {
    }

    static void register(SchoolApiStub stub) {
        stub.route("GET api/grievance_types", request -> {
            request.user();
            return Reply.ok(request.data().list("grievance_types"));
        });

        stub.route("GET api/grievances", request -> {
            JsonObject user = request.user();
            String type = request.param("type");
            String scholarno = request.param("scholarno");
            if ("parent".equals(SchoolData.str(user, "user_type")) && !SchoolData.str(user, "user_guid").equals(
                    SchoolData.str(request.data().find("students", "scholarno", scholarno), "parent_guid"))) {
                return Reply.fail(403, "Not your child");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : request.data().list("grievances")) {
                JsonObject g = e.getAsJsonObject();
                if ((type != null && !type.equals(SchoolData.str(g, "type")))
                        || (scholarno != null && !scholarno.equals(SchoolData.str(g, "scholarno")))) {
                    continue;
                }
                JsonObject student = request.data().find("students", "scholarno", SchoolData.str(g, "scholarno"));
                JsonObject item = g.deepCopy();
                item.add("fname", student.get("mname"));
                item.add("lname", student.get("sname"));
                item.add("classname", student.get("classname"));
                item.add("section", student.get("section"));
                list.add(item);
            }
            return Reply.ok(list);
        });

        stub.route("PUT api/grievances", request -> {
            request.user();
            JsonObject g = request.data().find("grievances", "gid", request.param("gid"));
            String comments = request.param("closure_comments");
            if (g == null) {
                return Reply.fail(404, "No such grievance");
            }
            if (comments == null || comments.trim().isEmpty()) {
                return Reply.fail(400, "Please enter the closure comments");
            }
            g.addProperty("closure_comments", comments);
            g.addProperty("closure_datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return Reply.done("Grievance closed");
        });

        stub.route("POST api/grievances", request -> {
            request.user();
            String text = request.param("text");
            if (request.data().find("grievance_types", "gtid", request.param("gtid")) == null
                    || request.data().find("students", "scholarno", request.param("scholarno")) == null
                    || text == null || text.trim().isEmpty()) {
                return Reply.fail(400, "Grievance type, student and text are required");
            }
            JsonObject g = new JsonObject();
            g.addProperty("gid", request.data().newId());
            g.addProperty("gtid", request.param("gtid"));
            g.addProperty("type", "text");
            g.addProperty("scholarno", request.param("scholarno"));
            g.addProperty("text", text);
            for (Multipart.Part file : request.files()) {
                g.addProperty("image", request.url(request.data().addFile(file.filename, file.contentType, file.bytes)));
            }
            request.data().list("grievances").add(g);
            return Reply.done("Grievance submitted");
        });
    }
}
