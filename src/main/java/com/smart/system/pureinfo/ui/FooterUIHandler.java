package com.smart.system.pureinfo.ui;

import com.smart.jijia.android.tiantianVideo.newscard.view.BaseMultiItemAdapter;

/**
 * The load-more footer: loadingMoreStart() while a page loads, loadingMoreEnd(msg) after. The
 * news SDK's footer contract, under the name the pure-info list uses.
 */
public interface FooterUIHandler extends BaseMultiItemAdapter.FooterUIHandler {
}
