/*
 * A card that hosts the novel SDK's fragment directly inside itself. The fragment is added once,
 * and only after show has been called and the view is attached, since the FragmentManager needs
 * the container id to be in the window's view hierarchy. show and onAttachedToWindow both try, so
 * the later of the two performs the add.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bytedance.novel.pangolin.NovelSDK;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.widget.ViewUtils;

public class TTNovelCardView extends AbsNewsCardView {
    public static final String TAG = "TTNovelCardView";
    private ChannelBean mChannelResp;
    private boolean mShowCalled = false;
    private boolean mNovelFragmentAttached = false;

    public TTNovelCardView(Context ctx, MultiChannel multiChannel, SmartInfoPage pager) {
        super(ctx, multiChannel, pager);
        mChannelResp = multiChannel.getFirstChannel();
        // This generated id is the container id passed to the fragment transaction below.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    @Override
    public void show(boolean fromOtherCard) {
        super.show(fromOtherCard);
        mShowCalled = true;
        createTTNewsIfNeed();
    }

    /**
     * show已调用且View已attach时, 才添加小说Fragment.
     * 需要延后加载
     */
    private void createTTNewsIfNeed() {
        if(!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        //已经加载了
        if (mNovelFragmentAttached) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mNovelFragmentAttached");
            return ;
        }
        if(!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        // Without a FragmentActivity context nothing is added and the flag stays false, so later
        // calls try again.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity)getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .add(getId(), NovelSDK.INSTANCE.getNovelFragment(), "novel")
                    .commitAllowingStateLoss();

            mNovelFragmentAttached = true;
        }
    }
}
