// Stand-in for the ad SDK (no registry serves it): see the README.
package com.startapp.sdk.adsbase;

/**
 * Stand-in for the ad SDK, which no registry serves: there is no splash ad to disable.
 */
public final class StartAppAd {
    public static boolean splashDisabled;

    public static void disableSplash() {
        splashDisabled = true;
    }
}
