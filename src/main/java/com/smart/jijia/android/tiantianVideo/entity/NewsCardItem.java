/*
 * Base class for news feed items; it carries view type, data type, timestamp and the runtime class
 * name, and writes itself to JSON through the shared Gson instance in SmartInfoStream. isFromCache
 * and channelBean are transient, so they are never written to JSON or carried through Java
 * serialization.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsCardItem implements Serializable {

    public static final String SerializedName_className = "className";
    public static final String SerializedName_timeStamp = "timeStamp";
    public static final String SerializedName_display = "d";
    public static final String SerializedName_accessCp = "ac";

    public static final int ITEM_TYPE_INFOSTREAM = 13;
    public static final int ITEM_TYPE_FOOTER = 14;

    @Expose
    @SerializedName("itemViewType")
    protected int itemViewType;

    @SerializedName("dataType")
    protected int dataType;
    @SerializedName("timeStamp")
    protected long timeStamp = 0L;

    // 以下属性不进行序列化/反序列化
    protected transient boolean isFromCache = false;
    private transient ChannelBean channelBean;

    /**
     * Set at construction from the runtime class, so each subclass writes its own simple name into
     * the JSON.
     */
    @SerializedName("className")
    protected String className = getClass().getSimpleName();

    /**
     * Logs each element's toString under the given tag; a null or empty list logs nothing.
     */
    public static void print(String tag, List feedList) {
        if (!CommonUtils.isEmpty(feedList)) {
            for (int i = 0; i < feedList.size(); i++) {
                DebugLogUtil.d(tag, feedList.get(i).toString());
            }
        }
    }

    /**
     * Always returns null.
     */
    public static NewsCardItem fromJson() {
        return null;
    }

    public String getClassName() {
        return className;
    }

    public int getDataType() {
        return dataType;
    }

    public final ChannelBean getChannelBean() {
        return channelBean;
    }

    public final int getItemViewType() {
        return itemViewType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public final void setChannelBean(ChannelBean channel) {
        channelBean = channel;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public final void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setTimeStamp(long timStamp) {
        this.timeStamp = timStamp;
    }

    /**
     * Any exception thrown by Gson is swallowed, and the method then returns null.
     */
    public String toJson() {
        try {
            return SmartInfoStream.GSON.toJson(this);
        } catch (Exception e) {
        }
        return null;
    }
}
