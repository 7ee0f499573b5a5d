/*
 * Lays out a horizontal row of equal-width columns, one per BarData item. The constructor reads
 * styled attributes into fields, with density-scaled defaults. setDataList and setMaxValue only
 * store values, and nothing appears until build runs, which throws away all columns and rebuilds
 * them from the current list. Each column stacks a pin text, a ProgressBar that fills upward, and
 * a title. The fill is the value times 100, clamped to the range 0 to maxValue times 100.
 */
package com.velvonex.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of vertical bars. Each bar is a column with a pin showing its text on top, a progress bar
 * filled from the bottom by barValue / maxValue, and a title under it. The bars share the width
 * evenly.
 */
public class ChartProgressBar extends LinearLayout {

    /**
     * Starts empty, so build before setDataList adds no bars.
     */
    private ArrayList<BarData> dataList = new ArrayList<>();
    private float maxValue;
    private int barWidth, barHeight, titleMarginTop;
    private float titleTxtSize, pinTxtSize;
    private int emptyColor, progressColor;
    private int pinTextColor, pinBackgroundColor, titleColor;
    private int pinPaddingTop, pinPaddingBottom, pinPaddingStart, pinPaddingEnd;
    private int pinMarginTop, pinMarginBottom, pinMarginStart, pinMarginEnd;
    private Drawable pinDrawable;

    /**
     * The shorter constructors chain down to the three-argument one, with null attributes and no
     * default style.
     */
    public ChartProgressBar(Context context) {
        this(context, null);
    }

    public ChartProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // These factors scale the defaults. At density 2 the default bar becomes 24 px wide and
        // 240 px high.
        float dp = getResources().getDisplayMetrics().density;
        float sp = getResources().getDisplayMetrics().scaledDensity;
        // With null attrs, as the one-argument constructor passes, every field gets its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChartProgressBar, defStyleAttr, 0);
        maxValue = a.getFloat(R.styleable.ChartProgressBar_hdMaxValue, 10f);
        barWidth = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdBarWidth, (int) (12 * dp));
        barHeight = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdBarHeight, (int) (120 * dp));
        emptyColor = a.getColor(R.styleable.ChartProgressBar_hdEmptyColor, color(R.color.empty));
        progressColor = a.getColor(R.styleable.ChartProgressBar_hdProgressColor, color(R.color.progress));
        pinTextColor = a.getColor(R.styleable.ChartProgressBar_hdPinTextColor, color(R.color.pin_text));
        pinBackgroundColor = a.getColor(R.styleable.ChartProgressBar_hdPinBackgroundColor, color(R.color.pin_background));
        titleColor = a.getColor(R.styleable.ChartProgressBar_hdBarTitleColor, color(R.color.bar_title_color));
        pinPaddingTop = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdPinPaddingTop, (int) (2 * dp));
        pinPaddingBottom = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdPinPaddingBottom, (int) (2 * dp));
        pinPaddingStart = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdPinPaddingStart, (int) (4 * dp));
        pinPaddingEnd = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdPinPaddingEnd, (int) (4 * dp));
        pinMarginTop = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdPinMarginTop, 0);
        pinMarginBottom = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdPinMarginBottom, (int) (4 * dp));
        pinMarginStart = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdPinMarginStart, 0);
        pinMarginEnd = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdPinMarginEnd, 0);
        titleMarginTop = a.getDimensionPixelSize(R.styleable.ChartProgressBar_hdBarTitleMarginTop, (int) (6 * dp));
        titleTxtSize = a.getDimension(R.styleable.ChartProgressBar_hdBarTitleTxtSize, 12 * sp);
        pinTxtSize = a.getDimension(R.styleable.ChartProgressBar_hdPinTxtSize, 10 * sp);
        pinDrawable = a.getDrawable(R.styleable.ChartProgressBar_hdPinDrawable);
        // Recycled only after every read, since a TypedArray must not be used once recycled.
        a.recycle();
        // Falls back to the library's own pin shape when the attribute is absent.
        if (pinDrawable == null) {
            pinDrawable = ContextCompat.getDrawable(context, R.drawable.pin_shape);
        }
    }

    private int color(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * Stores the caller's list itself; changes to it show only after the next build.
     */
    public void setDataList(ArrayList<BarData> dataList) {
        this.dataList = dataList;
    }

    /**
     * Takes effect at the next build.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void build() {
        // Clearing first means repeated builds replace the bars instead of adding more.
        removeAllViews();
        for (BarData data : dataList) {
            // Width 0 with weight 1 gives every column an equal share of the row's width.
            addView(makeBar(data), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private View makeBar(BarData data) {
        Context ctx = getContext();
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView pin = new TextView(ctx);
        pin.setText(data.getPinText());
        pin.setTextColor(pinTextColor);
        pin.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinTxtSize);
        pin.setGravity(Gravity.CENTER);
        if (pinDrawable != null) {
            // A new, mutated drawable per pin, so the colour filter does not tint other pins that
            // share the same constant state.
            Drawable bg = pinDrawable.getConstantState().newDrawable().mutate();
            // SRC_IN keeps the shape's outline and paints it in the pin background colour.
            bg.setColorFilter(pinBackgroundColor, PorterDuff.Mode.SRC_IN);
            pin.setBackground(bg);
        }
        // Relative padding, so start and end swap in right-to-left layouts.
        pin.setPaddingRelative(pinPaddingStart, pinPaddingTop, pinPaddingEnd, pinPaddingBottom);
        LayoutParams pinParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pinParams.setMargins(0, pinMarginTop, 0, pinMarginBottom);
        pinParams.setMarginStart(pinMarginStart);
        pinParams.setMarginEnd(pinMarginEnd);
        column.addView(pin, pinParams);

        // A horizontal progress bar whose fill is clipped from the bottom, so it grows upwards.
        ProgressBar bar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        // BOTTOM gravity with VERTICAL clipping reveals the fill from the bottom edge up as the
        // level rises.
        ClipDrawable fill = new ClipDrawable(new ColorDrawable(progressColor), Gravity.BOTTOM, ClipDrawable.VERTICAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(emptyColor), fill});
        // These ids let ProgressBar find its background and progress layers.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        bar.setProgressDrawable(layers);
        // Values are scaled by 100 so two decimal places survive integer progress. With maxValue
        // 10 the max is 1000, and barValue 3.456 becomes 345.
        int max = (int) (maxValue * 100);
        bar.setMax(max);
        // Clamped to the range 0 to max. With maxValue 10, a value of 12 shows a full bar and a
        // negative value shows an empty one.
        bar.setProgress(Math.max(0, Math.min(max, (int) (data.getBarValue() * 100))));
        column.addView(bar, new LayoutParams(barWidth, barHeight));

        TextView title = new TextView(ctx);
        title.setText(data.getBarTitle());
        title.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTxtSize);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the top margin is set, which spaces the title below the bar.
        titleParams.topMargin = titleMarginTop;
        column.addView(title, titleParams);

        return column;
    }
}
