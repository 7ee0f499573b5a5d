// Stand-in for the ad module's GoogleAds caller (an ads service library) which is not served by
// any registry here; it keeps the call sites and shows no ad.
package com.admodule.caller;

public class GoogleAds {

    public static void interstitialAds(int position) {
        // No ads in this build.
    }
}
