/*
 * Tests both paths of events. Game events from JS are handed straight to the added adapters, in
 * call order. The SDK's own events are held until an open id exists, then go to the server
 * together.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.velvabex.sdkmanager.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @Test
    public void gameEventsReachTheHandedInAdapters() {
        RecordingEventAdapter adapter = new RecordingEventAdapter();
        EventManager.addEventAdapter(adapter);

        JavaScriptProxy.sendEvent("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        JavaScriptProxy.setDefaultEventParameters("{\"channel\":\"store\"}");
        JavaScriptProxy.setUserproperty("vip", "2");
        EventManager.transaction("T1", "shop", 6, 0, "0", "CNY");

        // Entries are expected in call order. For a transaction, only the id, the revenue and the
        // currency are recorded.
        assertEquals(List.of("event level_up [level=3, mode=hard]", "defaults store", "property vip=2",
                "transaction T1 6 CNY"), adapter.calls);
    }

    @Test
    public void sdkEventsWaitForTheOpenIdThenGoOutInOneBatch() {
        startServer();
        Activity activity = gameActivity();
        agreedBefore(activity);
        SDKManager.onActivityCreated(activity);

        EventManager.sentVelvabexEvent("LevelEvent", 1, "{}");
        EventManager.sentVelvabexEvent("LevelEvent", 2, "{}");
        idle();
        // Before login there is no open id, so the two events are held back and nothing is sent.
        assertFalse(logged("EventManager", "Send events"));

        JavaScriptProxy.login("onLogin", "", "onLoginDone");
        EventManager.sentVelvabexEvent("ShopEvent", 0, "{}");

        // After login, the third event joins the two held ones. The server replies with a count of
        // 3 for the single batch.
        waitFor(() -> logged("EventManager", "result {\"code\":0,\"data\":3}"));
    }
}
