/*
 * Shows a single native express ad inside a full-screen overlay layer added on top of the activity
 * content. load creates the hidden overlay and starts loadAd. A successful load records the ad's
 * eCPM, and renderAd takes its express view. show saves position and size, then on the UI thread
 * makes the overlay visible and attaches the view. If the ad arrives after show, renderAd repeats
 * show with the saved values. hide clears the overlay and starts the next load, and errors other
 * than 40006 schedule a reload whose wait grows by five seconds each time.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.Utils;
import com.velvabex.sdkmanager.ad.base.BaseNativeAd;

import java.util.List;
import java.util.Objects;

public class GroMoreNativeAd extends BaseNativeAd implements GMNativeAdLoadCallback, GMNativeAdListener {

  private Activity activity;
  private ViewGroup container;

  private GMUnifiedNativeAd nativeAd;
  private View adView;
  /**
   * This flag is true from the start of loadAd until a non-empty load result arrives. It stays
   * true while error retries are pending, so hide does not start a second load alongside them.
   */
  private boolean loading = false;
  private long retryDelay = 10000L;
  private int offsetX = 0;
  private int offsetY = 0;
  /**
   * A width or height of 0 means wrap content when the view is laid out.
   */
  private int width = 0;
  private int height = 0;

  private void resetAd() {
    container.setVisibility(View.GONE);
    container.removeAllViews();
    adView = null;
    if (!loading) {
      loadAd();
    }
  }

  private void renderAdView() {
    if (container == null) {
      return;
    }
    container.setVisibility(View.VISIBLE);
    // With no view yet, the overlay stays visible but empty; a view already on screen is not added
    // again.
    if (adView == null || adView.isShown()) {
      return;
    }
    int finalWidth = width == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : width;
    int finalHeight = height == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : height;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(finalWidth, finalHeight);
    // With bottom-centre gravity the offsets are measured from the bottom edge. An offsetY of 50
    // gives translationY -50, which lifts the view 50 pixels up.
    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    container.removeAllViews();
    container.addView(adView, layoutParams);
    adView.setTranslationX(offsetX);
    adView.setTranslationY(-offsetY);
  }

  private void loadAd() {
    loading = true;
    nativeAd = new GMUnifiedNativeAd(activity, adPosId);

    GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
        .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
        .setAdStyleType(1)
        .setImageAdSize(Math.min(Utils.getScreenWidthWithDP(activity), Utils.getScreenHeightWithDP(activity)), 0)
        .setAdCount(1)
        .build();

    nativeAd.loadAd(adSlot, this);
  }

  private void renderAd(GMNativeAd ad) {
    if (ad.hasDislike()) {
      ad.setDislikeCallback(activity, new GMDislikeCallback() {
        @Override
        public void onShow() {

        }

        @Override
        public void onSelected(int position, String value) {
          KLog.d("GroMore", "点击不喜欢按钮 %d %s", position, value);
        }

        @Override
        public void onCancel() {
          KLog.d("GroMore", "点击不喜欢按钮 取消");
        }

        @Override
        public void onRefuse() {
        }
      });
    }
    ad.setNativeAdListener(this);
    ad.render();
    adView = ad.getExpressView();
    // A visible overlay means show was called before a view was ready, so the saved geometry is
    // reused to attach the view now.
    if (container.getVisibility() == View.VISIBLE) {
      show(activity, offsetX, offsetY, width, height);
    }
  }

  @Override
  public void hide() {
    if (container != null && container.getVisibility() == View.VISIBLE) {
      // Removing views has to happen on the UI thread, so the reset is posted there.
      activity.runOnUiThread(this::resetAd);
    }
  }

  @Override
  protected void onAdError(int errCode, String errMessage) {
    super.onAdError(errCode, errMessage);

    KLog.d("GroMore", "NativeAd on error %d %s", errCode, errMessage);
    if (errCode == 40006) {
      return;
    }

    new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, retryDelay);
    retryDelay += 5000L;
  }

  @Override
  public void init(String adPosId) {
    this.adPosId = adPosId;
  }

  public void load(Activity activity, String adPosId) {
    init(adPosId);
    this.activity = activity;
    container = new FrameLayout(activity);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    container.setLayoutParams(layoutParams);
    activity.addContentView(container, layoutParams);
    container.setVisibility(View.GONE);
    loadAd();
  }

  @Override
  public void onAdClick() {
    onAdClicked();
  }

  @Override
  public void onAdLoaded(@NonNull List<GMNativeAd> list) {
    if (list.size() > 0) {
      onAdLoaded();
      retryDelay = 10000L;
      loading = false;
      earnAmount = (int) Math.max(0, Float.parseFloat(Objects.requireNonNull(list.get(0).getShowEcpm()).getPreEcpm()));
      renderAd(list.get(0));
    }
  }

  @Override
  public void onAdLoadedFail(@NonNull AdError adError) {
    onAdError(adError.code, adError.message);
  }

  @Override
  public void onAdShow() {
    onAdShown();
  }

  @Override
  public void show(Activity activity, int offsetX, int offsetY, int width, int height) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.width = width;
    this.height = height;
    // Reaches the UI thread through the activity saved by load, not the parameter, so load must
    // run before show.
    this.activity.runOnUiThread(this::renderAdView);
  }
}
