// Stand-in for youth banner 1.x (com.youth.banner, not served; 2.x is AndroidX and has another API):
// a click on a slide.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
