/*
 * Declares an empty public class with no fields or methods.
 */
package com.android.jijia.tiantianVideo.newscard.presenter;

public class InfoAdShowRules {
}
