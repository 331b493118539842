/*
 * Watches connectivity broadcasts and passes the result to registered listeners on a background
 * pool. registerNetworkReceiver hooks networkChangeReceiver to CONNECTIVITY_ACTION. Each broadcast
 * re-checks availability through NetWorkUtils and caches it in mIsNetworkAvailable, and if any
 * listener exists it queues a task that notifies a copy of the listener set. Adding and removing
 * listeners are also queued on the same pool, so they take effect only when the pool runs them.
 * unregisterNetworkReceiver clears listeners, unregisters and drops queued tasks.
 */
package com.smart.jijia.android.tiantianVideo.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.thread.Worker;
import com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool;

import java.util.HashSet;
import java.util.Set;

/**
 * @description 网络连接监听器的处理类
 */

public class NetworkChangeManager {

    private static final String TAG = "NetworkChangeManager";

    private Set<NetworkChangeListener> mListeners = new HashSet<>();
    private final String TASK_KEY = "network_change";
    private final String TASK_ADD = "network_add_listener";
    private final String TASK_REMOVE = "network_remove_listener";
    private WorkerPool mNetworkChangeTaskPool = new WorkerPool(1);//创建线程池

    private boolean mIsRegistered = false;

    /**
     * Null means neither a broadcast nor a query has filled it yet; isNetworkAvailable fills it
     * lazily.
     */
    private Boolean mIsNetworkAvailable = null;//网络在线或者离线


    /**
     * 注册网络监听广播事件
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // A null intent or another action is logged and ignored without touching the cache.
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                DebugLogUtil.e(TAG, "onReceive, intent is null : " + (intent == null));
                return;
            }

            boolean networkState = NetWorkUtils.isNetworkAvailable(context);
            // The cache is updated even when no listeners are registered, so isNetworkAvailable
            // reflects the latest broadcast.
            mIsNetworkAvailable = networkState;

            DebugLogUtil.d(TAG, "test onReceive networkState:" + networkState);

            if (mListeners == null || mListeners.size() == 0) {
                DebugLogUtil.e(TAG, "onReceive, mListeners is null : " + (mListeners == null));
                return;
            }
            DebugLogUtil.d(TAG, "test onReceive");

            onNetworkChange(context, networkState);
            DebugLogUtil.d(TAG, "network change receiver is finish.");
        }
    };

    /**
     * The holder class delays creation until getInstance first runs, and class initialization
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final NetworkChangeManager sInstance = new NetworkChangeManager();
    }

    public static NetworkChangeManager getInstance() {
        return NetworkChangeManager.SingletonHolder.sInstance;
    }

    /**
     * 网络状态改变时通知监听器
     *
     * @param context 上下文
     */
    private void onNetworkChange(final Context context, final boolean networkState) {

        mNetworkChangeTaskPool.execute(new Worker(TASK_KEY) {
            @Override
            protected void runTask() {

                // Copying lets queued add and remove tasks change mListeners without disturbing
                // this loop. Each listener's exception is logged so the others still run.
                Set<NetworkChangeListener> copyListeners = new HashSet<>();
                copyListeners.addAll(mListeners);

                for (NetworkChangeListener listener : copyListeners) {
                    if (listener == null) {
                        DebugLogUtil.e(TAG, "one of mListeners is null.");
                        continue;
                    }

                    try {
                        listener.onNetworkStateChange(context, networkState);
                        DebugLogUtil.d(TAG, "listener : " + listener.toString());
                    } catch (Exception e) {
                        DebugLogUtil.w(TAG, e);
                    }
                }
            }
        });

    }

    /**
     * The add is queued rather than applied at once, so a broadcast that arrives before this task
     * runs finds no new listeners and returns early.
     */
    public void addNetworkChangeListener(final NetworkChangeListener... listeners) {

        mNetworkChangeTaskPool.execute(new Worker(TASK_ADD) {
            @Override
            protected void runTask() {
                for (NetworkChangeListener l : listeners) {
                    if (l != null) {
                        mListeners.add(l);
                    }
                }

            }
        });
    }

    public void destroy() {
    }

    /**
     * 获取联网状态. true 联网 false 未联网
     */
    public boolean isNetworkAvailable(Context context) {

        if (mIsNetworkAvailable == null) {
            mIsNetworkAvailable = NetWorkUtils.isNetworkAvailable(context);
        }

        return mIsNetworkAvailable;
    }

    /**
     * 注册广播监听网络变化
     *
     * @param context 上下文
     */
    public void registerNetworkReceiver(Context context) {
        try {
            // A second call while registered does nothing; if registration throws, mIsRegistered
            // stays false.
            if (mIsRegistered) {
                return;
            }

            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkChangeReceiver, mFilter);

            mIsRegistered = true;
        } catch (Exception e) {
            // registration failures are ignored
        }
    }

    /**
     * Removal happens when the pool runs this task, and a null listener is ignored inside it.
     */
    public void removeNetworkChangeListener(final NetworkChangeListener listener) {
        mNetworkChangeTaskPool.execute(new Worker(TASK_REMOVE) {
            @Override
            protected void runTask() {
                if (listener != null) {
                    mListeners.remove(listener);
                }
            }
        });
    }

    /**
     * 取消广播监听网络变化
     *
     * @param context 上下文
     */
    public void unregisterNetworkReceiver(Context context) {

        // Cleared directly rather than through the pool, so it takes effect at once;
        // mIsNetworkAvailable keeps its last cached value.
        mListeners.clear();
        try {
            if (mIsRegistered) {
                DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> unregisterReceiver");
                context.unregisterReceiver(networkChangeReceiver);
                mIsRegistered = false;
            }

            DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> stop mNetworkChangeTaskPool");
            // Drops queued tasks, including pending add or remove requests.
            mNetworkChangeTaskPool.removeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
