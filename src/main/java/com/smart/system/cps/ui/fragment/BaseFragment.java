package com.smart.system.cps.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the SDK's fragments.
 */
public abstract class BaseFragment extends Fragment {

    public final String logTag = getClass().getSimpleName();
}
