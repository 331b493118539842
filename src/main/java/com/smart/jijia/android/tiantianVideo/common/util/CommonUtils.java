/*
 * Collects stateless static helpers used across the SDK: null-tolerant list access, JSON parsing
 * with one shared Gson, manifest meta-data lookup, small number helpers, view tweaks, and intents
 * for deep links, browsers and the package installer. Almost every helper absorbs null input or
 * exceptions and reports failure through a null, false or default return instead of throwing.
 * Callers must therefore check those returns rather than rely on exceptions.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.smart.jijia.android.tiantianVideo.InfoStreamConstants;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.TextSize;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/** The SDK's own helpers (lists, manifest values, views, intents). */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /** Authority of SmartInfoFileProvider: host package + this suffix. */
    public static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".smartinfo.fileprovider";

    /**
     * Gson instances are thread-safe, so this single shared instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> T getListIndex(List<T> list, int index) {
        // Out-of-range indexes return null, so null can mean either a missing index or a stored
        // null element.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> void addAll(List<T> dst, List<? extends T> src) {
        if (dst != null && src != null) {
            dst.addAll(src);
        }
    }

    /**
     * Always returns a new mutable list, empty for a null array; null elements are skipped, so the
     * result may be shorter than the array.
     */
    public static <T> List<T> asListExcludeNull(T[] array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (T t : array) {
                if (t != null) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    public static void checkNull(Object obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are logged at debug level and swallowed, so this can sit in a
                // finally block without masking an earlier exception.
                closeable.close();
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "close " + e);
            }
        }
    }

    public static void copyStr(Context context, String str) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", str));
        }
    }

    public static String encodeUrl(String str) {
        try {
            // Uses form encoding in UTF-8, so "a b&c" becomes "a+b%26c"; null is treated as the
            // empty string.
            return URLEncoder.encode(str == null ? "" : str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    public static boolean findClass(String className) {
        try {
            // Class.forName also initializes the class, and catching Throwable turns linkage or
            // initializer errors into false.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The value written with at least {@code digits} digits, zero-padded. */
    public static String format0(long value, int digits) {
        // Builds the pattern at runtime: format0(5, 3) uses "%03d" and gives "005". A value that
        // is already wider is not cut, and digits below 1 are treated as 1.
        return String.format("%0" + Math.max(1, digits) + "d", value);
    }

    public static Object fromJson(String json, Type type) {
        try {
            // Returns null on malformed JSON; the caller casts the result to the type it asked
            // for.
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "fromJson", e);
            return null;
        }
    }

    public static String getAppIdFromManifest(Context context) {
        return getMetaData(context, InfoStreamConstants.MANIFEST_APP_ID_KEY);
    }

    public static String getChannelFromManifest(Context context) {
        return getMetaData(context, InfoStreamConstants.MANIFEST_CHANNEL_KEY);
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // String.valueOf keeps numeric meta-data usable, since the manifest parser stores
                // a value like 12345 as an Integer rather than a String.
                return value == null ? null : String.valueOf(value);
            }
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "getMetaData " + key, e);
        }
        // Returns null when the key is absent, the app has no meta-data, or the lookup fails.
        return null;
    }

    public static int getInt(Integer value, int defValue) {
        return value == null ? defValue : value;
    }

    public static float getFloat(Float value, float defValue) {
        return value == null ? defValue : value;
    }

    public static int parseInt(String str, int defValue) {
        try {
            // Null, empty or non-numeric text, or a value outside the int range, gives defValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    /** Greatest common divisor. */
    public static int gy(int a, int b) {
        // Euclid's algorithm: gy(12, 18) steps through (18, 12), (12, 6) and (6, 0), then returns
        // 6; gy(a, 0) returns a.
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    /** {@code num} distinct random numbers in [start, end). */
    public static Set<Integer> random(int start, int end, int num) {
        Set<Integer> set = new HashSet<>();
        Random random = new Random();
        // Clamping keeps the loop finite: random(0, 5, 10) returns all of 0 to 4, and an empty or
        // reversed range returns an empty set.
        num = Math.min(num, end - start);
        // Duplicates are simply drawn again, so asking for nearly the whole range can take many
        // draws.
        while (set.size() < num) {
            set.add(start + random.nextInt(end - start));
        }
        return set;
    }

    public static boolean isPowerOf2(int n) {
        // A power of two has exactly one set bit, so n & (n - 1) clears it to 0: 8 & 7 is 0, while
        // 6 & 5 is 4. Zero and negatives are false.
        return n > 0 && (n & (n - 1)) == 0;
    }

    /** Drops "key=value" (with one preceding '&') for each key. */
    public static String removeParams(String url, String... paramKeys) {
        String newUrl = url;
        for (String k : paramKeys) {
            // Each key is used as a regex, and the optional '&' before it is removed along with
            // the pair, so removing b from "x?a=1&b=2" gives "x?a=1".
            newUrl = newUrl.replaceAll("&?" + k + "=[^&]*", "");
        }
        return newUrl;
    }

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove the view; a view without a parent is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void setClipViewCornerRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current size whenever it is invalidated,
                // so the rounding follows layout changes; radius is in pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void setTextSize(TextView textView, TextSize textSize) {
        if (textView != null && textSize != null && textSize.size != null) {
            // size is boxed and is checked for null before unboxing; unit is passed as the
            // TypedValue unit argument of setTextSize.
            textView.setTextSize(textSize.unit, textSize.size);
        }
    }

    public static void setTypefaceBold(TextView textView, boolean bold) {
        // textView must be non-null; unlike setTextSize, there is no null check here.
        textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** Opens a deep link; false when nothing can handle it. */
    public static boolean startApp(Context context, String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            // URI_INTENT_SCHEME accepts both "intent:" URIs carrying extras and plain scheme links
            // such as http ones.
            Intent intent = Intent.parseUri(deeplink, Intent.URI_INTENT_SCHEME);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context without NEW_TASK can throw,
                // hence the flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "startApp " + e);
            return false;
        }
    }

    public static boolean startBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Returns false when no app handles the URL or the start fails for any other reason.
            DebugLogUtil.d(TAG, "startBrowser " + e);
            return false;
        }
    }

    /** Hands a downloaded apk to the system installer (content:// through SmartInfoFileProvider). */
    public static void startPackageInstaller(Context context, String apkPath) {
        try {
            File file = new File(apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match the provider declared in the host manifest, or
                // getUriForFile throws and the install stops after an error log.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_AUTHORITY_SUFFIX, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, InfoStreamConstants.APK_MIME_TYPE);
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "startPackageInstaller " + apkPath, e);
        }
    }

    public static Activity transformActivityCtx(Context context) {
        // Walks base contexts through wrappers such as ContextThemeWrapper; an Application context
        // ends at a base that is not a wrapper, and the method returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Cancels the image loads of these views (not for a finished activity). */
    public static void clearGlideTarget(Context context, ImageView... views) {
        Activity activity = transformActivityCtx(context);
        // Glide refuses a destroyed activity, so the clear is skipped there; a context with no
        // activity, such as the application, still clears.
        if (views == null || (activity != null && (activity.isFinishing() || activity.isDestroyed()))) {
            return;
        }
        for (ImageView view : views) {
            if (view != null) {
                Glide.with(context).clear(view);
            }
        }
    }
}
