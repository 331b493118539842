/*
 * A RelativeLayout that installs a click listener for both of its constructors; while mIsFirstDown
 * is true, each click sets the background to the card item background colour resource.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.app.tiantianVideo.R;

public class CardsItemBackgroudLayout extends RelativeLayout {
	private boolean mIsFirstDown = true;

	public CardsItemBackgroudLayout(Context context) {
		// Delegating to the two-argument constructor makes init run on both creation paths.
		this(context, null);
	}

	private void init() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsFirstDown) {
					setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
				}
			}
		});
	}

	public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}
}
