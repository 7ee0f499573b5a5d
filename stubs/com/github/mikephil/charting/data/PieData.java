// Stand-in for MPAndroidChart's PieData which is not served by any registry here;
// it holds one data set; value labels are not drawn by the stand-in PieChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter valueFormatter) {
    }

    public void setValueTextSize(float valueTextSize) {
    }
}
