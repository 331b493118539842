/*
 * Static helpers in a class that cannot be instantiated: null-tolerant collection helpers,
 * TextView and RecyclerView shortcuts, package and class availability checks, and runAsync for
 * background work with a main-thread result. The collection helpers treat a null list as empty,
 * while the view helpers mostly expect a non-null view.
 */
package app.cps.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.MainThreadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Small list, text and view helpers of the shopping SDK.
 */
public final class ClassUtil {

    private ClassUtil() {
    }

    /**
     * Function-style interfaces used by map, toMap and runAsync.
     */
    public interface Mapper<F, T> {
        T apply(F item);
    }

    public interface KeyGetter<K, V> {
        K getKey(V item);
    }

    public interface Task<A, R> {
        R run(A arg);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    /**
     * A null list or an out-of-range index, including a negative one, yields null instead of an
     * exception; for example, index 0 of an empty list gives null.
     */
    public static <T> T getItem(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * Same as getItem under another name.
     */
    public static <T> T getOrNull(List<T> list, int index) {
        return getItem(list, index);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Copies into a modifiable ArrayList, unlike Arrays.asList alone, so callers can add or
        // remove items.
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Always returns a new list, and a null input gives an empty one. Mapper results, including
     * nulls, are added in order.
     */
    public static <F, T> List<T> map(List<F> list, Mapper<F, T> mapper) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (F item : list) {
                result.add(mapper.apply(item));
            }
        }
        return result;
    }

    public static <K, V> HashMap<K, V> toMap(List<V> list, KeyGetter<K, V> getter) {
        HashMap<K, V> map = new HashMap<>();
        if (list != null) {
            for (V item : list) {
                // Duplicate keys keep the last item; for example, items a and b both keyed 1 leave
                // {1=b}.
                map.put(getter.getKey(item), item);
            }
        }
        return map;
    }

    /**
     * dst must not be null; a null src is skipped.
     */
    public static <T> void addAll(Collection<T> dst, Collection<? extends T> src) {
        if (src != null) {
            dst.addAll(src);
        }
    }

    public static String toText(Collection<?> c) {
        // For log output: a null collection gives "null", and a list of three gives "size:3".
        return c == null ? "null" : "size:" + c.size();
    }

    public static boolean isTrue(Boolean value, boolean def) {
        // For example, isTrue(null, true) is true; a non-null value ignores def.
        return value == null ? def : value;
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    public static void setTextOrHide(TextView view, CharSequence text) {
        view.setText(text);
        // A null or empty text hides the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void setBoldText(TextView view, boolean bold) {
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static void scrollTo(RecyclerView view, int position) {
        // Same as scrollToPosition; a null view is ignored.
        scrollToPosition(view, position);
    }

    public static void scrollToPosition(RecyclerView view, int position) {
        if (view != null) {
            view.scrollToPosition(position);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that maps to false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Runs the task off the main thread and hands its result to the callback on the main thread.
     */
    public static <A, R> void runAsync(A arg, Task<A, R> task, FnRunnable<R> callback) {
        // Runs on AsyncTask's shared pool. If the task throws, the job ends without calling the
        // callback.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            R result = task.run(arg);
            // A null callback means the result is simply dropped.
            if (callback != null) {
                MainThreadHelper.post(callback.setArg(result));
            }
        });
    }
}
