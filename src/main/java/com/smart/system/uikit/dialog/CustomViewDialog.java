/*
 * Builder that collects a content view, cancel flag, key listener, width and gravity, then creates
 * a themed CustomViewDialog from them in build. build sets the content view first, then the cancel
 * and key settings, then resizes and positions the window. Each build call creates a new dialog,
 * so one Builder can produce several.
 */
package com.smart.system.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.app.jijia.xin.observationVideo.R;

/**
 * Dialog that shows exactly one caller-supplied view, sized to wrap it unless a width is set.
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

        /**
         * The default is false, so a built dialog cannot be dismissed with back or an outside
         * touch unless setCancelable(true) is called.
         */
        private boolean cancelable;
        private DialogInterface.OnKeyListener keyListener;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Unless setGravity is called, the window is centred on the screen.
         */
        private int gravity = Gravity.CENTER;


        public Builder(Context context) {
            this.context = context;
        }

        public CustomViewDialog build() {
            // R.style.Dialog supplies the window look. The size and position set below override
            // the matching values from that theme.
            CustomViewDialog dialog = new CustomViewDialog(context, R.style.Dialog);

            dialog.setContentView(contentView);

            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(keyListener);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The height wraps the view; the width wraps it too unless setWidth was called.
            attributes.width = width;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The modified attributes are written back here so that the new width and height take
            // effect on the window.
            window.setAttributes(attributes);
            window.setGravity(gravity);

            return dialog;
        }

        /**
         * Each setter returns this so that calls can be chained before build.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** A size in pixels or a LayoutParams constant such as MATCH_PARENT. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
    }
}
