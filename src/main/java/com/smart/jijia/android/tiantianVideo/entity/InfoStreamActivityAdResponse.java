package com.smart.jijia.android.tiantianVideo.entity;

/** Activity-ad answer; the SDK keeps an empty one (nothing requests it). */
public class InfoStreamActivityAdResponse {
}
