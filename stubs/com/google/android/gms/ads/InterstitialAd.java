// Stand-in for the ads SDK's full-screen ad (an ad service, not served here): loadAd records the
// request and, as with no ad server, answers nothing; show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public final Context context;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest lastRequest;
    private int showCount;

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

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public int getShowCount() {
        return showCount;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public void show() {
        showCount++;
    }
}
