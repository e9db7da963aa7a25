/*
 * Connects Robolectric tests to the stub HTTP service. start points the api.base.url system
 * property at the stub, and waitFor polls a condition while it lets main-looper callbacks run.
 */
package com.pelridex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelridex.stubs.ServiceStub;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Points the app at the stand-in service (stubs/) and waits for its answers. */
public class TestService {

    /**
     * Once per JVM: starts the stand-in on a free port and sets api.base.url, unless the property is
     * already set. Call it from @BeforeClass, before class Api is loaded.
     */
    public static void start() {
        // Every test class calls start, so the check keeps a single stub per JVM and leaves a base
        // URL set from outside untouched.
        if (System.getProperty("api.base.url") == null) {
            try {
                System.setProperty("api.base.url", ServiceStub.start(0).baseUrl());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles the main looper until done holds (requests run on a background thread); fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("no answer within 10 s");
            // Running pending main-looper tasks delivers the callbacks that the request thread
            // posted. The 20 ms sleep gives that thread time between checks, so a wait polls about
            // 500 times before the 10 s limit.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
