// Stand-in for the school's API server (tests and the start command): the school calendar (seed
// section "calendar_events": {id, date dd-MM-yyyy, title, message}; a seed date written dd-MM falls
// in the school year running today, April to March).
package com.mivivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * api/calendar_events_list {month 1-12, year}: data event [id, day, title, message] of that month.
 * api/calendar {eventdate dd-MM-yyyy, eventtitle, eventmessage, sender_id, sender_type}: adds one.
 * api/delete_calendar_event {id}: removes one.
 */
final class CalendarRoutes {
    private CalendarRoutes() {
    }

    static void register(SchoolApiStub stub) {
        LocalDate today = LocalDate.now();
        int start = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        for (JsonElement e : stub.data().list("calendar_events")) {
            JsonObject event = e.getAsJsonObject();
            String date = SchoolData.str(event, "date");
            if (date.length() == 5) {
                event.addProperty("date", date + "-" + (Integer.parseInt(date.substring(3)) >= 4 ? start : start + 1));
            }
        }

        stub.route("api/calendar_events_list", request -> {
            request.user();
            String monthYear = String.format("%02d-%s", Integer.parseInt(request.param("month")), request.param("year"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : request.data().list("calendar_events")) {
                JsonObject event = e.getAsJsonObject();
                String date = SchoolData.str(event, "date");
                if (date.endsWith(monthYear)) {
                    JsonObject item = new JsonObject();
                    item.add("id", event.get("id"));
                    item.addProperty("day", date.substring(0, 2));
                    item.add("title", event.get("title"));
                    item.add("message", event.get("message"));
                    found.add(item);
                }
            }
            found.sort(Comparator.comparing(item -> SchoolData.str(item, "day")));
            JsonArray events = new JsonArray();
            found.forEach(events::add);
            JsonObject data = new JsonObject();
            data.add("event", events);
            return Reply.success(events.size() + " event(s)", data);
        });

        stub.route("api/calendar", request -> {
            request.user();
            JsonObject event = new JsonObject();
            event.addProperty("id", request.data().newId());
            event.addProperty("date", request.param("eventdate"));
            event.addProperty("title", request.param("eventtitle"));
            event.addProperty("message", request.param("eventmessage"));
            event.addProperty("sender_id", request.param("sender_id"));
            request.data().list("calendar_events").add(event);
            return Reply.success("Event created", null);
        });

        stub.route("api/delete_calendar_event", request -> {
            request.user();
            JsonObject event = request.data().find("calendar_events", "id", request.param("id"));
            if (event == null) {
                return Reply.error("Event not found");
            }
            request.data().list("calendar_events").remove(event);
            return Reply.success("Event deleted", null);
        });
    }
}
