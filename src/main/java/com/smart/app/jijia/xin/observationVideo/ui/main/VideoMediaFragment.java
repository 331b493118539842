/*
 * Lists local video files on a background thread and shows them in a two-column grid, or shows a
 * tappable message when storage permission is missing or no video is found. Every reload goes
 * through refreshVideos, and its isRefreshing flag keeps at most one query running. Reloads start
 * from onViewCreated, from a granted permission result, from onResume after a real pause, or from
 * a later visible hint when onResume had to defer one. loadVideos returns the list through a
 * callback posted to the main thread, so refreshVideos can update the adapter and views directly.
 * Tapping an item opens VideoPlayerActivity on that file.
 */
package com.smart.app.jijia.xin.observationVideo.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.VideoListCallback;
import com.smart.app.jijia.xin.observationVideo.activity.VideoPlayerActivity;
import com.smart.app.jijia.xin.observationVideo.entity.VideoMedia;
import com.smart.app.jijia.xin.observationVideo.ui.BaseFragment;
import com.smart.app.jijia.xin.observationVideo.ui.adapter.VideoMediaRvAdapter;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;
import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;
import com.smart.app.jijia.xin.observationVideo.widget.GridSpacingDecoration;

import java.util.List;

/**
 * Shows local videos in a two-column grid. Listing needs storage permission, and refreshes follow
 * both lifecycle and pager visibility.
 */
public class VideoMediaFragment extends BaseFragment {
    /**
     * Both storage permissions are requested together, but every grant check in this class looks
     * only at WRITE_EXTERNAL_STORAGE.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The inflated root is kept for the fragment's lifetime, so a recreated view returns the same
     * root, and the child views found once below stay valid.
     */
    private View rootView;

    private VideoMediaRvAdapter adapter;
    private RecyclerView recyclerView;
    private ViewGroup noVideoView;
    private TextView messageText;

    /**
     * Set in onPause, so onResume only refreshes after a real pause, not on the first resume.
     */
    private boolean wasPaused = false;
    // 是否正在刷新
    private boolean isRefreshing = false;
    /**
     * Marks a refresh deferred because the page was resumed while hidden. It runs on the next
     * visible hint if permission is held.
     */
    private boolean pendingRefresh = false;
    /**
     * Bound to the main looper whatever thread builds the fragment, so callbacks posted from the
     * query thread run where views may be touched.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VideoMediaFragment newInstance() {
        VideoMediaFragment fragment = new VideoMediaFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not resolved
        // against the container.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.ttv_fragment_video_media, null, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            noVideoView = rootView.findViewById(R.id.vpNoVideo);
            messageText = rootView.findViewById(R.id.tvMsg);
            noVideoView.setOnClickListener(noVideoClickListener);

        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because the root view is reused, this guard keeps setupRecyclerView to one run. A second
        // run would add another GridSpacingDecoration and double the spacing.
        if (adapter == null) {
            setupRecyclerView();
        }

        // 检查权限
        boolean isGranted = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        DebugLogUtil.debug(tag, "onViewCreated granted:" + isGranted);
        // With permission, every view creation reloads. Without it, the message invites a tap, and
        // noVideoClickListener then asks for permission.
        if (isGranted) {
            refreshVideos();
        } else {
            showVideoOrMessage(false, "点击获取读取存储器权限");
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            boolean isGranted = hasStoragePermission();
            DebugLogUtil.debug(tag, "setUserVisibleHint granted:" + isGranted);
            if (isGranted) {
                // Holding permission alone does not reload on becoming visible. Only a refresh
                // that onResume deferred runs here, and clearing the flag first keeps it to one
                // run.
                if (pendingRefresh) {
                    pendingRefresh = false;
                    refreshVideos();
                }
            } else {
                // Requesting permissions from a fragment with no host activity throws, hence the
                // attach check.
                if (isAdded() && !isDetached()) {
                    // 2001 is the code onRequestPermissionsResult matches, so every request site
                    // must use the same value.
                    requestPermissions(REQUIRED_PERMISSIONS, 2001);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
        // Pause drops any deferred refresh, and the next onResume decides again.
        pendingRefresh = false;
    }

    private View.OnClickListener noVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on the message only ask for permission while it is still missing. Once granted,
            // tapping the empty-list message does nothing.
            if (v == noVideoView) {
                if (!hasStoragePermission()) {
                    requestPermissions(REQUIRED_PERMISSIONS, 2001);
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001) {
            // Only the first result, WRITE_EXTERNAL_STORAGE, decides. An empty array from a
            // cancelled request does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshVideos();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation finds wasPaused false and skips this, because
        // onViewCreated has already loaded the list.
        if (wasPaused) {
            wasPaused = false;
            // Example: the user leaves the app while this page sits hidden in the pager. onPause
            // sets wasPaused, onResume sees mIsVisibleToUser false and sets pendingRefresh, and
            // the later visible hint runs the reload. If the page is visible but permission is
            // missing, nothing is deferred.
            if (mIsVisibleToUser) {
                if (hasStoragePermission()) {
                    refreshVideos();
                }
            } else {
                pendingRefresh = true;
            }
        }
    }

    private void setupRecyclerView() {
        // The span count of 2 must match the 2 passed to GridSpacingDecoration, whose spacing is
        // 8dp.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The grid's layout manager, animator and decoration are set before the adapter, once per
        // fragment instance.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingDecoration(DimenUtils.dp2px(getContext(), 8), 2));
        adapter = new VideoMediaRvAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        // Clicks arrive with the bound VideoMedia item, so the position is only logged and
        // playback needs no lookup.
        adapter.setItemClickListener(new VideoMediaRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, VideoMedia videoMedia) {
                DebugLogUtil.debug(tag, "onItemClick position:" + position + ", videoMedia:" + videoMedia);
                playVideo(videoMedia);
            }
        });
    }

    /**
     * 刷新视频列表
     */
    private void refreshVideos() {
        // Prevents overlapping queries. The flag is cleared only inside the main-thread callback,
        // so if that callback never runs, later refreshes stay blocked.
        if (isRefreshing) {
            DebugLogUtil.debug(tag, "refreshVideos mIsRefreshing return");
            return;
        }
        DebugLogUtil.debug(tag, "refreshVideos ==start==");
        isRefreshing = true;
        loadVideos(new VideoListCallback<List<VideoMedia>>() {
            @Override
            public void onResult(@Nullable List<VideoMedia> videoList) {
                DebugLogUtil.debug(tag, "onViewCreated video list:" + videoList);
                // New data reaches the adapter only for a non-empty list. Otherwise the old items
                // stay in the adapter, and the grid is hidden behind the message.
                if (!CommonUtils2.isEmpty(videoList)) {
                    showVideoOrMessage(true, null);
                    adapter.setData(videoList);
                } else {
                    showVideoOrMessage(false, "没有视频文件哦");
                }
                // The flag is reset on the main thread after the views are updated. A refresh
                // requested while the query runs returns early and is not queued, so its trigger
                // is lost.
                isRefreshing = false;
                DebugLogUtil.debug(tag, "refreshVideos ==end==");
            }
        });
    }


    /**
     * message is only used when show is false.
     */
    private void showVideoOrMessage(boolean show, String message) {
        // Exactly one of the grid and the message view is visible after each call.
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            noVideoView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noVideoView.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
    }

    private void playVideo(VideoMedia videoMedia) {
        String videoPath = videoMedia.getPath();
        // The player gets a file URI built from the stored path, the generic video MIME type and
        // the entry's title. EXTRA_FINISH_ON_COMPLETION asks it to close when playback ends.
        Uri uri = Uri.parse("file://" + videoPath);

        // An explicit intent, so the data and type choose no other app and are read only by
        // VideoPlayerActivity.
        final Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        intent.setDataAndType(uri, "video/*");
        intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        intent.putExtra("caller", "com.smart.app.jijia.xin.observationVideo");
        intent.putExtra(Intent.EXTRA_TITLE, videoMedia.getTitle());
        getActivity().startActivity(intent);
    }


    /**
     * 在后台线程查询本地视频，结果交给主线程回调
     */
    private void loadVideos(@NonNull VideoListCallback<List<VideoMedia>> callback) {
        // The query runs on a new thread. The result is stored in the callback, which is then
        // posted so onResult runs on the main thread, where views can be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback object carries the list to the main thread, so each query needs its
                // own callback instance, which refreshVideos supplies on every call.
                final List<VideoMedia> videoList = CommonUtils2.queryVideos(getContext(), 0);
                callback.setResult(videoList);
                mainHandler.post(callback);
            }
        }).start();
    }
}
