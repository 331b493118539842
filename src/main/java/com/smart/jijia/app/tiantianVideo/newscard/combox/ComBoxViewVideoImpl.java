/*
 * Video variant of the bottom bar whose secondary text shows, in order of priority, an ad label, a
 * tag, or a formatted play count next to an icon. Play counts above 100000 use a highlight color
 * that is also tinted onto the icon. The last color applied this way is cached in
 * mCurPlayCountColor so repeated binds skip recoloring, and branches that set the default color
 * directly reset that cache to 0.
 */
package com.smart.jijia.app.tiantianVideo.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.baiducpu.FeedParseHelper;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {

    /**
     * Set after super() returns, so it is still 0 while setupViews runs; nothing there reads it.
     */
    protected int mDefTextColor;
    protected int mCurPlayCountColor;
    @NonNull
    private View mIvPlayCount;

    public ComBoxViewVideoImpl(Context context, ViewGroup parent) {
        super(context, parent);
        mDefTextColor = context.getResources().getColor(R.color.smart_info_gray);
    }

    /**
     * Does nothing when textColor equals the cached value; otherwise it colors the text and tints
     * the icon background, then records the color.
     */
    private void setPlayCountColor(@NonNull TextView textView, @NonNull View playCountView, int textColor) {
        if (mCurPlayCountColor != textColor) {
            mCurPlayCountColor = textColor;
            ViewUtils.setTextColor(textView, textColor);
            playCountView.setBackgroundTintList(ColorStateList.valueOf(textColor));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    /**
     * Example: readCount 250000 with empty tag and no ad shows the formatted count with the icon
     * in the highlight color; 5000 shows it in default gray; 0 clears the text and hides the icon.
     */
    @Override
    public void setTextParams(String tagText, boolean isAd, int readCount) {
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            // Without this reset, a highlighted count followed by a tag and then another
            // highlighted count would match the stale cache and leave the text gray.
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (!TextUtils.isEmpty(tagText)) {
            ViewUtils.setText(mTvSecond, tagText);
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (readCount > 0) {
            ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(readCount));
            ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
            // highlight play counts above 100000
            int textColor = readCount > 100000 ? 0xffef3737 : mDefTextColor;
            setPlayCountColor(mTvSecond, mIvPlayCount, textColor);
        } else {
            ViewUtils.setText(mTvSecond, null);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parent) {
        super.setupViews(context, parent);
        mIvPlayCount = parent.findViewById(R.id.iv_play_count);
    }
}
