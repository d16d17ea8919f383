// Stand-in for the ads SDK's full-screen ad (an ad service, not served here): there is no ad
// server, so loadAd answers as for a filled ad, with onAdLoaded() on the main looper a moment
// later. There is no ad screen to wait on either, so show() gives the listener onAdOpened() and
// then onAdClosed(), on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    public final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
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

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(adListener::onAdLoaded, AdRequest.ANSWER_DELAY_MILLIS);
    }

    /**
     * Always reports opened then closed, even before a load; the SDK shows nothing for an ad not
     * yet loaded.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
