// Small working replacement for SmartRefreshLayout 1.0.x, which no registry here serves.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header moves while pulled: Translate slides in above the content, FixedBehind stays at the top behind it.
 * The ordinals are the values of the srlClassicsSpinnerStyle attribute.
 */
public enum SpinnerStyle {
    /**
     * Library's Scale, FixedFront, MatchLayout are absent.
     */
    Translate, FixedBehind
}
