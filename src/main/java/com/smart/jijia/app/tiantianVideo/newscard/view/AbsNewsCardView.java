/*
 * Base class for a channel card view. It keeps the channel, the page and the channel's position id
 * captured at construction. It gives subclasses empty lifecycle hooks to override and tracks two
 * flags that show and hide update. Subclasses that override show or hide must call super, or
 * isCardResume and isCardForeground will no longer match the card's state.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;

public abstract class AbsNewsCardView extends RelativeLayout {
    private final String mPositionId;
    protected final SmartInfoPage mSmartInfoPage;
    protected final MultiChannel mMultiChannel;

    private boolean mIsResume = false; // 是否在resume
    private boolean mIsForeground = false; // 是否显示在前台

    public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context);

        mPositionId = multiChannel.getPositionId();
        mSmartInfoPage = smartInfoPage;
        mMultiChannel = multiChannel;
    }

    @NonNull
    public MultiChannel getMultiChannel() {
        return mMultiChannel;
    }

    @NonNull
    public final String getPositionId() {
        return mPositionId;
    }

    @Deprecated
    public void create() {
    }

    public void destroy() {
    }

    public void onCardCreateNoLoad() {
    }

    @Deprecated
    public void pause() {
    }

    @Deprecated
    public void stop() {
    }

    public boolean onBackPressed(boolean isNavigationBack) {
        return false;
    }

    @Deprecated
    public void resume() {
    }

    public void hide() {
        mIsResume = false;
        mIsForeground = false;
    }

    public final boolean isCardForeground() {
        return mIsForeground;
    }

    public final boolean isCardResume() {
        return mIsResume;
    }

    /**
     * show always marks the card resumed but marks it foreground only when isLoadJs is true. So
     * show(false) leaves isCardResume true and isCardForeground false, and hide clears both.
     */
    public void show(boolean isLoadJs) {
        mIsForeground = isLoadJs;
        mIsResume = true;
    }

    public void releaseCard() {
    }

    // 权限请求结果
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    // 设置夜间模式
    public void setDarkMode(boolean isDarkMode){

    }
}
