/*
 * Wraps one Volley RequestQueue that all the static methods share. init must run before any
 * request: the GET methods add to requestQueue without a null check, while httpPost returns
 * silently when it is null. String GETs pass the raw body to a StringRequestListener, and JSON GET
 * and POST pass a JSONObject to an HttpListener. Every failure becomes a JSONObject with an errMsg
 * field. The WithAppid variants add an appid header read from MMKV under Constants.APPID.
 */
package com.velvabex.sdkmanager;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * One queue for the whole process, replaced on each init call.
     */
    protected static RequestQueue requestQueue;

    public interface HttpListener {
        void onSuccess(JSONObject response);
        void onFail(JSONObject error);
    }

    public interface StringRequestListener {
        void onSuccess(String response);
        void onFail(JSONObject error);
    }

    private static String getSavedAppId() {
        // Returns an empty string when no app id is stored, so the header is then sent with an
        // empty value.
        return SDKManager.getMMKV().getString(Constants.APPID, "");
    }

    /**
     * Synchronized on the class like init, so a caller of this getter sees the queue from a
     * finished init.
     */
    public static synchronized RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @SuppressWarnings("unused")
    public static void httpGet(String url, HttpListener listener) {
        // Delegates to the header variant with no extra headers.
        httpGet(url, null, listener);
    }

    public static void httpGet(final String url, final StringRequestListener stringRequestListener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // With a null listener the request still runs, but its response and errors are
                // discarded.
                if (stringRequestListener != null) {
                    stringRequestListener.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (stringRequestListener != null) {
                    JSONObject jo = new JSONObject();
                    try {
                        // getMessage can be null, and JSONObject.put with a null value removes the
                        // key, so errMsg may be absent from the object.
                        jo.put("errMsg", error.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    stringRequestListener.onFail(jo);
                }
            }
        });

        requestQueue.add(request);
    }

    public static void httpGet(final String url, final Map<String, String> headers, final HttpListener listener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                response -> {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                },
                error -> {
                    if (listener != null) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("errMsg", error.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onFail(jo);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copies Volley's default headers into a new map, because the base map can be
                // unmodifiable, and then sets the JSON content type. Caller headers are applied
                // last and override it, e.g. a Content-Type in headers replaces application/json.
                Map<String, String> params = new HashMap<>(super.getHeaders());
                params.put("Content-Type", "application/json");
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        params.put(key, headers.get(key));
                    }
                }
                return params;
            }
        };

        requestQueue.add(request);
    }

    public static void httpGetWithAppid(final String url,  final HttpListener listener) {
        Map<String, String> headers = new HashMap<>();
        // The saved app id is read at call time, so a changed value applies to the next request.
        headers.put("appid", getSavedAppId());
        httpGet(url, headers, listener);
    }

    @SuppressWarnings("unused")
    public static void httpPost(String url, JSONObject body, HttpListener listener) {
        httpPost(url, body, null, listener);
    }

    public static void httpPost(final String url, final JSONObject body, final Map<String, String> headers, final HttpListener listener) {
        if (requestQueue == null) {
            // Without init this returns at once and the listener is never called.
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url,
                body,
                response -> {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                },
                error -> {
                    if (listener != null) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("errMsg", error.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onFail(jo);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>(super.getHeaders());
                params.put("Content-Type", "application/json");
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        params.put(key, headers.get(key));
                    }
                }
                return params;
            }
        };

        requestQueue.add(request);
    }

    public static void httpPostWithAppid(final String url, final JSONObject body, final HttpListener listener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appid", getSavedAppId());
        httpPost(url, body, headers, listener);
    }

    public static synchronized void init(Application application) {
        // Each call builds a new queue and replaces the old one; requests added before stay on the
        // previous queue.
        requestQueue = Volley.newRequestQueue(application);
    }
}
