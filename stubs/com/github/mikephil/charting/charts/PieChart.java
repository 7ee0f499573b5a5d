// Stand-in for MPAndroidChart's PieChart which is not served by any registry here;
// it draws each entry as a slice (its share of the sum times maxAngle, starting at rotationAngle)
// in the data set's colours, within a circle fitted to the view. No hole, labels, legend,
// touch or animation; the other settings are kept only as given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored in this stub; the library's PieChart shows slice values as percentages of the total
     * when this is set.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Ignored, so this stub always draws a solid pie; the library draws a centre hole by default,
     * coloured and sized by the setters below.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    /**
     * Only redraws at once; the library animates the slices in over durationMillis with the given
     * easing.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntryCount() == 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();
        float sum = 0f;
        for (PieEntry entry : entries) {
            sum += entry.getValue();
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (sum <= 0f || w <= 0f || h <= 0f) {
            return;
        }
        float r = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * maxAngle;
            if (!colors.isEmpty()) {
                paint.setColor(colors.get(i % colors.size()));
            }
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
