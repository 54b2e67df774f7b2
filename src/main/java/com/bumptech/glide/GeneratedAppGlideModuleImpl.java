/*
 * Gives Glide an app-level module that excludes no other module and builds every request manager
 * with GlideRequestManager's constructor, so the request managers Glide hands out through
 * with(...) are that subclass.
 */
package com.bumptech.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.garnevel.houseloan.agent.common.GlideRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor would generate (no processor
 * runs in this build). Glide 4.8.0 loads it by this name through reflection; its factory makes
 * Glide.with(...) return the app's GlideRequestManager, as common.GlideUtils expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    public GeneratedAppGlideModuleImpl() {
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set filters no discovered module out, so every module Glide finds is applied.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's single build method, so each build passes
        // Glide's arguments straight to a new GlideRequestManager.
        return GlideRequestManager::new;
    }
}
