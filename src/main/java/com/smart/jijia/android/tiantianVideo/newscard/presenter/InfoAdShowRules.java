/*
 * Declares a class with no fields or methods.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

public class InfoAdShowRules  {
}
