/*
 * A footer row for load-more lists: horizontal, centred, with a minimum height from resources,
 * holding a progress bar and a message text inflated from a layout. loadingMoreStart shows the
 * spinner with a loading message. loadingMoreEnd hides the spinner and shows whatever message the
 * caller passes.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R$dimen;
import com.smart.jijia.app.tiantianVideo.R$id;
import com.smart.jijia.app.tiantianVideo.R$layout;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(getResources().getDimensionPixelSize(R$dimen.smart_info_bottom_loading_height));
        inflate(context, R$layout.smart_info_rv_item_load_more, this);
        progressBar = (ProgressBar) findViewById(R$id.progressBar);
        tvMsg = (TextView) findViewById(R$id.tvMsg);
    }

    @Override
    public void loadingMoreEnd(String msg) {
        // GONE rather than INVISIBLE frees the spinner's space, so the centred row holds only the
        // message.
        progressBar.setVisibility(GONE);
        tvMsg.setText(msg);
    }

    @Override
    public void loadingMoreStart() {
        progressBar.setVisibility(VISIBLE);
        tvMsg.setText("努力加载中...");
    }
}
