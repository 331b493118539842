// Stand-in for the video player library's player view (not available here): a plain view over
// the platform VideoView. It keeps its SmartDataSource, shows a cover image and a start/pause
// button, and reports start, pause, completion and reset to its OnSmartVideoEventListener.
package com.smart.system.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

public class SmartVideoView extends SmartAbsVideoView {
    /** Positions (ms) kept per URL for players that save progress. */
    private static final Map<String, Long> sProgress = new HashMap<>();

    /** When both are set, the height follows the width: height = width * heightRatio / widthRatio. */
    public int heightRatio;
    public int widthRatio;

    private final VideoView mVideoView;
    private final ImageView mThumbImageView;
    private final ImageView mStartButton;
    private final TextView mBackButton;
    private final FrameLayout mAdPlaceView;
    private OnSmartVideoEventListener mListener;
    private SmartDataSource mDataSource;
    private boolean mSaveProgress = true;
    private boolean mSupportFullscreen = true;

    public SmartVideoView(Context context) {
        this(context, null);
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbImageView = new ImageView(context);
        mThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> performClickStart());
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBackButton = new TextView(context);
        mBackButton.setText("\u2190");
        mBackButton.setTextColor(Color.WHITE);
        mBackButton.setTextSize(24);
        mBackButton.setPadding(24, 12, 24, 12);
        mBackButton.setVisibility(View.GONE);
        mBackButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.backPress();
            }
        });
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mAdPlaceView = new FrameLayout(context);
        addView(mAdPlaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mVideoView.setOnPreparedListener(mp -> mp.setLooping(mDataSource != null && mDataSource.looping));
        mVideoView.setOnCompletionListener(mp -> {
            long position = mVideoView.getDuration();
            sProgress.remove(mDataSource.url);
            showCover(STATE_AUTO_COMPLETE);
            if (mListener != null) {
                mListener.onVideoPlayerAutoComplete(true, position);
            }
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            showCover(STATE_ERROR);
            return true;
        });
    }

    public void setOnSmartVideoEventListener(OnSmartVideoEventListener listener) {
        mListener = listener;
    }

    public void setSaveProgress(boolean saveProgress) {
        mSaveProgress = saveProgress;
    }

    public void setSupportFullscreen(boolean supportFullscreen) {
        mSupportFullscreen = supportFullscreen;
    }

    public void setShowBack(boolean showBack) {
        mBackButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public ImageView getThumbImageView() {
        return mThumbImageView;
    }

    public ViewGroup getAdPlaceView() {
        return mAdPlaceView;
    }

    /** A new source stops what this view was playing. */
    public void setUp(SmartDataSource dataSource) {
        if (mState != STATE_NORMAL) {
            release();
        }
        mDataSource = dataSource;
    }

    public void startVideo() {
        if (mDataSource == null || TextUtils.isEmpty(mDataSource.url)) {
            showCover(STATE_ERROR);
            return;
        }
        if (sCurrentVideo != null && sCurrentVideo != this) {
            sCurrentVideo.release();
        }
        sCurrentVideo = this;
        long position = mDataSource.playPosition;
        Long saved = mSaveProgress ? sProgress.get(mDataSource.url) : null;
        if (position <= 0 && saved != null) {
            position = saved;
        }
        mVideoView.setVideoURI(Uri.parse(mDataSource.url));
        if (position > 0) {
            mVideoView.seekTo((int) position);
        }
        play();
    }

    public long getCurrentPositionWhenPlaying() {
        if (mState == STATE_PLAYING || mState == STATE_PAUSE) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    /** The start button: the listener may take the click over; otherwise it starts, pauses or resumes. */
    public void performClickStart() {
        if (mListener != null && mListener.onClickStart()) {
            return;
        }
        if (mState == STATE_PLAYING) {
            mVideoView.pause();
            saveProgress();
            setState(STATE_PAUSE);
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
            mStartButton.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.onVideoPlayerPaused();
            }
        } else if (mState == STATE_PAUSE) {
            play();
        } else {
            startVideo();
        }
    }

    private void play() {
        mVideoView.start();
        setState(STATE_PLAYING);
        mThumbImageView.setVisibility(View.GONE);
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
        if (mListener != null) {
            mListener.onVideoPlayerRealStart();
        }
    }

    @Override
    protected void release() {
        if (mState == STATE_NORMAL) {
            return;
        }
        boolean wasPlaying = mState == STATE_PLAYING;
        long position = getCurrentPositionWhenPlaying();
        saveProgress();
        mVideoView.stopPlayback();
        showCover(STATE_NORMAL);
        if (sCurrentVideo == this) {
            sCurrentVideo = null;
        }
        if (mListener != null) {
            mListener.onVideoPlayerReset(wasPlaying, position);
        }
    }

    private void saveProgress() {
        if (mSaveProgress && mDataSource != null && mDataSource.url != null) {
            sProgress.put(mDataSource.url, (long) mVideoView.getCurrentPosition());
        }
    }

    private void showCover(int state) {
        setState(state);
        mThumbImageView.setVisibility(View.VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0 && widthRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * heightRatio / widthRatio, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
