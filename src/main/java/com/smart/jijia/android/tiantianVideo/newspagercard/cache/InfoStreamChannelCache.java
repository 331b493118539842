/*
 * Saves and loads the info-stream channel list as one Java-serialized ArrayList, stored in a file
 * under the data cache path. Callers reach it through a single lazily created instance. Both
 * methods are synchronized on that instance, so a load cannot run while a save is part-way
 * through. Read and write errors are caught and printed rather than thrown, so callers never see
 * an exception from this cache.
 */
package com.smart.jijia.android.tiantianVideo.newspagercard.cache;

import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.common.util.FileUtils;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {
    private static final String TAG = "InfoStream_InfoStreamChannelCache";
    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    /**
     * The holder class runs its initializer only when getInstance first touches it. JVM class
     * initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    private String getCacheFilePath() {
        String path = DataCache.getCachePath() + "/smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + path);
        return path;
    }

    public static InfoStreamChannelCache getInstance() {
        return SingletonHolder.sInstance;
    }

    private InfoStreamChannelCache() {

    }

    /**
     * Returns an empty list, never null, when the file is absent. It also returns an empty list if
     * reading or casting fails, because channels still holds the list created above.
     */
    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        ArrayList<MultiChannel> channels_list = new ArrayList<>();
        ArrayList<MultiChannel> channels = channels_list;
        try {
            String filePath = getCacheFilePath();
            File cacheFile = new File(filePath);
            if (!cacheFile.exists()) {
                DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
                return channels_list;
            }

            fis = new FileInputStream(cacheFile.toString());
            ois = new ObjectInputStream(fis);
            // The cast checks only that the stored object is an ArrayList; the element types are
            // not checked here.
            channels = (ArrayList<MultiChannel>) ois.readObject();
            DebugLogUtil.d(TAG, "read cached channel info " + channels);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(ois);
            CommonUtils.close(fis);
        }

        return channels;
    }

    /**
     * The list is written as the object passed in, so its class and every MultiChannel must be
     * Serializable. A non-ArrayList saved here fails the cast on read, so the next load returns an
     * empty list.
     */
    public synchronized void setCachedChannels(List<MultiChannel> channels) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            String filePath = getCacheFilePath();
            File newFile = new File(filePath);
            if (newFile.exists()) {
                DebugLogUtil.d(TAG, "save channel cache to new file");
                // Any old file is removed and recreated, so the new serialized list replaces it
                // and is not appended to it.
                FileUtils.delete(filePath);
            }
            FileUtils.createFile(filePath);

            fos = new FileOutputStream(newFile.toString());
            oos = new ObjectOutputStream(fos);
            oos.writeObject(channels);
            // Flushing pushes the buffered object stream bytes into the file before the streams
            // are closed.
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
