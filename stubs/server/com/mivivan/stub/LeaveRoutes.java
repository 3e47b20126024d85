// Stand-in for the school's API server (tests and the start command): leaves of students and teachers
// (seed sections "leave_types" {leave_type_id, text}, "stud_leaves" and "teacher_leaves"
// {leave_id, scholarno or teacherid, leave_type_id, start_dt, end_dt, applicant_comments,
// approval_status, reviewer_comments}).
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * GET api/leave_types: [LeaveTypes]. api/stud_leaves and api/teacher_leaves:
 * GET scholarno (a child's) or cid (a class's students') / teacherid (a teacher's) or nothing (all
 * teachers', an admin only) → [Leaves], newest first, with the type's and applicant's names;
 * POST leave_type_id, start_dt, end_dt (yyyy-MM-dd), applicant_comments, scholarno or teacherid;
 * PUT leave_id and the same fields (while applied), or leave_id, approval_status, reviewer_comments
 * (a review: a teacher or admin for students', an admin for teachers'); DELETE leave_id (while applied).
 */
final class LeaveRoutes {
    private LeaveRoutes() {
    }

    static void register(SchoolApiStub stub) {
        stub.route("GET api/leave_types", request -> {
            request.user();
            return Reply.ok(request.data().list("leave_types"));
        });
        leaves(stub, "api/stud_leaves", "stud_leaves", "scholarno");
        leaves(stub, "api/teacher_leaves", "teacher_leaves", "teacherid");
    }

    private static void leaves(SchoolApiStub stub, String path, String section, String owner) {
        boolean students = owner.equals("scholarno");
        stub.route("GET " + path, request -> {
            JsonObject user = request.user();
            String who = request.param(owner), cid = request.param("cid");
            if (who == null && cid == null && !"admin".equals(SchoolData.str(user, "user_type"))) {
                return Reply.fail(403, "Not allowed");
            }
            SchoolData data = request.data();
            JsonArray all = data.list(section), out = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject leave = all.get(i).getAsJsonObject().deepCopy();
                JsonObject applicant = students ? data.find("students", "scholarno", SchoolData.str(leave, owner))
                        : data.find("teachers", "user_guid", SchoolData.str(leave, owner));
                if (who != null ? who.equals(SchoolData.str(leave, owner))
                        : cid == null || cid.equals(SchoolData.str(applicant, "cid"))) {
                    JsonObject type = data.find("leave_types", "leave_type_id", SchoolData.str(leave, "leave_type_id"));
                    leave.add("leave_type_name", type == null ? null : type.get("text"));
                    if (students) {
                        leave.add("fname", applicant.get("mname"));
                        leave.add("lname", applicant.get("sname"));
                    } else {
                        leave.add("teacher_name", applicant.get("name"));
                    }
                    out.add(leave);
                }
            }
            return Reply.ok(out);
        });

        stub.route("POST " + path, request -> {
            request.user();
            String who = request.param(owner);
            if (who == null || (students ? request.data().find("students", "scholarno", who)
                    : request.data().find("teachers", "user_guid", who)) == null) {
                return Reply.fail(400, "Unknown applicant");
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("leave_id", request.data().newId());
            leave.addProperty(owner, who);
            leave.addProperty("approval_status", "applied");
            leave.addProperty("reviewer_comments", "");
            fill(request, leave);
            request.data().list(section).add(leave);
            return Reply.done("Leave applied");
        });

        stub.route("PUT " + path, request -> {
            String userType = SchoolData.str(request.user(), "user_type");
            JsonObject leave = find(request, section);
            String status = request.param("approval_status");
            if (status == null) {
                fill(request, leave);
                return Reply.done("Leave updated");
            }
            if ("parent".equals(userType) || (!students && !"admin".equals(userType))) {
                return Reply.fail(403, "Not allowed");
            }
            if (!status.equals("approved") && !status.equals("rejected")) {
                return Reply.fail(400, "Please confirm the approval status!");
            }
            leave.addProperty("approval_status", status);
            leave.addProperty("reviewer_comments", request.param("reviewer_comments"));
            return Reply.done("Leave " + status);
        });

        stub.route("DELETE " + path, request -> {
            request.user();
            JsonObject leave = find(request, section);
            applied(leave);
            request.data().list(section).remove(leave);
            return Reply.done("Leave deleted");
        });
    }

    private static JsonObject find(Request request, String section) {
        JsonObject leave = request.data().find(section, "leave_id", request.param("leave_id"));
        if (leave == null) {
            throw Reply.abort(404, "Leave not found");
        }
        return leave;
    }

    private static void applied(JsonObject leave) {
        if (!"applied".equals(SchoolData.str(leave, "approval_status"))) {
            throw Reply.abort(400, "The leave is already " + SchoolData.str(leave, "approval_status"));
        }
    }

    /** Checks and stores an application's type, dates and comments (only while it is applied). */
    private static void fill(Request request, JsonObject leave) {
        applied(leave);
        if (request.data().find("leave_types", "leave_type_id", request.param("leave_type_id")) == null) {
            throw Reply.abort(400, "Please select leave-type");
        }
        LocalDate start, end;
        try {
            start = LocalDate.parse(String.valueOf(request.param("start_dt")));
            end = LocalDate.parse(String.valueOf(request.param("end_dt")));
        } catch (DateTimeParseException e) {
            throw Reply.abort(400, "Please select leave dates");
        }
        if (end.isBefore(start)) {
            throw Reply.abort(400, "The leave ends before it starts");
        }
        for (String field : new String[]{"leave_type_id", "start_dt", "end_dt", "applicant_comments"}) {
            leave.addProperty(field, request.param(field));
        }
    }
}
