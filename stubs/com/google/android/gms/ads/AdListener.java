// Stand-in for the ads SDK's listener (an ad service, not served here). The SDK calls these on
// ad events; with no ad server, only a caller that acts as the SDK calls them.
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
