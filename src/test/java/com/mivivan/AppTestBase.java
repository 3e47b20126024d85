package com.mivivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivivan.session.SessionParam;
import com.mivivan.stub.SchoolApiStub;
import com.mivivan.utility.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import RetroFit.ApiClient;

/** Starts the school API stub on a free loopback port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PARENT = "9876543210", TEACHER = "9123456780", ADMIN = "9000000001";
    protected SchoolApiStub stub;
    protected Context context;

    @Before
    public void startStub() {
        stub = SchoolApiStub.start();
        Config.BASE_URL = stub.baseUrl();
        ApiClient.clearClient();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Signs in through the stub's one-time code and stores the session, as sign-in does. */
    protected void signIn(String mobile, int loginType) throws Exception {
        post("api/send_otp", "{\"mobile\":\"" + mobile + "\",\"login_type\":" + loginType + "}");
        JsonObject data = post("api/verify_otp", "{\"mobile\":\"" + mobile + "\",\"otp\":\""
                + stub.lastCode(mobile) + "\",\"login_type\":" + loginType + "}").getAsJsonObject("data");
        SessionParam.store(context, data.get("session_key").getAsString(),
                data.get("user_type").getAsString(), data.get("user_guid").getAsString(), loginType);
        ApiClient.clearClient();
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(stub.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The next screen the activity starts, once it has. */
    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper for a while, so that answers still on their way arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Like waitFor, with the clock running a second each round, so that alerts hide. */
    protected static void waitWithClock(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    /** The user's pull on a list: its spinner shows and the screen is asked to refresh. */
    protected static void pull(SwipeRefreshLayout swipe, SwipeRefreshLayout.OnRefreshListener screen) {
        swipe.setRefreshing(true);
        screen.onRefresh();
    }

    /** Runs the main looper until the condition holds: API answers arrive on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
