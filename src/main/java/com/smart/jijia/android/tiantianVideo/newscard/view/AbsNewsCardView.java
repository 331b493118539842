/*
 * Base view for cards shown in the info page. The channel, the page and the position id are fixed
 * at construction. Two flags, resumed and foreground, are set by show and cleared by hide. The
 * other lifecycle methods are empty hooks that subclasses override, and the deprecated ones do
 * nothing here.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;

public abstract class AbsNewsCardView extends RelativeLayout {
    private final String mPositionId;
    protected final SmartInfoPage mSmartInfoPage;
    protected final MultiChannel mMultiChannel;
    /**
     * Only show and hide write these flags, and show sets resumed whenever it sets foreground; so
     * a card can be resumed but not foreground (show(false)), never the reverse.
     */
    private boolean mIsResume = false;
    private boolean mIsForeground = false;

    public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context);
        // The position id is read once here, so getPositionId keeps returning this value even if
        // the channel later reports another.
        mPositionId = multiChannel.getPositionId();
        mSmartInfoPage = smartInfoPage;
        mMultiChannel = multiChannel;
    }

    @Deprecated
    public void create() {
    }

    public void onCardCreateNoLoad(){};

    @NonNull
    public MultiChannel getMultiChannel() {
        return mMultiChannel;
    }

    @NonNull
    public final String getPositionId() {
        return mPositionId;
    }

    @Deprecated
    public void resume() {
    }

    /**
     * Subclasses that override show or hide must call super to keep isCardResume and
     * isCardForeground accurate.
     */
    public void show(boolean isForeground) {
        mIsForeground = isForeground;
        mIsResume = true;
    }

    public void hide() {
        mIsResume = false;
        mIsForeground = false;
    }

    public void destroy() {
    }

    /**
     * Returning false reports that the card did not consume the back press.
     */
    public boolean onBackPressed(boolean isDoubleClick) {
        return false;
    }

    public void setDarkMode(boolean darkMode) {
    }

    @Deprecated
    public void pause() {
    }

    @Deprecated
    public void stop() {
    }

    public void releaseCard(){};

    /**
     * 卡片是否处于前台
     */
    public final boolean isCardForeground() {
        return mIsForeground;
    }

    /**
     * 卡片是否处于Resume状态
     */
    public final boolean isCardResume() {
        return mIsResume;
    }

    public void onRequestPermissionsResult(int requestCode, String[] paramValue, int[] paramValueGrantResult) {
    }

}
