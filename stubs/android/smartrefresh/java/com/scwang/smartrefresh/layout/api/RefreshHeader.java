// Small working replacement for SmartRefreshLayout 1.0.x, which no registry here serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/** A pull-down header; SmartRefreshLayout takes a child implementing this as its header. */
public interface RefreshHeader extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the header is measured: its height and how far beyond it the user may pull. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** The user's finger moves the header; percent is offset / height. */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** The header moves by itself after release. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /** Refreshing starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Refreshing ends; returns how long (ms) to keep the header open. */
    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
