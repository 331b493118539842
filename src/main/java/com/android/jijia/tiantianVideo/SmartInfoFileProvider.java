package com.android.jijia.tiantianVideo;

import android.support.v4.content.FileProvider;

/**
 * SDK使用的FileProvider
 */
public class SmartInfoFileProvider extends FileProvider{
}
