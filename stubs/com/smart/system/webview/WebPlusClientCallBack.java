// Stand-in for the web view SDK's page callback (not available here): AdWebView calls
// onPageFinished with the page URL, the current index in the back/forward history and the load
// progress (0-100). Hosts subclass it and call super.
package com.smart.system.webview;

public class WebPlusClientCallBack {

    public void onPageFinished(String url, int currentIndex, int progress) {
    }
}
