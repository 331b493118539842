/*
 * Adds no code: the SDK footer view takes on the pure-info FooterUIHandler type so the pure-info
 * list accepts it.
 */
package com.smart.system.pureinfo.ui;

import android.content.Context;

/**
 * The news SDK's load-more footer (progress bar and message) serving the pure-info list.
 */
public class LoadMoreView extends com.smart.jijia.android.tiantianVideo.newscard.view.LoadMoreView
        implements FooterUIHandler {

    public LoadMoreView(Context context) {
        super(context);
    }
}
