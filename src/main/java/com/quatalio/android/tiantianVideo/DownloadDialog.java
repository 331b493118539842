/*
 * Describes a download confirmation dialog. The constructor picks the title and button texts from
 * string resources, the setters record the file name and save directory, and onCreateView inflates
 * the layout and fills in those two values. Every instance registers with BaseDialog under the
 * same key, and the static dismiss() reuses that key to close the dialog without holding a
 * reference to it.
 */
package com.quatalio.android.tiantianVideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownloadDialog extends BaseDialog
{
    private static final String KEY_DOWNLOAD_FILE = "KEY_DOWNLOAD_FILE";
    private String mFileName = null;
    private String mFileDir = null;

    public DownloadDialog (Context context)
    {
        // Defaults to the normal title, not the silent-install one.
        this(context, false);
    }

    public DownloadDialog (Context context, boolean isSilentInstall)
    {
        super(KEY_DOWNLOAD_FILE);
        // The flag only changes the title; the confirm and cancel labels are the same either way.
        if (isSilentInstall) {
            mTitle = context.getString(R.string.smart_info_download_dialog_and_silentinstall_title);
        } else {
            mTitle = context.getString(R.string.smart_info_download_dialog_title);
        }
        mPositive = context.getString(R.string.smart_info_download_dialog_confirm);
        mNegative = context.getString(R.string.smart_info_download_dialog_cancel);
    }

    public static void dismiss ()
    {
        BaseDialog.dismissDiaglog(KEY_DOWNLOAD_FILE);
    }

    @Override
    public View onCreateView (Context context)
    {
        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.smart_info_download_dialog, null);
        TextView textFileName = mainLayout.findViewById(R.id.download_file_name);
        TextView textFilePath = mainLayout.findViewById(R.id.download_file_save_path);
        // Null or empty values leave the layout's own text in place, so the setters must run
        // before the view is created to take effect.
        if (!TextUtils.isEmpty(mFileName)) {
            textFileName.setText(mFileName);
        }

        if (!TextUtils.isEmpty(mFileDir)) {
            textFilePath.setText(mFileDir);
        }
        return mainLayout;
    }

    public DownloadDialog setFileDir (String fileDir)
    {
        mFileDir = fileDir;
        // Returns this so calls can be chained, for example new
        // DownloadDialog(ctx).setFileName(name).setFileDir(dir).
        return this;
    }

    public DownloadDialog setFileName (String fileName)
    {
        mFileName = fileName;
        return this;
    }

}
