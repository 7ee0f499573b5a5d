// Stand-in for the ad module's ADCaller (an ads service library) which is not served by any
// registry here; it keeps the call sites and shows no ad.
package com.admodule;

import android.app.Activity;

public class ADCaller {

    private static ADCaller instance;

    public static ADCaller getInstance() {
        if (instance == null) {
            instance = new ADCaller();
        }
        return instance;
    }

    public void init(Activity activity) {
        // No ads in this build.
    }
}
