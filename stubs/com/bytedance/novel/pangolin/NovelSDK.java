// Stand-in for the bytedance novel SDK (com.bytedance.novel.pangolin, not served): attaches and
// serves an empty novel page.
package com.bytedance.novel.pangolin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class NovelSDK {
    public static final NovelSDK INSTANCE = new NovelSDK();

    private NovelSDK() {
    }

    /**
     * Does nothing with the docker or the context, whereas the real attach sets up the novel SDK.
     */
    public void attach(PangolinDocker docker, Context context) {
    }

    public Fragment getNovelFragment() {
        return new NovelFragment();
    }

    /** The novel page: empty. */
    public static class NovelFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
