// Stand-in for the ads SDK's request (an ad service, not served here).
package com.google.android.gms.ads;

public final class AdRequest {
    /** How long the stand-in takes to answer a load, as the SDK answers after a network round trip. */
    static final long ANSWER_DELAY_MILLIS = 500;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
