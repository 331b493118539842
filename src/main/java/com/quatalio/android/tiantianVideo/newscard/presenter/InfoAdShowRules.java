/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.quatalio.android.tiantianVideo.newscard.presenter;

public class InfoAdShowRules {
}
