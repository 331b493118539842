/*
 * Adds nothing; all behaviour comes from the support library FileProvider.
 */
package com.quatalio.android.tiantianVideo;

import android.support.v4.content.FileProvider;

public class SmartInfoFileProvider extends FileProvider
{
}
