// Small working replacement for SmartRefreshLayout 1.0.x, which no registry here serves.
package com.scwang.smartrefresh.layout.api;

/** What a header may ask of the layout that hosts it. */
public interface RefreshKernel {
    /** Fills the area the pulled header uncovers with this colour (0: nothing). */
    void requestDrawBackgroundForHeader(int backgroundColor);

    /** Measures the header again, e.g. after its text size changed. */
    void requestRemeasureHeightForHeader();
}
