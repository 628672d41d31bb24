/*
 * Abstract base for an account backend: a subclass supplies init, silent sign-in, normal sign-in
 * and sign-out, and reports their outcomes through the listener that setListener stores in
 * accountListener. The Listener callbacks do nothing unless overridden.
 */
package com.velvabex.sdkmanager.gs;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public abstract class GameAccountAdapter {
    @Keep
    protected Listener accountListener;

    @Keep
    public GameAccountAdapter() {

    }

    /**
     * GameServiceManager.init calls this on a registered adapter with a callback that only logs
     * the result.
     */
    @Keep
    public abstract void init(Activity activity, GameServiceManager.InitCallback callback);

    /**
     * 静默登录
     */
    @Keep
    public abstract void silentSignIn();

    /**
     * 正常登录流程
     */
    @Keep
    public abstract void signIn();

    /**
     * 登出账号
     */
    @Keep
    public abstract void signOut();

    @Keep
    public void setListener(Listener listener) {
        this.accountListener = listener;
    }

    @Keep
    public static class Listener {
        @Keep
        public void onSignIn(boolean success, String message) {

        }

        @Keep
        public void onSignOut(boolean success, String message) {

        }
    }
}
