package com.vellenia.syslzx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellenia.net.LocationData;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.stub.BackendServer;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Points the app at the backend stand-in before each test: starts BackendServer once (on a free
 * port) and calls LocationData.setFront with its address. Use as
 * {@code @Rule public BackendRule backend = new BackendRule();} in any test that runs the app's
 * requests or activities (the product check and the usage log also go out).
 */
public class BackendRule extends ExternalResource {
    /**
     * Static, so one BackendServer is started per JVM and kept for every later test and test
     * class.
     */
    private static BackendServer server;

    public BackendServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        if (server == null) {
            server = BackendServer.start(0);
        }
        LocationData.setFront(server.baseUrl());
        // Each test is a fresh app start, so the code cooldown kept in a static starts over too.
        Field codeTime = NetDataAuth.class.getDeclaredField("getCodeTime");
        codeTime.setAccessible(true);
        codeTime.setLong(null, 0);
    }

    /** Runs the main looper while network threads answer, until done holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is on the wall clock because answers come from real network threads, not
        // from the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before checking, so callbacks the answer posted to the main looper have run
            // when done is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer within 10 s");
            // A short sleep gives the network threads time without a busy spin.
            Thread.sleep(10);
        }
    }
}
