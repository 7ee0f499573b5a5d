package com.telnono.daily.live.forecast.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type that GlideRequests wraps plain options in.
 */
public final class GlideOptions extends RequestOptions {
}
