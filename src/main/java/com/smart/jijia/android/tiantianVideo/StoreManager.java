/*
 * Derives file names for the app download cache and the feed-card image cache, and clears stale
 * files from the image cache. URLs become file names by replacing characters and keeping only the
 * tail; temporary names add a marker and the current time. To prune, deleteOldInfoCardImgs
 * collects the paths to keep from image-bearing news items, then deleteExcludeNameListAsync lists
 * every other file in the directory and deletes those files on a new thread.
 */
package com.smart.jijia.android.tiantianVideo;

import android.text.TextUtils;

import com.smart.jijia.android.tiantianVideo.appdownload.AppDownloadConstant;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.FileUtils;
import com.smart.jijia.android.tiantianVideo.common.util.MD5Util;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StoreManager {
    private static final int MAX_FILE_NAME_LENGTH = 200;
    private static final String TAG = "StoreManager";
    public static final String TMP_POSTFIX = "_tmp";

    /**
     * Returns null for a null or empty name; otherwise "a.apk" at time 1000 gives "a.apk_tmp1000",
     * so each call yields a new name.
     */
    public static String constructTempFileNameWithTimeStamp(String flieName) {
        String name = null;
        if (flieName != null && !flieName.equals("")) {
            name = flieName + StoreManager.TMP_POSTFIX + System.currentTimeMillis();
        }
        return name;
    }

    /**
     * 根据URL生成对应的存储文件名字
     */
    public static String constructValidFileNameByUrl(String url) {
        if (url != null) {
            String fileName = url.replaceAll("[^A-Za-z0-9.]", "_");
            if (fileName.length() > MAX_FILE_NAME_LENGTH) {
                // A 250-character name keeps characters 50 to 249, so the end of the URL decides
                // the file name.
                fileName = fileName.substring(fileName.length() - MAX_FILE_NAME_LENGTH);
            }
            return fileName;
        } else {
            return url;
        }
    }


    /**
     * 删除指定文件夹下的文件（不删除以list内的名字命名的文件）
     *
     * @param dir      文件夹路径
     * @param fileName 指定必须保留的文件名字
     */
    protected static void deleteExcludeNameListAsync(String dir, final Collection<String> fileName) {
        File dirFile = new File(dir);
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Each entry is matched against the collection by bare name and by full path, and
                // fileName must be non-null.
                return !fileName.contains(name) && !fileName.contains(new File(dir, name).getPath());
            }
        };
        // Listing and filtering run on the caller's thread; a missing directory gives null and the
        // method returns without work.
        final File[] deleteFileList = dirFile.listFiles(filter);
        if (deleteFileList == null || deleteFileList.length == 0) {
            return;
        }
        // Deletion runs on a new thread, so the method returns before files are gone and failures
        // are not reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : deleteFileList) {
                    DebugLogUtil.d(TAG, "deleteExcludeNameListAsync path = " + file.getAbsolutePath());
                    FileUtils.delete(file.getAbsolutePath());
                }
            }
        }).start();
    }

    private static ArrayList<String> getInfoCardImgCachePath(String imgCacheDir, InfoStreamNewsBean newsBean) {
        ArrayList<String> fileNames = new ArrayList<String>();
        if (newsBean == null || TextUtils.isEmpty(imgCacheDir)) {
            DebugLogUtil.d(TAG, "getImgCachePath return null.");
            return fileNames;
        }
        int size = newsBean.getImages().size();
        for (int i = 0; i < size; i++) {
            String name = MD5Util.getMD5String(newsBean.getImages().get(i));
            // The directory is joined by plain concatenation, so these paths match the filter's
            // full-path check only when imgCacheDir ends with the path separator.
            fileNames.add(imgCacheDir + name); // 图片缓存目录+图片url的MD5形成的文件路径
            fileNames.add(imgCacheDir + StoreManager.constructTempFileNameWithTimeStamp(name)); // 对应的临时文件路径
        }
        return fileNames;
    }

    /**
     * 获取信息流卡片对应需要缓存的文件名
     */
    private static ArrayList<String> getInfoCardImgFileNames(List<NewsCardItem> itemList, String imgCacheDir) {
        final ArrayList<String> fileNameList = new ArrayList<String>();

        for (NewsCardItem msgPart : itemList) {
            if (msgPart instanceof InfoStreamNewsBean) {
                final InfoStreamNewsBean newsBean = (InfoStreamNewsBean) msgPart;
                // 只有带图片的展示类型需要保留缓存图片
                switch (newsBean.getDisplay()) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                        fileNameList.addAll(getInfoCardImgCachePath(imgCacheDir, newsBean));
                        break;
                    default:
                        break;
                }
            } else {
                DebugLogUtil.d(TAG, "getInfoCardImgFileNames continue;");
            }
        }

        DebugLogUtil.d(TAG, "getInfoCardImgFileNames size = " + fileNameList.size());
        return fileNameList;
    }

    /**
     * 删除过期的信息流卡片图片文件
     */
    public static void deleteOldInfoCardImgs(List<NewsCardItem> itemList, String imgCacheDir) {
        // A null or empty list leaves the cache untouched, while a non-empty list with no
        // image-bearing items keeps nothing and deletes every file in the directory.
        if (itemList == null || itemList.isEmpty()) {
            DebugLogUtil.d(TAG, "deleteOldInfoCardImgs no data.");
            return;
        }

        ArrayList<String> fileNames = getInfoCardImgFileNames(itemList, imgCacheDir);
        deleteExcludeNameListAsync(imgCacheDir, fileNames);
    }


    /**
     * 判断是否已下载某个应用
     *
     * @param url 下载链接
     * @return true表示已下载过，false表示没有下载过
     */
    public static boolean existDownloadApp(String url) {
        // An app counts as downloaded when a file named by constructValidFileNameByUrl exists in
        // the download cache, so saving must use that same name.
        return FileUtils.exists(AppDownloadConstant.getDownloadAppCache() + File.separator
                + constructValidFileNameByUrl(url));
    }

    /**
     * 保存下载的apk文件
     */
    public static boolean saveDownloadFile(byte[] data, String fileName) {
        // A null or empty fileName gives a null temporary name.
        return FileUtils.writeBytesToTempFile(data, constructTempFileNameWithTimeStamp(fileName), fileName);
    }

}
