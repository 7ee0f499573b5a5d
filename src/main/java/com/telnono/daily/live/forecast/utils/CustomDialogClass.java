/*
 * Dialog that, once created, drops its title bar, inflates R.layout.lout_loader, clears the window
 * background and sets up an AVLoadingIndicatorView from that layout.
 */
package com.telnono.daily.live.forecast.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.daily.live.forecast.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Loading dialog with a transparent background and a cube-transition indicator. Only one
 * constructor sets activity and only the other sets ctx, so one of them is always null.
 */
public class CustomDialogClass extends Dialog {

    public Activity activity;
    public Dialog dialog;
    ImageView img_close;
    TextView tvLoaderName;
    String loaderName;
    AVLoadingIndicatorView avi;
    public Context ctx;


    public CustomDialogClass(Activity activity, String loaderName) {
        super(activity);
        this.activity = activity;
        // dialog points back at this same instance, so holders of the field and of the object
        // share one dialog.
        this.dialog = this;
        this.loaderName = loaderName;
    }

    public CustomDialogClass(Context context, String loaderName) {
        super(context);
        this.ctx = context;
        this.dialog = this;

        this.loaderName = loaderName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lout_loader);
        // A transparent window background leaves only the layout's own views visible around the
        // indicator.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        avi = findViewById(R.id.avi);
        // The indicator is picked by its class name as a string, which the library resolves at
        // runtime.
        avi.setIndicator("CubeTransitionIndicator");
        avi.requestFocusFromTouch();
    }
}
