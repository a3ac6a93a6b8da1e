// Stand-in for Banner (com.youth.banner:banner, not served): told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
