/*
 * Base for Robolectric tests. Before each test it initializes the app proxy and builds a resumed
 * plain Activity as the page; module() binds a module to a Weex instance on that page, js appends
 * each answer as a string, and idle and waitUntil advance the main looper.
 */
package com.ralnevik.uniapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.app.tpns.UniAppProxy;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Calls modules as the uni-app runtime does, from a page's Activity, and records what reaches JS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public abstract class HostTest {
    protected Activity page;
    protected final List<String> answers = new ArrayList<>();
    /**
     * Both invoke forms record alike, so keep-alive answers land in the same ordered list.
     */
    protected final JSCallback js = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(String.valueOf(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(String.valueOf(data));
        }
    };

    @Before
    public void openPage() {
        // Runs once per test, before the page is built.
        new UniAppProxy().onCreate(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected <T extends WXModule> T module(T module) {
        // Modules read their context from this instance, so their casts of it to Activity succeed.
        module.mWXSDKInstance = new WXSDKInstance(page);
        return module;
    }

    protected static void idle() {
        // Runs the tasks already queued on the paused main looper, such as broadcasts and posted
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work (HTTP, files) ends. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Fails after 15 seconds; each pass drains the looper, then sleeps 20 ms so background
        // threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(20);
        }
    }
}
