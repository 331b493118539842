/*
 * Shows one web page in an ad-capable web view from the webview library, using the position id and
 * URL passed to newInstance. The layout is inflated, and the page initialised and loaded, only
 * once per fragment instance. Back presses step back through the page history. Visibility changes
 * and resume/pause events are mirrored onto the web view, and destroy detaches it and tears it
 * down.
 */
package com.smart.app.jijia.xin.observationVideo.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.ui.BaseFragment;
import com.smart.system.webview.view.AdWebView;

public class WebplusFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private AdWebView webView;

    public static WebplusFragment newInstance(String posId, String url) {
        WebplusFragment fragment = new WebplusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("posId", posId);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns false when there is no history to go back to, so the caller handles the press
     * itself.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and loads the URL only on the first call; later calls return the
        // same root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ttv_fragment_webplus, container, false);
            String posId = getArguments().getString("posId");
            String url = getArguments().getString("url");
            webView = rootView.findViewById(com.smart.system.webview.R.id.webview);
            // init must run before loadUrl so the position id and scene name are in place when the
            // page starts loading.
            webView.init(getActivity(), posId, "observationVideo_tab_webview", 15);
            webView.loadUrl(url);

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The web view is removed from its parent before being destroyed, so no live view
            // hierarchy keeps a destroyed view.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != webView) {
            // Unlike onResume, this resumes the web view on becoming visible whether or not the
            // fragment is resumed.
            if (isVisibleToUser) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();

        }
    }

    @Override
    public void onClick(View v) {

    }
}
