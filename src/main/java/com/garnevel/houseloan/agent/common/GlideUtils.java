/*
 * Static pass-throughs to Glide's entry points: cache directory lookup, access to the Glide
 * singleton, test-only setup and teardown, and request managers for different lifecycle hosts.
 * Each with… method casts the manager from Glide.with to GlideRequestManager, which throws
 * ClassCastException at runtime if the returned manager is not of that type.
 */
package com.garnevel.houseloan.agent.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Glide图片加载工具类
 * 封装常用的图片加载操作
 */
public final class GlideUtils {
    /**
     * The private constructor stops instantiation, since only the static methods are used.
     */
    private GlideUtils() {}

    @Nullable
    public static File getGlideCacheDir(@NonNull Context context) {
        // Glide can return null here when no cache directory is available, so callers must check
        // the result.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getGlideCacheFile(@NonNull Context context, @NonNull String fileName) {
        return Glide.getPhotoCacheDir(context, fileName);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Builds the singleton from the given builder, and is marked for test use only.
        Glide.init(context, builder);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDownGlide() {
        // Clears the singleton so that the next Glide.get builds a fresh instance.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequestManager withContext(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    @NonNull
    public static GlideRequestManager withActivity(@NonNull Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }

    @NonNull
    public static GlideRequestManager withFragmentActivity(@NonNull FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }

    @NonNull
    public static GlideRequestManager withFragment(@NonNull Fragment fragment) {
        // This overload takes the framework Fragment, while the one below takes the
        // support-library Fragment, so overload resolution is decided by the argument's static
        // type.
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager withFragment(@NonNull android.support.v4.app.Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager withView(@NonNull View view) {
        // Glide finds the hosting lifecycle through the given view.
        return (GlideRequestManager) Glide.with(view);
    }
}
