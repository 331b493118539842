/*
 * Holds the single Gson instance that ApiClient and CommonUtils2 share; a field without @Expose is
 * skipped both when parsing and when writing.
 */
package com.smart.app.jijia.xin.observationVideo.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's one Gson: only @Expose fields are read and written.
 */
public class JsonCodec {
    public static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
}
