/*
 * Small helpers on java.io.File: an existence check, a recursive delete, a create step that also
 * makes parent folders, and a write that goes through a temporary file. writeBytesToTempFile uses
 * createFile for the temp file. It writes and flushes the whole array there, then replaces the
 * target by renaming, so path only receives data that was fully written.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import java.io.File;
import java.io.FileOutputStream;

/** File helpers of the SDK. */
public class FileUtils {

    public static boolean exists(String path) {
        // A null path gives false without touching the file system.
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are removed first because File.delete fails on a non-empty directory; a child
        // that cannot be deleted is ignored here, and the final delete then returns false.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            // mkdirs creates every missing ancestor and its result is not checked; if it fails,
            // createNewFile throws and the method returns null.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing file is returned as it is, with its contents kept.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            return null;
        }
        return file;
    }

    /** Writes data to tempPath, then renames it to path; true when the file is in place. */
    public static boolean writeBytesToTempFile(byte[] data, String tempPath, String path) {
        if (data == null || tempPath == null || path == null) {
            return false;
        }
        File temp = createFile(tempPath);
        if (temp == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(temp);
            fos.write(data);
            fos.flush();
        } catch (Exception e) {
            // The partly written temp file is removed, so a failed write leaves nothing at
            // tempPath.
            temp.delete();
            return false;
        } finally {
            CommonUtils.close(fos);
        }
        File target = new File(path);
        // The old target is removed before renameTo; if the rename then fails, false is returned
        // and the data stays at tempPath.
        if (target.exists()) {
            target.delete();
        }
        return temp.renameTo(target);
    }
}
