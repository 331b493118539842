/*
 * Builds its list-item layout in code and fills it from an AdSdkNativeAd through fillAdData. A tap
 * on the close button reports a removal to the listener. A tap anywhere else on the view goes to
 * the ad data's handleClick and is then reported as an ad click. Until fillAdData has run, such a
 * tap reaches only the listener.
 */
package com.smart.jijia.android.tiantianVideo.ui.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.AdSdkNativeAd;
import com.smart.jijia.android.tiantianVideo.entity.TextSize;
import com.smart.system.advertisement.AdBaseData;

/**
 * Native ad drawn as a list item: title on the left, picture on the right, "广告" label and a
 * close button under the title.
 */
public class ImgTxtAdView extends AbsNativeAdView implements View.OnClickListener {

    private final TextView mTvTitle;
    private final TextView mTvLabel;
    private final TextView mBtnClose;
    private final ImageView mIvImage;
    private AdBaseData mAdData;

    public ImgTxtAdView(Context context) {
        super(context);
        // Sizes below are in dp converted to pixels; at density 3, for example, the 12 dp padding
        // is 36 px and the picture is 336 by 222 px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        int padding = (int) (12 * density);
        root.setPadding(padding, padding, padding, padding);
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(17);
        mTvTitle.setMaxLines(2);
        left.addView(mTvTitle);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mTvLabel = new TextView(context);
        mTvLabel.setText("广告");
        mTvLabel.setTextSize(12);
        mTvLabel.setTextColor(Color.GRAY);
        // Zero width with weight 1 lets the label take the row's spare width, which pushes the
        // close button to the right end.
        bar.addView(mTvLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mBtnClose = new TextView(context);
        mBtnClose.setText("×");
        mBtnClose.setTextColor(Color.GRAY);
        mBtnClose.setOnClickListener(this);
        bar.addView(mBtnClose);
        left.addView(bar);
        // The text column takes all the width left after the fixed-size picture.
        root.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mIvImage = new ImageView(context);
        mIvImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(mIvImage, new LinearLayout.LayoutParams((int) (112 * density), (int) (74 * density)));
        addView(root);
        // With a listener on the whole view, any tap outside the close button counts as an ad
        // click; the close button's own listener takes its taps first.
        setOnClickListener(this);
    }

    public void fillAdData(AdSdkNativeAd adSdkNativeAd) {
        mAdData = adSdkNativeAd.getAdData();
        mTvTitle.setText(mAdData.getTitle());
        // Glide ties the load to this view's context and replaces any earlier request on mIvImage,
        // so a reused view shows the new picture.
        Glide.with(getContext()).load(mAdData.getImageUrl()).into(mIvImage);
    }

    public void setTextSize(TextSize titleSize, TextSize labelSize) {
        CommonUtils.setTextSize(mTvTitle, titleSize);
        CommonUtils.setTextSize(mTvLabel, labelSize);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnClose) {
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        } else {
            if (mAdData != null) {
                // Receives this whole view, since only it and the close button have click
                // listeners.
                mAdData.handleClick(v);
            }
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onAdClick();
            }
        }
    }
}
