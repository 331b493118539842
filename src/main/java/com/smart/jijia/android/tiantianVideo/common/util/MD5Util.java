/*
 * Computes MD5 digests of strings (as UTF-8), byte arrays or file contents and writes them as
 * lower-case hex. Any failure gives an empty string, while a null string gives null.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 as lower-case hex. */
public class MD5Util {

    public static String getMD5String(String s) {
        return s == null ? null : getMD5String(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String getMD5String(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The 16 digest bytes become 32 hex characters.
            return toHex(md.digest(bytes));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMD5String(File file) {
        FileInputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 8 KB chunks, so large files are hashed without loading them
            // whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            CommonUtils.close(in);
        }
    }

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 prints as "ff" and not a
            // sign-extended "ffffffff"; %02x pads 10 to "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
