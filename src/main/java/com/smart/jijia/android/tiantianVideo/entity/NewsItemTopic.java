/*
 * Topic feed item, display code -23, that bundles hot words with optional aggregation content.
 * checkData trims the pair: when aggregation is enabled and present, at most two hot words are
 * kept, and when there are no hot words the aggregation is dropped. Anything released this way is
 * marked unused with setUsed(false). isValid afterwards requires at least one hot word.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.support.annotation.Nullable;

import com.smart.jijia.android.tiantianVideo.ISmartInfoAggregation;
import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWord;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.system.commonlib.CommonUtils;

import java.util.List;

public class NewsItemTopic extends InfoStreamNewsBean {

    @Nullable
    private List<BdHotWord> mHotWords;
    @Nullable
    private ISmartInfoAggregation mAggregation;

    /**
     * Example: with 5 hot words, topicAggEnable true and an aggregation present, the loop runs for
     * i = 2, 3, 4. It removes three words and leaves indices 0 and 1. mHotWords must therefore be
     * a list that supports remove.
     */
    public void checkData(boolean topicAggEnable) {
        DebugLogUtil.d("NewsItemTopic", "checkData <start> " + mHotWords + ", " + mAggregation + ", isTopicAggEnable:" + topicAggEnable);
        int count = CommonUtils.size(mHotWords);
        if (count > 0) {
            // 有聚合内容时只保留前两个热词
            if (topicAggEnable && mAggregation != null && count > 2) {
                BdHotWord hotWord;
                for (int i = 2; i < count; ++i) {
                    // The index is always 2 because each removal shifts the remaining words left.
                    hotWord = mHotWords.remove(2);
                    hotWord.setUsed(false);
                    DebugLogUtil.d("NewsItemTopic", "checkData remove  " + hotWord);
                }
            }
        } else {
            if (mAggregation != null) {
                // The aggregation data is marked unused before the reference is cleared, because
                // afterwards it can no longer be reached.
                mAggregation.getAggData().setUsed(false);
                mAggregation = null;
            }
        }
        DebugLogUtil.d("NewsItemTopic", "checkData <end> " + mHotWords + ", " + mAggregation);
    }

    @Nullable
    public ISmartInfoAggregation getAggregation() {
        return mAggregation;
    }

    @Override
    public int getDisplay() {
        return -23;
    }

    @Nullable
    public List<BdHotWord> getHotWords() {
        return mHotWords;
    }

    /**
     * Holds only when at least one hot word remains, so after checkData an item without hot words
     * is invalid.
     */
    public boolean isValid() {
        return !CommonUtils.isEmpty(mHotWords);
    }

    public void setAggregation(ISmartInfoAggregation aggregation) {
        mAggregation = aggregation;
    }

    public void setHotWords(List<BdHotWord> hotWords) {
        mHotWords = hotWords;
    }

    @Override
    public String toString() {
        return "NewsItemTopic{" +
                "mHotWords=" + mHotWords +
                ", mAggregation=" + mAggregation +
                '}';
    }

}
