// Stand-in for MPAndroidChart's Description which is not served by any registry here;
// it only keeps the enabled flag.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
