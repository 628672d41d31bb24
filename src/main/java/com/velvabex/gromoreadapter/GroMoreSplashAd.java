/*
 * Shows a splash ad inside an overlay that covers the activity and displays the app icon and name
 * while the ad loads. show adds the overlay once and then reuses it. It hides the ad area, creates
 * a new splash ad and starts loading. On load success, showSplash reveals the ad area on the game
 * activity's UI thread and places the ad in it. Dismiss and skip both end through onAdClosed, and
 * load, show and timeout failures through onAdError. Both paths hide the overlay, and unlike the
 * other formats nothing is reloaded.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.R;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;
import com.velvabex.sdkmanager.ad.base.BaseSplashAd;

public class GroMoreSplashAd extends BaseSplashAd implements GMSplashAdLoadCallback, GMSplashAdListener {

  private GMSplashAd splashAd;
  private View splashView;

  private void showSplash() {
    // Runs only after a successful load, and show sets splashAd before loading starts.
    splashView.findViewById(com.velvabex.sdkmanager.R.id.ad_layout).setVisibility(View.VISIBLE);
    ViewGroup adContainer = splashView.findViewById(com.velvabex.sdkmanager.R.id.ad_container);
    splashAd.showAd(adContainer);
    KLog.d("test", "show splash");
  }

  @Override
  protected void onAdClosed() {
    super.onAdClosed();
    // splashView is still null if this runs before show has ever inflated the overlay.
    if (splashView != null) {
      splashView.setVisibility(View.GONE);
    }
  }

  @Override
  public void init(String adPosId) {
    this.adPosId = adPosId;
  }

  @Override
  protected void onAdError(int errCode, String errMessage) {
    super.onAdError(errCode, errMessage);
    KLog.d("GroMore", "SplashAd on error %d %s", errCode, errMessage);
    if (splashView != null) {
      splashView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAdClicked() {
    super.onAdClicked();
  }

  @Override
  public void onAdDismiss() {
    onAdClosed();
  }

  @Override
  public void onAdLoadTimeout() {
    // Timeouts are reported with code -1 so they share the error path.
    onAdError(-1, "Load AD Time out.");
  }

  @Override
  public void onAdShow() {
    earnAmount = (int) Math.max(0, Float.parseFloat(splashAd.getShowEcpm().getPreEcpm()));
    onAdShown();
  }

  @Override
  public void onAdShowFail(AdError adError) {
    onAdError(adError.code, adError.message);
  }

  @Override
  public void onAdSkip() {
    onAdClosed();
  }

  @Override
  public void onSplashAdLoadFail(AdError adError) {
    onAdError(adError.code, adError.message);
  }

  @Override
  public void onSplashAdLoadSuccess() {
    onAdLoaded();
    SDKManager.getGameActivity().runOnUiThread(this::showSplash);
  }

  @Override
  public void show(Activity activity, AdListener listener) {
    this.listener = listener;
    // Inflating only once keeps repeated show calls from stacking overlays on the content view.
    if (splashView == null) {
      splashView = View.inflate(activity, R.layout.splash_ad_container, null);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      layoutParams.gravity = Gravity.CENTER;
      splashView.setLayoutParams(layoutParams);
      activity.addContentView(splashView, layoutParams);
      ImageView iconView = splashView.findViewById(R.id.app_icon);
      iconView.setImageDrawable(Utils.getAppIcon());
      TextView nameView = splashView.findViewById(R.id.app_name);
      nameView.setText(Utils.getAppName(activity.getApplication()));
    }
    // The ad area stays invisible but keeps its space until showSplash makes it visible.
    // bringToFront keeps the overlay above sibling views added after it.
    splashView.findViewById(com.velvabex.sdkmanager.R.id.ad_layout).setVisibility(View.INVISIBLE);
    splashView.setVisibility(View.VISIBLE);
    splashView.bringToFront();
    // Each show builds a new ad object, so splashAd always holds the latest request.
    splashAd = new GMSplashAd(activity, adPosId);
    splashAd.setAdSplashListener(this);

    GMAdSlotSplash slotSplash;
    slotSplash = new GMAdSlotSplash.Builder().setImageAdSize(1080, 1920).setSplashPreLoad(true)
        .setMuted(false).setVolume(1.0f).setTimeOut(300000).
                    setSplashButtonType(2).setDownloadType(1)
            .build();
    splashAd.loadAd(slotSplash, this);
  }
}
