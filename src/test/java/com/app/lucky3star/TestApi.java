/*
 * Holds what every test and the start need first: one local API server for the whole JVM, a reset
 * of the app's Shared fields, and a polling wait on the main looper. start must run before any
 * activity is built, so that requests reach the server and screens begin from empty lists.
 */
package com.app.lucky3star;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.lucky3star.Util.Shared;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lotteryapi.ApiServer;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests and the start share: the API stand-in with its sample results on a loopback
 * port, reached unchanged through the JVM's proxy settings, and the app's shared state as a fresh
 * start has it.
 */
public final class TestApi {

    /** A date of the sample results with three Lucky 3 and two Super 4 draws. */
    public static final String DATE = "2026-12-15";

    /**
     * Static, so later start calls reuse the same server and port.
     */
    private static HttpServer server;

    public static void start() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back two lines down.
            server = ApiServer.start(Paths.get("stubs/lotteryapi/results.txt"), 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        // The device's part: what the media player knows of each clip (a minute long, so that a
        // looping sound does not end while a test runs).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Shared.FRAGMENT = null;
        Shared.LIST_TIME.clear();
        Shared.LIST_TIME_4.clear();
        // Chained assignment: every one of these fields ends as the same empty string.
        Shared.LINK = Shared.DATE = Shared.NUMBER = Shared.NUMBER_2 = Shared.NUMBER_3 = Shared.NUMBER_4 = Shared.TIME = "";
        // Not 11, so BottomActivity opens HomeFragment unless the live button changes the flag.
        Shared.CLICKED = Shared.TYPE = "1";
    }

    /**
     * Runs the main looper until the condition holds, as answers land on it and its clock moves a
     * second a step, for 500 steps at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each step, so one that already holds costs no looper
        // time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Gives Volley's network threads real time to post their answers to the looper.
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
