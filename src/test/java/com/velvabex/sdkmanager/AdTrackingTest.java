/*
 * Tests the ByteDance ad-tracking module from channel reading through to reports sent to a local
 * stub server. The app id must be set before onActivityCreated, since the start log checked later
 * carries that id. Report results arrive on other threads, so each check polls with waitFor. A
 * second HttpServer that answers from a fixed list then exercises reportToServer. It checks the
 * mapping from the server's reply, or a failed connection, to the code given to the callback.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.velvabex.sdk.bytedanceadtracking.ByteDanceAdTracking;
import com.velvabex.sdkmanager.adtracking.AdTracking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {
    @Test
    public void reportsReachTheServerAndItsCodesComeBack() throws Exception {
        startServer();
        Activity activity = gameActivity();
        agreedBefore(activity);
        ByteDanceAdTracking.setAppId("164001");
        SDKManager.onActivityCreated(activity);
        // Starting the SDK stores a channel key, even though readChannel gives an empty string.
        // The start log still shows the channel as 官方.
        assertTrue(SDKManager.getMMKV().contains("CHANNEL_VALUE"));
        assertEquals("", AdTracking.readChannel(activity.getApplication()));

        AdTracking.reportInit();
        waitFor(() -> logged("ByteDanceAdTracking", "上报注册：0"));
        // Checked without waiting, once registration is logged, so activation must already be
        // logged by then.
        assertTrue(logged("ByteDanceAdTracking", "上报激活：0"));
        assertTrue(ShadowLog.getLogsForTag("AppLogStub").stream().anyMatch(log -> log.msg.contains("appId=164001 channel=官方")));
        AdTracking.reportKeyAction("boss_defeated");
        waitFor(() -> logged("ByteDanceAdTracking", "上报关键行为：0"));

        List<Integer> codes = new ArrayList<>();
        // Port 0 lets the system choose a free port. Each request takes the next reply from the
        // answers list.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> answers = new ArrayList<>(List.of("{\"code\":0,\"data\":7}", "{\"code\":3,\"data\":7}"));
        other.createContext("/", exchange -> {
            byte[] body = answers.remove(0).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        // Points the stub at the second server for the reportToServer calls that follow.
        System.setProperty("stub.server", "http://127.0.0.1:" + other.getAddress().getPort());
        AdTracking.reportToServer(25, "level_5", codes::add);
        // Each wait for one more code keeps the requests in order, so each one gets the next reply
        // in the list.
        waitFor(() -> codes.size() == 1);
        AdTracking.reportToServer(25, codes::add);
        waitFor(() -> codes.size() == 2);
        // With the server stopped, the third request cannot connect.
        other.stop(0);
        AdTracking.reportToServer(25, codes::add);
        waitFor(() -> codes.size() == 3);

        // Code 0 gives the data value 7; code 3 gives -1; a failed connection gives -2.
        assertEquals(List.of(7, -1, -2), codes);
    }
}
