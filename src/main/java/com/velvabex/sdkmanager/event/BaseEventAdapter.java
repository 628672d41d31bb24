package com.velvabex.sdkmanager.event;

import android.os.Bundle;

/**
 * Base for event analytics modules; games hand them in through EventManager.addEventAdapter.
 */
public abstract class BaseEventAdapter {
    public abstract void sendEvent(String eventName, Bundle params);

    public abstract void setDefaultEventParameters(Bundle params);

    public abstract void setUserId(String userId);

    public abstract void setUserproperty(String key, String value);

    /**
     * revenue is a whole int, shipping a double and tax a string. EventsTest passes 6, 0 and "0".
     */
    public abstract void transaction(String transactionId, String affiliation, int revenue, double shipping, String tax, String currency);
}
