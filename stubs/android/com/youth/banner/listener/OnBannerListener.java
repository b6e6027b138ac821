// Stand-in for the youth banner library, 1.x API (not served by any registry): a tap on a banner
// image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
