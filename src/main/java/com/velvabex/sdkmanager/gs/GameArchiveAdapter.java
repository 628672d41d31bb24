/*
 * Abstract base for a save-game backend: a subclass implements init, reading archive bytes and
 * saving them, and reports results through archiveListener, whose callbacks do nothing unless
 * overridden.
 */
package com.velvabex.sdkmanager.gs;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public abstract class GameArchiveAdapter {
    @Keep
    protected GameArchiveListener archiveListener;

    @Keep
    public GameArchiveAdapter() {
    }

    /**
     * GameServiceManager.init passes a callback here that only logs, so archive init results do
     * not reach the callback given to GameServiceManager.init.
     */
    @Keep
    public abstract void init(Activity activity, GameServiceManager.InitCallback callback);

    @Keep
    public abstract void readArchive();
    @Keep
    public abstract void saveArchive(byte[] data);

    @Keep
    public void setListener(GameArchiveListener listener) {
        this.archiveListener = listener;
    }

    @Keep
    public static class GameArchiveListener {
        @Keep
        public void onReadArchiveResult(boolean success, byte[] data) {

        }
        @Keep
        public void onSaveArchiveResult(boolean success) {

        }
    }
}
