package com.velvabex.sdkmanager.common;

/**
 * Result of an asynchronous call into an optional module, such as a game center or Ohayoo.
 */
public interface ApiCallback {
    /**
     * success is the outcome; code and msg carry the module's detail for it.
     */
    void onResult(boolean success, int code, String msg);
}
