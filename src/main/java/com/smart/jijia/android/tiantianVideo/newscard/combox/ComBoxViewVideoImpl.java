/*
 * A video bar whose second text shows, in order of priority, the ad label, the caller's text, or a
 * formatted play count with a play-count icon. The play-count text and icon tint switch to a
 * highlight color above one hundred thousand plays. The last color applied is cached, so repeated
 * binds with the same color skip recoloring.
 */
package com.smart.jijia.android.tiantianVideo.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.baiducpu.FeedParseHelper;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {

    @NonNull
    private View mIvPlayCount;
    /**
     * mDefTextColor is read after super returns, so it is still 0 while setupViews runs.
     * mCurPlayCountColor starts at 0 and holds the color last passed to setPlayCountColor.
     */
    protected int mDefTextColor;
    protected int mCurPlayCountColor;

    public ComBoxViewVideoImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
        mDefTextColor = context.getResources().getColor(R.color.smart_info_gray);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    private void setPlayCountColor(@NonNull TextView tvPlayCount,
                                   @NonNull View ivPlayCount,
                                   int color) {
        // Text color and icon tint change together, and only when the requested color differs from
        // the cached one.
        if (mCurPlayCountColor != color) {
            mCurPlayCountColor = color;
            ViewUtils.setTextColor(tvPlayCount, color);
            ivPlayCount.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    public void setTextParams(String mBottomText, boolean isAd, int playCount) {
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (!TextUtils.isEmpty(mBottomText)) {
            ViewUtils.setText(mTvSecond, mBottomText);
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (playCount > 0) {
            ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(playCount));
            ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
            // 播放量超过十万时高亮显示
            int color = playCount > 100000 ? 0xFFEF3737 : mDefTextColor;
            setPlayCountColor(mTvSecond, mIvPlayCount, color);
        } else {
            ViewUtils.setText(mTvSecond, null);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @CallSuper
    @Override
    protected void setupViews(Context context, @NonNull ViewGroup parentView) {
        super.setupViews(context, parentView);
        mIvPlayCount = parentView.findViewById(R.id.iv_play_count);
    }
}
