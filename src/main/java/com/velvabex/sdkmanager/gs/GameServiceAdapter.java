package com.velvabex.sdkmanager.gs;

import android.app.Activity;

import androidx.annotation.Keep;

/**
 * Base for game service providers, instantiated reflectively by GameServiceManager through its
 * public no-argument constructor.
 */
@Keep
public abstract class GameServiceAdapter {
    @Keep
    public GameServiceAdapter() {
    }

    /**
     * The result comes through callback, not a return value.
     */
    @Keep
    public abstract void init(Activity activity, GameServiceManager.InitCallback callback);
}
