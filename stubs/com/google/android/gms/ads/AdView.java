// Stand-in for the ads SDK's banner view (an ad service, not served here): there is no ad server,
// so loadAd answers as for a filled ad. A moment later, on the main looper, the view shows a plain
// box of its AdSize in one solid colour and the listener gets onAdLoaded().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private static final int PLACEHOLDER_COLOR = 0xFF90A4AE;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK throws IllegalStateException if ad size or unit ID is unset; this stub checks
     * neither, so a null size or listener throws later, inside the posted task.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            float density = getResources().getDisplayMetrics().density;
            View placeholder = new View(getContext());
            placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
            removeAllViews();
            addView(placeholder, new LayoutParams(Math.round(adSize.width * density),
                    Math.round(adSize.height * density), Gravity.CENTER_HORIZONTAL));
            adListener.onAdLoaded();
        }, AdRequest.ANSWER_DELAY_MILLIS);
    }
}
