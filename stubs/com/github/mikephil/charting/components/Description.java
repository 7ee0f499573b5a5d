// Stand-in for MPAndroidChart's Description which is not served by any registry here;
// the stand-in PieChart draws none, so it only takes the enabled flag.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
