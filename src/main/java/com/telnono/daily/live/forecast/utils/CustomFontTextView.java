/*
 * TextView that loads a typeface from the app's assets, taking the asset path from index 0 of the
 * CustomFontTextView styleable when inflated from XML; the single-argument constructor skips that
 * lookup and keeps the default typeface.
 */
package com.telnono.daily.live.forecast.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.telnono.daily.live.forecast.R;

public class CustomFontTextView extends TextView {

    private static final String TAG = "TextView";

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCustomFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);

        // Index 0 is the first attribute of the styleable; if it is unset this yields null, and
        // any failure to load is caught in the overload below.
        String customFont = ta.getString(0);

        setCustomFont(context, customFont);
        // The TypedArray is recycled only after its value has been read out, since it must not be
        // touched afterwards.
        ta.recycle();
    }

    /**
     * Returns false and leaves the current typeface unchanged when loading fails; being public, it
     * also lets callers switch the font at runtime.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
