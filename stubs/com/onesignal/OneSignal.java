// Stand-in for the push-notification SDK's entry point (its real build needs the pre-AndroidX
// support libraries). Holds only what SplashActivity calls; it registers with no push server.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        public final Context context;
        public OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }
    }
}
