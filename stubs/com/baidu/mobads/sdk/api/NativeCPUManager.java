// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// The native content list: loadAd() fetches one page of a channel's items from the content server
// (host: string setting stubsb_baidu_cpu_host, the local stand-in server) on a worker thread and
// hands them to the listener on that thread. The items carry no ads.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.smart.app.jijia.xin.observationVideo.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int errorCode);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpCustomEventCallBack(HashMap<String, Object> data, DataPostBackListener listener);

        void onExitLp();

        void onDisLikeAdClick(int code, String message);
    }

    /** Answer channel of a landing page; the items open no landing page here. */
    public interface DataPostBackListener {
    }

    private final Context mContext;
    private final String mAppSid;
    private final CPUAdListener mListener;
    private CPUAdRequest mRequest;
    private int mTimeoutMillis = 10000;
    private int mPageSize = 10;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        mContext = context;
        mAppSid = appSid;
        mListener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        mRequest = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        mTimeoutMillis = timeoutMillis;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Page numbers start at 1. withAds asks for ads among the items; the content server has none.
     */
    public void loadAd(int pageIndex, int channelId, boolean withAds) {
        Uri.Builder uri = Uri.parse(mContext.getString(R.string.stubsb_baidu_cpu_host)).buildUpon()
                .appendEncodedPath("baidu/cpu/list")
                .appendQueryParameter("appsid", String.valueOf(mAppSid))
                .appendQueryParameter("channel", String.valueOf(channelId))
                .appendQueryParameter("page", String.valueOf(pageIndex))
                .appendQueryParameter("pageSize", String.valueOf(mPageSize));
        if (mRequest != null) {
            for (Map.Entry<String, String> e : mRequest.params.entrySet()) {
                if (e.getValue() != null) {
                    uri.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        String url = uri.build().toString();
        new Thread(() -> fetch(url), "NativeCPUManager").start();
    }

    private void fetch(String url) {
        Page page;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(mTimeoutMillis);
            conn.setReadTimeout(mTimeoutMillis);
            try {
                int status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    mListener.onAdError("HTTP " + status, status);
                    return;
                }
                try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    page = new Gson().fromJson(in, Page.class);
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            mListener.onAdError(String.valueOf(e), -1);
            return;
        }
        if (page == null || page.code != 0) {
            mListener.onAdError(page == null ? "empty answer" : page.msg, page == null ? -1 : page.code);
            return;
        }
        mListener.onAdLoaded(page.data == null ? new ArrayList<>() : new ArrayList<>(page.data));
    }

    /** The content server's answer. */
    private static final class Page {
        int code;
        String msg;
        List<Item> data;
    }

    /** One item as the content server sends it. */
    private static final class Item implements IBasicCPUData {
        String type;
        String title;
        String author;
        String brandName;
        String iconUrl;
        String thumbUrl;
        List<String> imageUrls;
        List<String> smallImageUrls;
        String vUrl;
        int duration;
        int playCounts;
        String label;
        String contentClickUrl;
        String customIntent;
        String updateTime;
        String hotWord;
        double score;

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getAuthor() {
            return author;
        }

        @Override
        public String getBrandName() {
            return brandName;
        }

        @Override
        public String getIconUrl() {
            return iconUrl;
        }

        @Override
        public String getThumbUrl() {
            return thumbUrl;
        }

        @Override
        public List<String> getImageUrls() {
            return imageUrls;
        }

        @Override
        public List<String> getSmallImageUrls() {
            return smallImageUrls;
        }

        @Override
        public String getVUrl() {
            return vUrl;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public int getPlayCounts() {
            return playCounts;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public String getContentClickUrl() {
            return contentClickUrl;
        }

        @Override
        public String getCustomIntent() {
            return customIntent;
        }

        @Override
        public String getUpdateTime() {
            return updateTime;
        }

        @Override
        public String getHotWord() {
            return hotWord;
        }

        @Override
        public double getScore() {
            return score;
        }

        /** Items are content, not app-download ads. */
        @Override
        public boolean isNeedDownloadApp() {
            return false;
        }

        @Override
        public int getDownloadStatus() {
            return -1;
        }

        /** The vendor's impression report: nothing to report to here. */
        @Override
        public void onImpression(View view) {
        }

        /** Ad clicks: the items carry no ads. */
        @Override
        public void handleCanClickView(View view) {
        }

        @Override
        public void handleCreativeView(View view) {
        }

        @Override
        public void pauseAppDownload() {
        }

        /** No download runs, so the listener is never called. */
        @Override
        public void setStatusListener(CpuNativeStatusCB listener) {
        }
    }
}
