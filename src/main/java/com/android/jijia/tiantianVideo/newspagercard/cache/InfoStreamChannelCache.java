/*
 * Saves a channel list to one file under the app cache directory using Java object serialization,
 * and reads it back. A single lazily created instance is shared, and both public methods are
 * synchronized on it, so a read never overlaps a write. Writing replaces any existing file with
 * the whole list, and reading returns an empty list when the file is missing or an exception
 * occurs before the list is read.
 */
package com.android.jijia.tiantianVideo.newspagercard.cache;

import com.android.jijia.tiantianVideo.common.data.DataCache;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.common.util.FileUtils;
import com.android.jijia.tiantianVideo.entity.MultiChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class. Caches info stream channel data, and read/write it into file.
 */

public class InfoStreamChannelCache {
    private static final String TAG = "InfoStream_InfoStreamChannelCache";
    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";
    /**
     * The holder class is only initialized on the first getInstance call, so the instance is
     * created lazily, and class loading makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    public static InfoStreamChannelCache getInstance() {
        return SingletonHolder.sInstance;
    }

    private InfoStreamChannelCache() {

    }

    /**
     *
     * @return the path of the cache file.
     */
    private String getCacheFilePath(){
        String path = DataCache.getCachePath() + "/" + "smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + path);
        return path;
    }

    /**
     * Get cached channels list.
     * @return List<MultiChannel>.
     */
    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        ArrayList<MultiChannel> channels = new ArrayList<MultiChannel>();
        try {
            File file = new File(getCacheFilePath());
            // A missing file gives an empty, non-null list rather than an error.
            if(!file.exists()) {
                DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
                return channels;
            }
            fis = new FileInputStream(file.toString());
            ois = new ObjectInputStream(fis);
            // The raw cast checks only the outer type, not the element types; a stored object of
            // another type throws ClassCastException before assignment, so the empty list is
            // returned.
            channels = (ArrayList)ois.readObject();
            DebugLogUtil.d(TAG, "read cached channel info " + channels);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            CommonUtils.close(ois);
            // The file stream is closed separately because ois stays null if the ObjectInputStream
            // constructor fails on a bad header.
            CommonUtils.close(fis);
        }
        return channels;
    }

    /**
     * Caches channels info.
     * @param channels cached channels.
     */
    public synchronized void setCachedChannels(List<MultiChannel> channels) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            String path = getCacheFilePath();
            File file = new File(path);
            if(file.exists()) {
                DebugLogUtil.d(TAG, "save channel cache to new file");
                // The old file is deleted and recreated so each write starts from an empty file.
                FileUtils.delete(path);
            }
            FileUtils.createFile(path);

            fos = new FileOutputStream(file.toString());
            oos = new ObjectOutputStream(fos);
            // The list and its elements must be Serializable; otherwise the exception is only
            // printed, and the newly created file is left behind.
            oos.writeObject(channels);
            oos.flush();
            DebugLogUtil.d(TAG, "channel info " + channels + " saved");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            CommonUtils.close(oos);
            CommonUtils.close(fos);
        }
    }
}
