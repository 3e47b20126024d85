// Stand-in for the school's API server (tests and the start command): the school buses. The GPS
// device's part: each bus reports its stored fixes in turn (seed section "bus_fixes": {busno, rto,
// dateTime, speed, latitude, longitude}).
package com.mivivan.stub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET api/vehicle_info {secret, busno}: the bus's next fix (VehicleModel).
 */
final class BusRoutes {
    private BusRoutes() {
    }

    static void register(SchoolApiStub stub) {
        Map<String, Integer> reported = new ConcurrentHashMap<>();
        stub.route("GET api/vehicle_info", request -> {
            String bus = request.param("busno");
            List<JsonObject> fixes = request.data().where("bus_fixes", "busno", bus);
            if (fixes.isEmpty()) {
                return Reply.fail(404, "No location details found");
            }
            int n = reported.merge(bus, 1, Integer::sum) - 1;
            JsonObject fix = fixes.get(n % fixes.size()).deepCopy();
            fix.remove("busno");
            return Reply.ok(fix);
        });
    }
}
