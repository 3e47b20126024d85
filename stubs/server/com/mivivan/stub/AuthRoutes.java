// Stand-in for the school's API server (tests and the start command): sign-in with a one-time code.
package com.mivivan.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * api/send_otp {mobile, login_type} and api/verify_otp {mobile, otp, login_type}. login_type is
 * the app's Config.LOGIN_TYPE_TEACHER (1: teacher or admin users) or LOGIN_TYPE_PARENT (2:
 * parents). Sending the code is the SMS gateway's part: the stub records it (lastCode) and prints it.
 */
final class AuthRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    static void register(SchoolApiStub stub) {
        stub.route("api/send_otp", request -> {
            String mobile = request.param("mobile");
            if (signInUser(request, mobile) == null) {
                return Reply.error("This mobile number is not registered");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            stub.recordCode(mobile, code);
            System.out.println("OTP for " + mobile + ": " + code);
            return Reply.success("A one-time code has been sent to " + mobile, null);
        });

        stub.route("api/verify_otp", request -> {
            String mobile = request.param("mobile");
            JsonObject user = signInUser(request, mobile);
            if (user == null || !stub.useCode(mobile, request.param("otp"))) {
                return Reply.error("Invalid code");
            }
            String guid = SchoolData.str(user, "user_guid");
            JsonObject data = new JsonObject();
            data.addProperty("session_key", stub.openSession(guid));
            data.addProperty("user_guid", guid);
            data.addProperty("user_type", SchoolData.str(user, "user_type"));
            return Reply.success("Signed in", data);
        });
    }

    /** The user of that mobile number when the login type fits them, else null. */
    private static JsonObject signInUser(Request request, String mobile) {
        JsonObject user = request.data().userByMobile(mobile);
        String type = SchoolData.str(user, "user_type");
        String loginType = request.param("login_type");
        boolean fits = "1".equals(loginType) ? "teacher".equals(type) || "admin".equals(type)
                : "2".equals(loginType) && "parent".equals(type);
        return fits ? user : null;
    }
}
