/*
 * Saves the channel list to one cache file with Java serialization and reads it back. The single
 * instance is created on the first getInstance call through the holder class. Both access methods
 * lock on that instance, so a read and a write from this process never interleave. Errors are
 * printed and swallowed rather than thrown.
 */
package com.quatalio.android.tiantianVideo.newspagercard.cache;

import com.quatalio.android.tiantianVideo.common.data.DataCache;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.common.util.FileUtils;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ChannelCache
 * Do some data cache,include getting and setting operations.
 */
public class InfoStreamChannelCache {
    private static final String TAG = "InfoStream_InfoStreamChannelCache";

    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    /**
     * The path is rebuilt on every call from DataCache's cache path plus a fixed subfolder and
     * file name, so reads and writes always target the same file.
     */
    private String getCacheFilePath() {
        String sCacheFilePath = DataCache.getCachePath() + "/smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + sCacheFilePath);
        return sCacheFilePath;
    }

    private static class SingletonHolder {
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    public static InfoStreamChannelCache getInstance() {
        return SingletonHolder.sInstance;
    }

    private InfoStreamChannelCache() {
    }

    /**
     * A missing file gives an empty list. An exception thrown before the read result is assigned
     * also leaves the fresh empty list as the return value.
     */
    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        ArrayList<MultiChannel> channels = new ArrayList<MultiChannel>();
        try {
            String filePath = getCacheFilePath();
            File file = new File(filePath);
            if (! file.exists()) {
                DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
                return channels;
            }

            fis = new FileInputStream(file.toString());

            ois = new ObjectInputStream(fis);
            // The unchecked cast needs the stored object to be an ArrayList, so a list written by
            // setCachedChannels reads back only if it was an ArrayList; otherwise the caught
            // exception leaves the empty list.
            channels = (ArrayList<MultiChannel>) ois.readObject();
            DebugLogUtil.d(TAG, "read cached channel info " + channels);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The object stream is closed before the file stream it wraps; either may still be
            // null if setup failed early.
            CommonUtils.close(ois);
            CommonUtils.close(fis);
        }
        return channels;
    }

    public synchronized void setCachedChannels(List<MultiChannel> channels) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            String sCacheFilePath = getCacheFilePath();
            File file = new File(sCacheFilePath);
            // The old file is deleted and recreated so the newly serialized list fully replaces
            // the earlier contents.
            if (file.exists()) {
                DebugLogUtil.d(TAG, "save channel cache to new file");
                FileUtils.delete(sCacheFilePath);
            }
            FileUtils.createFile(sCacheFilePath);
            fos = new FileOutputStream(file.toString());

            oos = new ObjectOutputStream(fos);
            // The whole list is written as one object graph, so every element must be serializable
            // for the write to succeed.
            oos.writeObject(channels);
            oos.flush();
            DebugLogUtil.d(TAG, "channel info " + channels + " saved");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(oos);
            CommonUtils.close(fos);
        }

    }
}
