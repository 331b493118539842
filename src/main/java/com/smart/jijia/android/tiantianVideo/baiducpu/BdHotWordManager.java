/*
 * Collects Baidu hot words into one insertion-ordered map, keyed by the word, that lives as long
 * as the process. lodeMore loads on a new thread while holding the instance's lock, so two calls
 * never load at the same time or touch the map together. It then posts a copy of all known words
 * to the main thread. loadPage does one load through a loader that is created once and kept, and
 * counts how many new words it brought.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hot words (Baidu 热搜 channel) the SDK knows, loaded page by page through the Baidu content
 * SDK, best score first.
 */
public class BdHotWordManager {
    private static final String TAG = "BdHotWordManager";
    private static final String HOT_WORD_CHANNEL_ID = "bd_hot_word";
    private static final BdHotWordManager sInstance = new BdHotWordManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order is kept, so the list handed out follows the order in which words first
     * arrived, and a word seen again on a later page keeps its first item.
     */
    private final Map<String, BdHotWord> mHotWords = new LinkedHashMap<>();
    private CpuNativeDataLoader mLoader;

    public static BdHotWordManager getInstance() {
        return sInstance;
    }

    /**
     * Loads pages until count new hot words came (or a page brings none) and hands all hot words
     * known so far to the callback, on the main thread.
     */
    public void lodeMore(final int count, final FnRunnable<List<BdHotWord>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BdHotWord> result;
                synchronized (BdHotWordManager.this) {
                    int added = 0;
                    // For example, count 5 with pages adding 3, then 4 runs two pages and stops at
                    // 7. A page adding nothing ends the loop early, and a count of 0 or less loads
                    // nothing and returns the words already known.
                    while (added < count) {
                        int got = loadPage();
                        if (got <= 0) {
                            break;
                        }
                        added += got;
                    }
                    // This is a copy, so later pages never change a list a caller already holds.
                    result = new ArrayList<>(mHotWords.values());
                }
                mMainHandler.post(callback.setArg(result));
            }
        }, TAG).start();
    }

    /** The words a topic card shows are taken: they are not offered to another card. */
    public void handleHotWordsUseResult(List<BdHotWord> hotWords) {
        if (hotWords != null) {
            for (BdHotWord hotWord : hotWords) {
                hotWord.setUsed(true);
            }
        }
    }

    /** @return number of hot words the page added */
    private int loadPage() {
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        if (TextUtils.isEmpty(appSid)) {
            DebugLogUtil.d(TAG, "loadPage no Baidu appSid");
            return 0;
        }
        // The loader is built once, with no position id, and reused for every page.
        if (mLoader == null) {
            mLoader = new CpuNativeDataLoader(SmartInfoStream.getAppCtx(), null, appSid);
        }
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(HOT_WORD_CHANNEL_ID);
        mLoader.load(SmartInfoStream.getAppCtx(), channelBean, HOT_WORD_CHANNEL_ID,
                CpuChannel.CHANNEL_HOT.getValue(), null, null, 0, false);
        int before = mHotWords.size();
        for (NewsCardItem item : mLoader.getHotWordList()) {
            // Every entry of the hot word list is cast to CpuNativeCardItem.
            CpuNativeCardItem cardItem = (CpuNativeCardItem) item;
            if (!mHotWords.containsKey(cardItem.getHotWord())) {
                mHotWords.put(cardItem.getHotWord(), new BdHotWord(cardItem));
            }
        }
        // Only words not yet in the map count, so a page of repeats returns 0 and stops lodeMore.
        return mHotWords.size() - before;
    }
}
