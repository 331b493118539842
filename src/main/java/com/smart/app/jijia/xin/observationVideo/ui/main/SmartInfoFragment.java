/*
 * Hosts a news card pager view from the info stream library inside a fragment and forwards
 * lifecycle events, back presses and permission results to it. The position id arrives through the
 * arguments set by newInstance and is read in onCreate, before onCreateView uses it to build the
 * pager view with fixed text sizes, colours and tab style. Pause, stop and destroy reach the pager
 * view whenever it exists. Resume reaches it only when the fragment is both resumed and marked
 * visible to the user, so a page hidden inside a pager stays paused.
 */
package com.smart.app.jijia.xin.observationVideo.ui.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.ui.BaseFragment;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.SmartInfoTabStyle;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.newspagercard.view.NewsCardPagerView;

public class SmartInfoFragment extends BaseFragment {

    /**
     * Position id read from the "pos_id" argument; stays null if the fragment has no arguments.
     */
    private String posId;

    /**
     * Created lazily on the first onCreateView and kept for the fragment's lifetime, so every
     * later call returns the same view.
     */
    private NewsCardPagerView pagerView;

    /**
     * The "pos_id" key must match the one read in onCreate.
     */
    public static SmartInfoFragment newInstance(String posId) {
        SmartInfoFragment fragment = new SmartInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pos_id", posId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // The pager view gets the first chance to consume the back press; the base class handles
        // it only when the pager declines.
        if (pagerView != null && pagerView.onBackPressed(false)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            posId = getArguments().getString("pos_id");
        }
        // Assigned before super.onCreate so the tag is already set while the base class runs. For
        // example, a hash of 255 with posId "abc" gives "SmartInfoFragment-ff-abc"; a missing
        // argument gives a "-null" suffix.
        tag = "SmartInfoFragment-" + Integer.toHexString(hashCode()) + "-" + posId;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards against rebuilding the pager view and reloading its content when the view is
        // recreated.
        if (pagerView == null) {
            DebugLogUtil.debug(tag, "onCreateView: SmartInfoMainFragment mPosId : " + posId);
            pagerView = SmartInfoStream.getInstance().inflateView(getActivity(), SmartInfoWidgetParams.obtain()
                    .setDarkStyle(false)
                    .setPosId(posId)
                    .setSupportAdPadding(false).setImageCornerRadius(4)
                    .setTextSizeTitle(2, 22.800001f)
                    .setTextSizeLabel(1, 14f)
                    .setDividerStyle(1)
                    .setTabStyle(SmartInfoTabStyle.obtain()
                            .setTabBackgroundDrawable(new ColorDrawable(Color.WHITE))
                            .setTabTxtColor(Color.BLACK).setTabTxtSelectColor(0xffef3737)
                            .setTabTxtBold(false).setTabTxtSelectBold(true).setTabGravity(Gravity.TOP)
                            .setTabFixed(false).setIndicatorEnable(true)
                            .setTabTxtSelectScale(1.0f).setTabTxtSize(2, 19.2f).setSupportBtnSetting(false))
            );
            // Called once, right after inflation and before the view is first returned.
            pagerView.create();
        }
        return pagerView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The local news card waits for the location result.
        if (pagerView != null) {
            pagerView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first; the pager view is destroyed afterwards, only if it
        // was ever created.
        super.onDestroy();
        DebugLogUtil.debug(tag, "onDestroy:");
        if (pagerView != null) {
            pagerView.destroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLogUtil.debug(tag, "onStop:");
        if (pagerView != null) {
            pagerView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogUtil.debugFormat(tag, "onResume: mIsVisibleToUser[%s]", mIsVisibleToUser);
        // The inherited visibility flag keeps an off-screen page paused even though the fragment
        // itself resumed.
        if (mIsVisibleToUser && pagerView != null) {
            pagerView.resume(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLogUtil.debug(tag, "onPause:");
        if (pagerView != null) {
            pagerView.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLogUtil.debugFormat(tag, "setUserVisibleHint: isVisibleToUser[%s], mIsResume[%s]", isVisibleToUser, mResumed);
        // The hint can arrive before onCreateView, when there is no pager view yet, hence the null
        // check.
        if (null != pagerView) {
            if (isVisibleToUser) {
                // Becoming visible while not yet resumed does nothing here; onResume performs the
                // resume later, once the flag is set.
                if (mResumed) {
                    pagerView.resume();
                }
            } else {
                pagerView.pause();
            }
        }
    }

}
