// Stand-in for the school's API server (tests and the start command): exam results (seed section
// "exams": {session, exam_name, scholarno, marks {subject: marks of 100}}; an exam without a
// session belongs to the school year running today, April to March).
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET api/get_exam_list {session e.g. 2627, scholarno}: [ResultModel].
 * GET api/get_exam_result {session, examName, scholarno}: the result as a one-page PDF of the marks.
 */
final class ResultRoutes {
    private ResultRoutes() {
    }

    static void register(SchoolApiStub stub) {
        LocalDate today = LocalDate.now();
        int start = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        for (JsonElement e : stub.data().list("exams")) {
            if (!e.getAsJsonObject().has("session")) {
                e.getAsJsonObject().addProperty("session", String.format("%02d%02d", start % 100, (start + 1) % 100));
            }
        }

        stub.route("GET api/get_exam_list", request -> {
            request.user();
            JsonArray exams = new JsonArray();
            for (JsonObject exam : request.data().where("exams", "scholarno", request.param("scholarno"))) {
                if (request.param("session").equals(SchoolData.str(exam, "session"))) {
                    JsonObject item = exam.deepCopy();
                    item.remove("marks");
                    exams.add(item);
                }
            }
            return Reply.ok(exams);
        });

        stub.route("GET api/get_exam_result", request -> {
            request.user();
            String scholarNo = request.param("scholarno");
            for (JsonObject exam : request.data().where("exams", "scholarno", scholarNo)) {
                if (request.param("session").equals(SchoolData.str(exam, "session"))
                        && request.param("examName").equals(SchoolData.str(exam, "exam_name"))) {
                    JsonObject s = request.data().find("students", "scholarno", scholarNo);
                    List<String> lines = new ArrayList<>();
                    lines.add("Exam: " + SchoolData.str(exam, "exam_name") + ", session " + SchoolData.str(exam, "session"));
                    lines.add("Scholar no: " + scholarNo + ", " + SchoolData.str(s, "mname") + " " + SchoolData.str(s, "sname"));
                    int total = 0;
                    for (Map.Entry<String, JsonElement> m : exam.getAsJsonObject("marks").entrySet()) {
                        lines.add(m.getKey() + ": " + m.getValue().getAsInt() + " / 100");
                        total += m.getValue().getAsInt();
                    }
                    lines.add("Total: " + total + " / " + 100 * exam.getAsJsonObject("marks").size());
                    return Reply.file("application/pdf", pdf(lines));
                }
            }
            return Reply.fail(404, "Result not found");
        });
    }

    /** One A4 page of Helvetica text lines. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefAt = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xrefAt).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
