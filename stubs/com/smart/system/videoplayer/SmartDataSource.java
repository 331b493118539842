// Stand-in for the video player library's data source (not available here): the video URL, title,
// looping flag, duration (ms) and the position (ms) to start from.
package com.smart.system.videoplayer;

public class SmartDataSource {
    public final String url;
    public final String title;
    public final boolean looping;
    public final long duration;
    public long playPosition;

    public SmartDataSource(String url, String title) {
        this(url, title, false, 0);
    }

    public SmartDataSource(String url, String title, boolean looping, long duration) {
        this.url = url;
        this.title = title;
        this.looping = looping;
        this.duration = duration;
    }

    public SmartDataSource setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
        return this;
    }
}
