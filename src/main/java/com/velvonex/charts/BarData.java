package com.velvonex.charts;

/**
 * One bar of a ChartProgressBar: the title under the bar, the text of the pin above it and the
 * value that sets how far the bar is filled.
 */
public class BarData {

    private String barTitle;
    private String pinText;
    private float barValue;

    public String getBarTitle() {
        return barTitle;
    }

    public void setBarTitle(String barTitle) {
        this.barTitle = barTitle;
    }

    public String getPinText() {
        return pinText;
    }

    public void setPinText(String pinText) {
        this.pinText = pinText;
    }

    public float getBarValue() {
        return barValue;
    }

    public void setBarValue(float barValue) {
        this.barValue = barValue;
    }
}
