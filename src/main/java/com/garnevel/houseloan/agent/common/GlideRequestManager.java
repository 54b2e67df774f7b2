/*
 * Overrides as so every request builder it creates is a GlideRequest, and narrows the two load
 * overloads to that type.
 */
package com.garnevel.houseloan.agent.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Glide 的 RequestManager，请求返回 GlideRequest（可链式设置 placeholder/error）。
 * 由 com.bumptech.glide.GeneratedAppGlideModuleImpl 的工厂创建，Glide.with(...) 返回的就是它。
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed request goes through here, which is why the casts in the load overloads
        // hold.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(String string) {
        // The parent load builds its request through the overridden as with Drawable, so the
        // returned builder is a GlideRequest and the cast does not fail.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }
}
