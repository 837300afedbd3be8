// Stand-in for the ad SDK (no registry serves it): see the README.
package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the ad SDK, which no registry serves: it shows no ads and only records the call.
 */
public final class StartAppSDK {
    public static String appId;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }
}
