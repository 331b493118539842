/*
 * A footer row implementing FooterUIHandler: a horizontal, centred layout with a minimum height
 * from resources that inflates a progress bar and a message text. loadingMoreStart shows the
 * spinner with a loading message; loadingMoreEnd hides it and shows whatever message the caller
 * passes, such as the done text from HotWordsCardView.
 */
package com.android.jijia.tiantianVideo.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.jijia.tiantianVideo.R$dimen;
import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.R$layout;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {

    public ProgressBar progressBar;
    public TextView tvMsg;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int myHeight = getResources().getDimensionPixelSize(R$dimen.smart_info_bottom_loading_height);
        setMinimumHeight(myHeight);
        LinearLayout.inflate(context, R$layout.smart_info_rv_item_load_more, this);
        progressBar = (ProgressBar) findViewById(R$id.progressBar);
        tvMsg = (TextView) findViewById(R$id.tvMsg);
    }

    @Override
    public void loadingMoreStart() {
        progressBar.setVisibility(View.VISIBLE);
        tvMsg.setText("努力加载中...");
    }

    @Override
    public void loadingMoreEnd(String msg) {
        // GONE rather than INVISIBLE frees the bar's space, so the centred message moves into the
        // middle.
        progressBar.setVisibility(View.GONE);
        tvMsg.setText(msg);
    }
}
