// Small working replacement for the youth Banner 1.4.x (com.youth.banner), which no registry here serves.
package com.youth.banner;

public class BannerConfig {
    /** Banner style without a built-in indicator (this replacement draws none). */
    public static final int NOT_INDICATOR = 0;
}
