/*
 * Empty AppGlideModule subclass that adds no options or components of its own.
 */
package com.telnono.daily.live.forecast.utils;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideApp extends AppGlideModule {
}
