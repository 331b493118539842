/*
 * Builds a confirmation dialog for a file download that shows a file name and a save directory.
 * The constructor passes the key "KEY_DOWNLOAD_FILE" to BaseDialog, and the static dismiss hands
 * that same key to BaseDialog.dismissDiaglog, so the two strings must stay equal. The chained
 * setters only store values, and onCreateView copies them into the inflated layout. The setters
 * therefore have to run before the view is created for their values to appear.
 */
package com.smart.jijia.android.tiantianVideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownloadDialog extends BaseDialog {
    private String mFileName = null;
    private String mFileDir = null;


    public DownloadDialog(Context context) {
        this(context, false);
    }

    /**
     * silentlyInstall only chooses which title resource fills mTitle; the confirm and cancel texts
     * are the same either way.
     */
    public DownloadDialog(Context context, boolean silentlyInstall) {
        super("KEY_DOWNLOAD_FILE");

        if (silentlyInstall) {
            mTitle = context.getString(R.string.smart_info_download_dialog_and_silentinstall_title);
        } else {
            mTitle = context.getString(R.string.smart_info_download_dialog_title);
        }

        mPositive = context.getString(R.string.smart_info_download_dialog_confirm);
        mNegative = context.getString(R.string.smart_info_download_dialog_cancel);
    }

    public static void dismiss() {
        BaseDialog.dismissDiaglog("KEY_DOWNLOAD_FILE");
    }


    @Override
    public View onCreateView(Context context) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.smart_info_download_dialog, null);
        TextView fileNameTV = (TextView) layout.findViewById(R.id.download_file_name);
        TextView fileDirTV = (TextView) layout.findViewById(R.id.download_file_save_path);
        // A null or empty name or directory leaves the layout's own text in place instead of
        // clearing it.
        if (!TextUtils.isEmpty(mFileName)) {
            fileNameTV.setText(mFileName);
        }

        if (!TextUtils.isEmpty(mFileDir)) {
            fileDirTV.setText(mFileDir);
        }

        return layout;
    }

    public DownloadDialog setFileDir(String fileDir) {
        this.mFileDir = fileDir;
        return this;
    }


    public DownloadDialog setFileName(String fileName) {
        this.mFileName = fileName;
        return this;
    }

}
