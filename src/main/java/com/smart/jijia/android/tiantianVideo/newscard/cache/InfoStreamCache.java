/*
 * Persists each tab's API news as a JSON array in one file under the data cache path, named
 * positionId_channelId.json. save writes only exact InfoStreamNewsBean items, and load reads them
 * back flagged as coming from cache. removeNonExistCache deletes files whose names no current
 * channel produces. All three are static synchronized methods, so a write and a read never overlap
 * within the process.
 */
package com.smart.jijia.android.tiantianVideo.newscard.cache;

import com.google.gson.reflect.TypeToken;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.FileUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Disk cache of the API news of each channel tab: one JSON file per position id and channel id. */
public class InfoStreamCache {

    private static final String TAG = "InfoStreamCache";

    private static File dir() {
        return new File(DataCache.getCachePath() + "/smartInfo/newsCache");
    }

    private static File file(String posId, String channelId) {
        // removeNonExistCache rebuilds names through this same method to decide which files to
        // keep, so the format must stay in one place.
        return new File(dir(), posId + "_" + channelId + ".json");
    }

    /** Stores the API news of the list (other items are not kept). */
    public static synchronized void save(String posId, String channelId, List<NewsCardItem> items) {
        List<InfoStreamNewsBean> news = new ArrayList<>();
        for (NewsCardItem item : items) {
            // Exact class check: subclasses of InfoStreamNewsBean, ads, entries and topics are all
            // left out.
            if (item != null && item.getClass() == InfoStreamNewsBean.class) {
                news.add((InfoStreamNewsBean) item);
            }
        }
        File f = file(posId, channelId);
        FileUtils.createFile(f.getAbsolutePath());
        FileOutputStream out = null;
        try {
            // Opening without append replaces the whole file on each save.
            out = new FileOutputStream(f);
            out.write(SmartInfoStream.GSON.toJson(news).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A failed write is only logged; the caller never learns of it.
            DebugLogUtil.e(TAG, "save " + f, e);
        } finally {
            com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.close(out);
        }
    }

    public static synchronized List<NewsCardItem> load(String posId, String channelId) {
        List<NewsCardItem> result = new ArrayList<>();
        File f = file(posId, channelId);
        if (!f.exists()) {
            // No file yet gives an empty list, never null.
            return result;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            // read may return fewer bytes than asked, so the loop repeats until the buffer is full
            // or the stream ends; off then holds the bytes actually read.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            List<InfoStreamNewsBean> news = SmartInfoStream.GSON.fromJson(new String(data, 0, off, StandardCharsets.UTF_8),
                    new TypeToken<List<InfoStreamNewsBean>>() {
                    }.getType());
            if (news != null) {
                for (InfoStreamNewsBean bean : news) {
                    // Each item is flagged as coming from cache before it is returned.
                    bean.setFromCache(true);
                    result.add(bean);
                }
            }
        } catch (Exception e) {
            // Bad JSON or a read error is logged and yields the empty list, since items are added
            // only after parsing succeeds.
            DebugLogUtil.e(TAG, "load " + f, e);
        } finally {
            com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.close(in);
        }
        return result;
    }

    /** Deletes the caches of tabs that are no longer among the channels. */
    public static synchronized void removeNonExistCache(List<MultiChannel> channels) {
        Set<String> names = new HashSet<>();
        // A null channel list leaves no names, so every cached file is deleted.
        if (channels != null) {
            for (MultiChannel channel : channels) {
                names.add(file(channel.getPositionId(), channel.getId()).getName());
            }
        }
        File[] files = dir().listFiles();
        // listFiles gives null when the folder is missing or cannot be listed; then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (!names.contains(f.getName())) {
                DebugLogUtil.d(TAG, "removeNonExistCache " + f.getName());
                FileUtils.delete(f);
            }
        }
    }
}
