// Stand-in for MPAndroidChart's PercentFormatter which is not served by any registry here;
// the stand-in PieChart draws no value labels, so it only marks the choice.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
