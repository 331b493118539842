/*
 * An immutable value holder: the three strings are set once in the constructor and only read back
 * through getters. duration is kept as text that is already formatted, not as a number, so it
 * cannot be sorted or summed as it stands.
 */
package com.smart.app.jijia.xin.observationVideo.entity;

/**
 * A video file on the device, as MediaStore lists it.
 */
public class VideoMedia {
    private final String path;
    private final String title;
    private final String duration;

    public VideoMedia(String path, String title, String duration) {
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Formatted for display, e.g. "03:25".
     */
    public String getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "VideoMedia{path='" + path + "', title='" + title + "', duration='" + duration + "'}";
    }
}
