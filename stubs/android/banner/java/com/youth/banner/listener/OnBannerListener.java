// Small working replacement for the youth Banner 1.4.x (com.youth.banner), which no registry here serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the page at this position of the image list. */
    void OnBannerClick(int position);
}
