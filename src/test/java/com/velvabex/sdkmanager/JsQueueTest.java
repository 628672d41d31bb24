/*
 * Checks that JavaScript handed to JavaScriptProxy before the game first calls getPlatform is held
 * back, then replayed in order, and that later code runs at once.
 */
package com.velvabex.sdkmanager;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JsQueueTest {
    @Test
    public void codeWaitsForGetPlatformThenRunsInOrderAndAfterwardsAtOnce() {
        List<String> ran = new ArrayList<>();
        JavaScriptProxy.setJSCodeRunner(ran::add);

        JavaScriptProxy.runJSCode("a()");
        JavaScriptProxy.runJSCode("b()");
        assertTrue(ran.isEmpty());

        assertEquals("Android", JavaScriptProxy.getPlatform());
        assertEquals(List.of("a()", "b()"), ran);
        JavaScriptProxy.runJSCode("c()");
        assertEquals(List.of("a()", "b()", "c()"), ran);
        // A second getPlatform replays nothing, so the held-back code is flushed only once.
        assertEquals("Android", JavaScriptProxy.getPlatform());
        assertEquals(List.of("a()", "b()", "c()"), ran);
    }
}
