// Stand-in for the ads SDK's listener (an ad service, not served here). The stand-in's AdView and
// InterstitialAd call these on the main looper as the SDK does for a filled ad; onAdFailedToLoad
// is the SDK's error answer, which the stand-in never gives.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
