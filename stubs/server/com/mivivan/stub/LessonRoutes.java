// Stand-in for the school's API server (tests and the start command): teachers and classes for the
// admin's pickers, lesson plans, their details and copy checks (seed sections "lesson_plans"
// (LessonPlan fields), "lesson_details" (LessonPlanDetail fields) and "ccr" (stored checks)). The
// seed gives the plans' and details' dates as days from today (a number), made yyyy-MM-dd here.
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * GET api/all_classes; GET api/lesson_plan {teacherid and/or cid};
 * GET api/lesson_detail {lpid}, PATCH api/lesson_detail {lpdid, eed, cd, comments, aed as changed};
 * GET api/ccr {lpid, lid}: each student of the plan's class with today's status and the status as on
 * the check date; POST api/ccr {lpid, lid, check_date, ccr_data [scholarno, status]} stores a check;
 * PUT api/ccr (the same without check_date) changes today's statuses of the stored one.
 */
final class LessonRoutes {
    private static final String[] DATES = {"eed_end_dt", "expected_end_dt", "actual_end_dt", "copy_dt"};

    private LessonRoutes() {
    }

    static void register(SchoolApiStub stub) {
        for (String section : new String[]{"lesson_plans", "lesson_details"}) {
            for (JsonElement e : stub.data().list(section)) {
                for (String field : DATES) {
                    JsonElement v = e.getAsJsonObject().get(field);
                    if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                        e.getAsJsonObject().addProperty(field, LocalDate.now().plusDays(v.getAsInt()).toString());
                    }
                }
            }
        }

        stub.route("GET api/all_classes", request -> {
            request.user();
            JsonArray classes = new JsonArray();
            for (JsonElement c : request.data().list("classes")) {
                classes.add(pick(c.getAsJsonObject(), "name", "cid"));
            }
            return Reply.ok(classes);
        });

        stub.route("GET api/lesson_plan", request -> {
            request.user();
            String teacherId = request.param("teacherid"), cid = request.param("cid");
            JsonArray plans = new JsonArray();
            for (JsonElement e : request.data().list("lesson_plans")) {
                JsonObject p = e.getAsJsonObject();
                if ((teacherId == null || teacherId.equals(SchoolData.str(p, "teacherid")))
                        && (cid == null || cid.equals(SchoolData.str(p, "cid")))) {
                    plans.add(p);
                }
            }
            return Reply.ok(plans);
        });

        stub.route("GET api/lesson_detail", request -> {
            request.user();
            JsonArray details = new JsonArray();
            for (JsonObject d : request.data().where("lesson_details", "lpid", request.param("lpid"))) {
                details.add(d);
            }
            return Reply.ok(details);
        });

        stub.route("PATCH api/lesson_detail", request -> {
            request.user();
            JsonObject d = request.data().find("lesson_details", "lpdid", request.param("lpdid"));
            if (d == null) {
                return Reply.fail(404, "No such lesson plan detail");
            }
            String[][] fields = {{"eed", "expected_end_dt"}, {"cd", "copy_dt"}, {"comments", "comments"},
                    {"aed", "actual_end_dt"}};
            for (String[] f : fields) {
                if (request.param(f[0]) != null) {
                    d.addProperty(f[1], request.param(f[0]));
                }
            }
            return Reply.done("Lesson plan updated");
        });

        stub.route("GET api/ccr", request -> {
            request.user();
            String lpid = request.param("lpid"), lid = request.param("lid");
            JsonObject plan = request.data().find("lesson_plans", "lpid", lpid);
            JsonObject ccr = storedCcr(request, lpid, lid);
            JsonArray list = new JsonArray();
            for (JsonObject s : request.data().where("students", "cid", SchoolData.str(plan, "cid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("lpid", lpid);
                row.addProperty("lid", lid);
                row.add("scholarno", s.get("scholarno"));
                row.addProperty("student_name", SchoolData.str(s, "mname") + " " + SchoolData.str(s, "sname"));
                JsonObject mark = ccr == null ? null : mark(ccr, SchoolData.str(s, "scholarno"));
                if (mark != null) {
                    row.add("ccrid", ccr.get("ccrid"));
                    row.add("check_date", ccr.get("check_date"));
                    row.add("ccrdid", mark.get("ccrdid"));
                    row.add("status_on_check_date", mark.get("status_on_check_date"));
                    row.add("status_today", mark.get("status_today"));
                }
                list.add(row);
            }
            return Reply.ok(list);
        });

        stub.route("POST api/ccr", request -> {
            request.user();
            String lpid = request.param("lpid"), lid = request.param("lid");
            if (storedCcr(request, lpid, lid) != null) {
                return Reply.fail(409, "A copy check is already stored for this lesson");
            }
            JsonObject ccr = new JsonObject();
            ccr.addProperty("ccrid", request.data().newId());
            ccr.addProperty("lpid", lpid);
            ccr.addProperty("lid", lid);
            ccr.addProperty("check_date", request.param("check_date"));
            JsonArray marks = new JsonArray();
            for (JsonElement e : request.json().getAsJsonArray("ccr_data")) {
                JsonObject mark = new JsonObject();
                mark.addProperty("ccrdid", request.data().newId());
                mark.add("scholarno", e.getAsJsonObject().get("scholarno"));
                mark.add("status_on_check_date", e.getAsJsonObject().get("status"));
                mark.add("status_today", e.getAsJsonObject().get("status"));
                marks.add(mark);
            }
            ccr.add("students", marks);
            request.data().list("ccr").add(ccr);
            return Reply.done("Copy check submitted");
        });

        stub.route("PUT api/ccr", request -> {
            request.user();
            JsonObject ccr = storedCcr(request, request.param("lpid"), request.param("lid"));
            if (ccr == null) {
                return Reply.fail(404, "No copy check stored for this lesson");
            }
            for (JsonElement e : request.json().getAsJsonArray("ccr_data")) {
                JsonObject mark = mark(ccr, SchoolData.str(e.getAsJsonObject(), "scholarno"));
                if (mark != null) {
                    mark.add("status_today", e.getAsJsonObject().get("status"));
                }
            }
            return Reply.done("Copy check updated");
        });
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f));
            }
        }
        return o;
    }

    private static JsonObject storedCcr(Request request, String lpid, String lid) {
        for (JsonObject c : request.data().where("ccr", "lpid", lpid)) {
            if (lid != null && lid.equals(SchoolData.str(c, "lid"))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject mark(JsonObject ccr, String scholarno) {
        for (JsonElement e : ccr.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("scholarno").getAsString().equals(scholarno)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
