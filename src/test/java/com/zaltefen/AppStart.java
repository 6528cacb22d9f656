package com.zaltefen;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.BackendServer;

/**
 * The app's start: boots the Application class of the manifest, then its launcher activity, against
 * the backend stand-in of stubs/, lets the app move on by itself, and prints each activity it
 * reaches with a PNG of its screen in target/screens. Not part of the test run (README: start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("stubs.port", 8443));
        Result result = JUnitCore.runClasses(AppStart.class);
        server.stop();
        if (!result.wasSuccessful()) {
            System.out.println("The app stopped: " + result.getFailures().get(0).getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        Activity shown = driver.launch();
        int screens = 0;
        for (int quiet = 0; quiet < 3 && screens < 10; ) {
            String name = shown.getClass().getSimpleName();
            File png = driver.screenshot(new File(System.getProperty("screens.dir", "target/screens"), (++screens) + "-" + name + ".png"));
            System.out.println("reached " + shown.getClass().getName() + " -> " + png);
            Activity next = shown;
            for (quiet = 0; next == shown && quiet < 3; quiet++) {
                next = driver.run(2000);
            }
            if (next == null) {
                System.out.println("the app closed");
                return;
            }
            shown = next;
        }
    }
}
