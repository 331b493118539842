/*
 * Base fragment that keeps two lifecycle flags for subclasses and logs each overridden callback
 * under the subclass's own tag. mResumed follows onResume and onPause, and mIsVisibleToUser
 * follows setUserVisibleHint. The two flags are set independently, so a subclass that needs
 * "resumed and visible" must test both.
 */
package com.smart.app.jijia.xin.observationVideo.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;

public class BaseFragment extends Fragment implements BackPressHandler2 {

    protected boolean mIsVisibleToUser = false;

    protected boolean mResumed = false;

    /**
     * getClass() returns the runtime subclass, so each subclass logs under its own simple name
     * rather than BaseFragment.
     */
    protected String tag = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(tag,"onCreate");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLogUtil.d(tag,"onHiddenChanged onHiddenChanged:"+hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        DebugLogUtil.d(tag,"onPause mIsVisibleToUser:"+mIsVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        DebugLogUtil.d(tag,"onResume mIsVisibleToUser:"+mIsVisibleToUser);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugLogUtil.d(tag,"onViewCreated view:"+view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored after the super call and never reset by onPause, so the flag keeps the last hint
        // even while the fragment is paused.
        this.mIsVisibleToUser = isVisibleToUser;
        DebugLogUtil.d(tag,"setUserVisibleHint isVisibleToUser:"+isVisibleToUser);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back key to the activity; a subclass overrides this to
        // consume it.
        return false;
    }

}
