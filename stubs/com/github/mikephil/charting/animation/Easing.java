// Stand-in for MPAndroidChart's Easing which is not served by any registry here;
// only the option the app passes.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
