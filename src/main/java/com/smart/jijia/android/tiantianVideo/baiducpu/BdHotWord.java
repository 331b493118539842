/*
 * Holds one Baidu content item as a hot word, reading word, score and picture from it, plus a used
 * flag that BdHotWordManager.handleHotWordsUseResult sets.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

/**
 * A Baidu hot word (热搜): the content item behind it, and whether a topic card has it.
 */
public class BdHotWord {
    private final CpuNativeCardItem mData;
    private boolean mUsed;

    public BdHotWord(CpuNativeCardItem data) {
        mData = data;
    }

    public CpuNativeCardItem getData() {
        return mData;
    }

    /**
     * BdHotWordManager keys its map by this word, so two items with the same word count as one.
     */
    public String getHotWord() {
        return mData.getHotWord();
    }

    public double getScore() {
        return mData.getScore();
    }

    /** Picture without scheme ("//host/path"). */
    public String getThumbUrl() {
        return mData.getImage();
    }

    public boolean isUsed() {
        return mUsed;
    }

    public void setUsed(boolean used) {
        mUsed = used;
    }

    @Override
    public String toString() {
        return "BdHotWord{" + getHotWord() + ", used=" + mUsed + "}";
    }
}
