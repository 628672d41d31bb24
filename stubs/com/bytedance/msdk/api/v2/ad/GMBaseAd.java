/* Stand-in for the GroMore ad SDK (not available here): shared part of the ad objects, i.e. the eCPM,
   main-looper posting and the placeholder view that stands in for the ad's creative. */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;

import java.util.Locale;

public abstract class GMBaseAd {
    private final Activity activity;
    /**
     * Random per ad object in this stub, from "1.00" to "100.00". The real SDK reports the eCPM of
     * the ad actually shown.
     */
    private final GMAdEcpmInfo showEcpm =
            new GMAdEcpmInfo(String.format(Locale.US, "%.2f", 1 + Math.random() * 99));
    private View placeholderView;

    protected GMBaseAd(Activity activity) {
        this.activity = activity;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    protected static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    protected static void postDelayed(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /** The placeholder view, built on first use. */
    protected View placeholderView() {
        if (placeholderView == null) {
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            TextView view = new TextView(activity);
            view.setText("广告");
            view.setTextColor(Color.WHITE);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setBackgroundColor(0xFF1E3A8A);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, padding, padding, padding);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onPlaceholderAttached();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            placeholderView = view;
        }
        return placeholderView;
    }

    /** Runs each time the placeholder view is attached to a window. */
    protected void onPlaceholderAttached() {
    }
}
