package com.velvabex.sdkmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velvabex.sdkmanager.event.BaseEventAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.GameServer;

/** What the tests share: a started game Activity, the server stand-in, dialogs and the main looper. */
final class TestSupport {
    /** Every line the SDK handed to the game's JS runner. */
    static final List<String> js = new ArrayList<>();

    /**
     * Starts the game's server stand-in on a free port and sends the SDK's https requests to it: to
     * the scheme, host and port that the system property stub.server names when they are made.
     */
    static void startServer() {
        // Port 0 lets the server take a free port. The property is read at each request, so each
        // test's new server is used.
        System.setProperty("stub.server", "http://127.0.0.1:" + GameServer.start(0));
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
        // second call, hence the flag.
        if (!redirected) {
            redirected = true;
            // Returning null keeps the default handler for other protocols. So the http request
            // made below is not redirected again.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // url.getFile() keeps the path and query but drops the scheme, host and port.
                    return new URL(new URL(System.getProperty("stub.server")), url.getFile()).openConnection();
                }
            });
        }
    }

    private static boolean redirected;

    /** A game Activity, past the signature check, with the JS runner and the log set as a game does. */
    static Activity gameActivity() {
        SDKManager.skipSignatureCheck();
        SDKManager.enableLog(true);
        // js is static and never cleared here. Tests clear it when they need only later lines.
        JavaScriptProxy.setJSCodeRunner(js::add);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The store as an earlier run that accepted the policy left it. */
    static void agreedBefore(Activity activity) {
        MMKV.initialize(activity);
        MMKV.defaultMMKV().putBoolean("USER_AGREEMENT", true);
    }

    /** Whether the SDK logged a line under this KLog tag that contains text. */
    static boolean logged(String tag, String text) {
        // KLog writes under its tags with this prefix.
        return ShadowLog.getLogsForTag("_[K]_" + tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** An event module as a game hands one in; it writes down every call. */
    static class RecordingEventAdapter extends BaseEventAdapter {
        final List<String> calls = new ArrayList<>();

        @Override
        public void sendEvent(String eventName, android.os.Bundle params) {
            // Keys are sorted so the recorded line does not depend on Bundle order.
            calls.add("event " + eventName + " " + params.keySet().stream().map(k -> k + "=" + params.get(k)).sorted().toList());
        }

        @Override
        public void setDefaultEventParameters(android.os.Bundle params) {
            calls.add("defaults " + params.getString("channel"));
        }

        @Override
        public void setUserId(String userId) {
            calls.add("user " + userId);
        }

        @Override
        public void setUserproperty(String key, String value) {
            calls.add("property " + key + "=" + value);
        }

        @Override
        public void transaction(String transactionId, String affiliation, int revenue, double shipping, String tax, String currency) {
            calls.add("transaction " + transactionId + " " + revenue + " " + currency);
        }
    }

    /** Runs the main looper until the condition holds; answers from the network arrive there. */
    static void waitFor(BooleanSupplier condition) {
        // The ten seconds are wall time, not looper time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Idling runs the posted tasks. The short sleep gives background network threads time
            // to post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        // Pending main-looper tasks may still be about to show the dialog.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The text views (buttons included) under root that show exactly this text. */
    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // contentEquals compares characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(withText(group.getChildAt(i), text));
            }
        }
        return found;
    }

    /** Runs action with System.exit refused, so the test outlives the SDK's exit; true if it tried to exit. */
    @SuppressWarnings("removal")
    static boolean exitsWhile(Runnable action) {
        // checkPermission allows everything so only exit is refused. Otherwise the reset to null
        // in finally would itself be refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit and unwinds to the catch below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException exit) {
            return true;
        } finally {
            // Always removed, so later tests run with no security manager.
            System.setSecurityManager(null);
        }
    }

    static void click(Dialog dialog, String text) {
        // Clicks the first match. It throws IndexOutOfBoundsException when no view shows the text.
        withText(dialog.getWindow().getDecorView(), text).get(0).performClick();
        idle();
    }
}
