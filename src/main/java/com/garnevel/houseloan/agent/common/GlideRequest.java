/*
 * Extends Glide's RequestBuilder with placeholder and error setters that take resource ids and
 * return this type, so chained calls keep the subclass.
 */
package com.garnevel.houseloan.agent.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * GlideRequestManager 返回的请求：在 RequestBuilder 上加 placeholder/error。
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Writes the updated options back onto the builder before returning it, so the setting
        // reaches the request later built from this builder.
        requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        requestOptions = getMutableOptions().error(resourceId);
        return this;
    }
}
