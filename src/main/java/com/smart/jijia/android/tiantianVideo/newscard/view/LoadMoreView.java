/*
 * A centered horizontal footer row that the adapter drives through FooterUIHandler:
 * loadingMoreStart shows a spinner with loading text, and loadingMoreEnd hides the spinner and
 * shows the given message.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;

/**
 * 分页加载View
 *
 */
public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {

	public ProgressBar progressBar;
	public TextView    tvMsg;

	public LoadMoreView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Minimum height from a resource, so the row keeps its size when the spinner is gone.
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height));
		LinearLayout.inflate(context, R.layout.smart_info_rv_item_load_more, this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tvMsg = (TextView) findViewById(R.id.tvMsg);
	}

	@Override
	public void loadingMoreStart() {
		progressBar.setVisibility(VISIBLE);
		tvMsg.setText("努力加载中...");
	}

	@Override
	public void loadingMoreEnd(String msg) {
		// GONE rather than INVISIBLE frees the spinner's space, so the message re-centers on its
		// own.
		progressBar.setVisibility(GONE);
		tvMsg.setText(msg);
	}
}
