package com.mivivan.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README, "Start"): runs the app in Robolectric against the school API stub on
 * this machine. Arguments: [mobile teacher|parent] to sign in as a user would.
 */
public class StartApp {
    public static void main(String[] args) {
        // As the tests run (pom.xml, surefire): Robolectric instruments android-all itself.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length == 2) {
            System.setProperty("start.mobile", args[0]);
            System.setProperty("start.type", args[1]);
        } else if (args.length != 0) {
            System.out.println("Arguments: [<mobile> <teacher|parent>]");
            System.exit(2);
        }
        Result result = new JUnitCore().run(AppRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
