/*
 * Analytics calls are sent to every registered adapter in the order they were added. The class's
 * own events are posted separately as one JSON batch to a collection endpoint. Posting happens
 * only when SDKManager reports the mainland region; outside it the events are dropped. Events
 * raised before an OPEN_ID exists are held in the static pendingEvents list and joined to the next
 * batch that is sent. Each batch carries the appid, the open id and the channel stored in MMKV.
 */
package com.velvabex.sdkmanager.event;

import internal.event.log.EventLogStub;

import android.os.Bundle;

import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventManager {
    /**
     * A LinkedList keeps the order of registration. Adding the same adapter twice makes it receive
     * every call twice.
     */
    private static final LinkedList<BaseEventAdapter> adapters = new LinkedList<>();
    /**
     * Events wait here while OPEN_ID is empty, and the next send that finds an id drains the list.
     */
    private static final ArrayList<EventModel> pendingEvents = new ArrayList<>();

    public static void addEventAdapter(BaseEventAdapter adapter) {
        adapters.add(adapter);
    }

    public static void sendEvent(String eventName, Bundle params) {
        KLog.d("EventManager", "send event : " + eventName);
        for (BaseEventAdapter adapter : adapters) {
            adapter.sendEvent(eventName, params);
        }
    }

    public static class EventModel {
        public String eventId;

        public int extraNum;

        public String detail;
    }

    /**
     * The single event is wrapped in a new one-element list, so the batching and pending logic
     * below applies to it too.
     */
    public static void sentVelvabexEvent(String eventId, int extraNum, String detail) {
        ArrayList<EventModel> eventList = new ArrayList<>();
        EventModel event = new EventModel();
        event.eventId = eventId;
        event.extraNum = extraNum;
        event.detail = detail;
        eventList.add(event);
        sentVelvabexEvents(eventList);
    }

    public static void sentVelvabexEvents(final ArrayList<EventModel> eventList) {
        // Events are returned here before the pending check, so they are neither sent nor
        // buffered.
        if (!SDKManager.isInChianMainland()) {
            // 仅上报到国内
            return;
        }

        String openId = SDKManager.getMMKV().getString("OPEN_ID", "");
        if (Objects.requireNonNull(openId).length() == 0) {
            // 没有 openid 获取到的时候, 直接塞去缓存里面, 后续一起上报
            pendingEvents.addAll(eventList);
            return;
        }

        final JSONObject body = new JSONObject();
        // 这里 pendingEvents 可能有东西的，在这里加进来一起上报
        if (pendingEvents.size() > 0) {
            // This adds to the caller's own list. With two pending events and one new one, the
            // batch holds three, with the new event first.
            eventList.addAll(pendingEvents);
            pendingEvents.clear();
        }
        try {
            body.put("appid", SDKManager.getMMKV().getString("APPID", ""));
            body.put("uuid", SDKManager.getMMKV().getString("OPEN_ID", "DefaultOpenId"));
            // CHANNEL_VALUE is written by AdTracking.initSDK and is "" if that has not run.
            body.put("channel", SDKManager.getMMKV().getString("CHANNEL_VALUE", ""));
            JSONArray array = new JSONArray();
            new EventLogStub();
            for (EventModel eventModel : eventList) {
                JSONObject event = new JSONObject();
                try {
                    event.put("eventId", eventModel.eventId);
                    event.put("extraNum", eventModel.extraNum);
                    event.put("detail", eventModel.detail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(event);
            }
            body.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer is only logged. A failed post does not put the events back into
        // pendingEvents, so they are dropped.
        HttpUtils.httpPostWithAppid("https://log.reporting.example/collect/pushEvents", body, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                KLog.d("EventManager", "Send events %s result %s", body.toString(), response.toString());
            }

            @Override
            public void onFail(JSONObject error) {
                KLog.d("EventManager", "Send events %s error %s", body.toString(), error.toString());
            }
        });
    }

    /**
     * This and the methods below only forward to each adapter in registration order; with no
     * adapters they do nothing.
     */
    public static void setDefaultEventParameters(Bundle params) {
        for (BaseEventAdapter adapter : adapters) {
            adapter.setDefaultEventParameters(params);
        }
    }

    public static void setUserId(String id) {
        for (BaseEventAdapter adapter : adapters) {
            adapter.setUserId(id);
        }
    }

    public static void setUserproperty(String key, String value) {
        for (BaseEventAdapter adapter : adapters) {
            adapter.setUserproperty(key, value);
        }
    }

    public static void transaction(String transactionId, String affiliation, int revenue, double shipping, String tax, String currency) {
        for (BaseEventAdapter adapter : adapters) {
            adapter.transaction(transactionId, affiliation, revenue, shipping, tax, currency);
        }
    }
}
