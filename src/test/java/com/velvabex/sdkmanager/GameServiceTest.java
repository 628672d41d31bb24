/*
 * Tests GameServiceManager with three adapters registered by class. The manager creates each one
 * itself, so each is a public static nested class. The shared calls list records the init order
 * and how the archive calls made through JavaScriptProxy are routed.
 */
package com.velvabex.sdkmanager;

import static org.junit.Assert.*;

import android.app.Activity;

import com.velvabex.sdkmanager.gs.GameAccountAdapter;
import com.velvabex.sdkmanager.gs.GameArchiveAdapter;
import com.velvabex.sdkmanager.gs.GameServiceAdapter;
import com.velvabex.sdkmanager.gs.GameServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    /**
     * Shared by all three adapters and the init callback, so one list shows the order across all
     * of them.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Service extends GameServiceAdapter {
        @Override
        public void init(Activity activity, GameServiceManager.InitCallback callback) {
            calls.add("service init");
            // Answers at once, so the result shows up in the list straight after "service init".
            callback.onResult(true, "signed in");
        }
    }

    public static class Archive extends GameArchiveAdapter {
        @Override
        public void init(Activity activity, GameServiceManager.InitCallback callback) {
            calls.add("archive init");
        }

        @Override
        public void readArchive() {
            calls.add("read");
        }

        @Override
        public void saveArchive(byte[] data) {
            // The archive text from JS arrives as bytes and is decoded as UTF-8 here.
            calls.add("save " + new String(data, StandardCharsets.UTF_8));
        }
    }

    public static class Account extends GameAccountAdapter {
        @Override
        public void init(Activity activity, GameServiceManager.InitCallback callback) {
            calls.add("account init");
        }

        @Override
        public void silentSignIn() {
        }

        @Override
        public void signIn() {
        }

        @Override
        public void signOut() {
        }
    }

    @Test
    public void handedInAdaptersAreInitialisedAndCalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameServiceManager.registGameServiceAdapter(Service.class);
        GameServiceManager.registGameArchiveAdapter(Archive.class);
        GameServiceManager.registGameAccountAdapter(Account.class);

        GameServiceManager.init(activity, new GameServiceManager.InitCallback() {
            @Override
            public void onResult(boolean success, String message) {
                calls.add("result " + success + " " + message);
            }
        });
        JavaScriptProxy.saveArchive("{\"level\":3}");
        JavaScriptProxy.readArchive();

        // The archive and account adapters are started only after the service reports success.
        // Save and read come last, in the order they were called.
        assertEquals(List.of("service init", "result true signed in", "archive init", "account init", "save {\"level\":3}", "read"), calls);
        // The manager keeps the account adapter it created from the registered class.
        assertTrue(GameServiceManager.getGameAccountManager() instanceof Account);
    }
}
