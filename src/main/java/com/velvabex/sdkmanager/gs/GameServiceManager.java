/*
 * Holds one static account adapter, one archive adapter and one service adapter, and starts them
 * together. The regist methods create the adapters by reflection from a class, so they must run
 * before init for their adapters to be started, and the getters return null for any adapter never
 * registered. init first fills the service adapter from a built-in class name if none was
 * registered, then starts each adapter present with the activity. Only the service adapter's
 * result is forwarded to the caller's callback; archive and account results are just logged, and
 * with no service adapter the callback is not called.
 */
package com.velvabex.sdkmanager.gs;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.velvabex.sdkmanager.KLog;

import java.util.HashSet;
import java.util.Set;

@Keep
public class GameServiceManager {
    private static GameAccountAdapter accountAdapter;
    private static GameArchiveAdapter archiveAdapter;
    private static GameServiceAdapter serviceAdapter;

    /**
     * Tries each candidate class name and registers the first that loads; a missing class is
     * logged and the next name is tried. With more than one name, the HashSet gives no set order,
     * so which one wins is not fixed.
     */
    private static void loadDefaultServiceAdapter() {
        if (serviceAdapter != null) {
            return;
        }

        Set<String> serviceAdapterClassNames = new HashSet<>();
        serviceAdapterClassNames.add("com.velvabex.huawei.hmshelper.HMSGameService");

        for (String adapterClassName : serviceAdapterClassNames) {
            try {
                Class<?> adapterClass = Class.forName(adapterClassName);
                registGameServiceAdapter(adapterClass);
                break;
            } catch (ClassNotFoundException e) {
                KLog.i("GameServiceManager", e.toString());
            }
        }
    }

    @Keep
    public static GameAccountAdapter getGameAccountManager() {
        return accountAdapter;
    }

    @Keep
    public static GameArchiveAdapter getGameArchiveManager() {
        return archiveAdapter;
    }

    @Keep
    public static void init(Activity activity, InitCallback callback) {
        loadDefaultServiceAdapter();
        if (serviceAdapter != null) {
            serviceAdapter.init(activity, new InitCallback() {
                @Override
                public void onResult(boolean success, String message) {
                    KLog.d("GameServiceManager", "Init GameService %s %s", success ? "success" : "fail", message);
                    callback.onResult(success, message);
                }
            });
        }

        if (archiveAdapter != null) {
            archiveAdapter.init(activity, new InitCallback() {
                @Override
                public void onResult(boolean success, String message) {
                    KLog.d("GameServiceManager", "Init GameArchive service %s, %s", success ? "success" : "fail", message);
                }
            });
        }

        if (accountAdapter != null) {
            accountAdapter.init(activity, new InitCallback() {
                @Override
                public void onResult(boolean success, String message) {
                    KLog.d("GameServiceManager", "Init GameAccount service %s, %s", success ? "success" : "fail", message);
                }
            });
        }
    }

    @Keep
    public static void registGameAccountAdapter(@NonNull Class<? extends GameAccountAdapter> accountAdapterClass) {
        try {
            // newInstance needs an accessible no-argument constructor; if it throws, the stack
            // trace is printed and any previously registered adapter stays in place.
            GameServiceManager.accountAdapter = accountAdapterClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static void registGameArchiveAdapter(@NonNull Class<? extends GameArchiveAdapter> archiveAdapterClass) {
        try {
            GameServiceManager.archiveAdapter = archiveAdapterClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static void registGameServiceAdapter(@NonNull Class<?> gameServiceAdapterClass) {
        try {
            // Takes a plain Class because the default is loaded by name; the new instance is cast
            // to GameServiceAdapter before it is stored.
            GameServiceManager.serviceAdapter = (GameServiceAdapter) gameServiceAdapterClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static class InitCallback {
        public void onResult(boolean success, String message) {

        }
    }
}
