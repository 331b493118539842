/*
 * A card page that embeds the NovelSDK novel fragment inside itself, using its own generated view
 * id as the fragment container. The fragment is added on the first call of createTTNewsIfNeed that
 * comes after show and while the view is attached to a window. Either show or onAttachedToWindow
 * can make that call.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bytedance.novel.pangolin.NovelSDK;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;

public class TTNovelCardView extends AbsNewsCardView {
    public static final String TAG = "TTNovelCardView";

    private ChannelBean mChannelResp;
    private boolean mShowCalled = false;
    /**
     * Set only after the transaction is committed, so a second show or re-attach does not add
     * another fragment.
     */
    private boolean mNovelFragmentAttached = false;

    public TTNovelCardView(Context context, MultiChannel multiChannel, SmartInfoPage fromPage) {
        super(context, multiChannel, fromPage);

        mChannelResp = multiChannel.getFirstChannel();
        // The fragment manager finds the container by this id, so the id must be unique within the
        // Activity.
        setId(ViewUtils.generateViewId());

        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
    }

    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }

        if (mNovelFragmentAttached) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mNovelFragmentAttached");
            return;
        }

        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }

        // Only a FragmentActivity has a support fragment manager. With any other context nothing
        // is added and the flag stays false, so later calls try again. commitAllowingStateLoss
        // lets the add proceed even after the Activity has saved its state, but the add can then
        // be lost when that state is restored.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .add(getId(), NovelSDK.INSTANCE.getNovelFragment(), "novel")
                    .commitAllowingStateLoss();
            mNovelFragmentAttached = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    @Override
    public void show(boolean isForeground) {
        super.show(isForeground);
        mShowCalled = true;
        createTTNewsIfNeed();
    }

}
