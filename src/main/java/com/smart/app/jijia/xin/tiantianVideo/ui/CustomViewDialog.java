package com.smart.app.jijia.xin.tiantianVideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.system.infostream.R;

/**
 * Dialog that shows exactly one caller-supplied view, sized to wrap it.
 */
public class CustomViewDialog extends Dialog {

    public CustomViewDialog(@NonNull Context context) {
        super(context);
    }

    public CustomViewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private View contentView;

        private boolean cancelable;
        private DialogInterface.OnKeyListener keyListener;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * setContentView must have been called first with a view that has no parent. cancelable
         * defaults to false, so the dialog cannot be cancelled unless enabled.
         */
        public CustomViewDialog create() {
            CustomViewDialog dialog = new CustomViewDialog(context, R.style.Dialog);

            dialog.setContentView(contentView);

            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(keyListener);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Both dimensions wrap the view, unlike CustomDialog's full-width layout at the
            // bottom.
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);

            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }
    }
}
