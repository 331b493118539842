package com.smart.jijia.android.tiantianVideo;

import android.support.v4.content.FileProvider;

/**
 * 组件自身的FileProvider，用于以content://方式共享文件
 */
public class SmartInfoFileProvider extends FileProvider {
}
