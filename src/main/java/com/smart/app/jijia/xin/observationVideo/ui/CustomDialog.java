/*
 * Bottom-anchored dialog built through its nested Builder. The setters only record the title, the
 * message or custom view, the button texts, weights and listeners, a text scale and cancelability.
 * create() then turns that state into views on the inflated layout, hides the parts that have no
 * value, and passes the built dialog and the button constant to each button listener. Each
 * create() call makes a new dialog from the current state, so setters called afterwards do not
 * change a dialog already built.
 */
package com.smart.app.jijia.xin.observationVideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;
import com.smart.jijia.android.tiantianVideo.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        /**
         * -1 means text sizes stay as inflated; any other value, including 0, is applied in
         * create().
         */
        private float textScale = -1;

        private DialogInterface.OnClickListener positiveListener;
        /**
         * Layout weight of the button within the button row; both buttons default to 1, which
         * gives equal halves.
         */
        private float positiveWeight = 1;
        private DialogInterface.OnClickListener negativeListener;
        private float negativeWeight = 1;

        /**
         * Defaults to false, so unless setCancelable(true) is called the dialog ignores the back
         * key and touches outside it.
         */
        private boolean cancelable;
        private DialogInterface.OnKeyListener keyListener;
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds the dialog but does not show it; the caller must call show() on the result.
         */
        public CustomDialog create() {
            // Read once here; dividing a view's current pixel size by it removes the system font
            // scaling before textScale is applied.
            final float fontScale = context.getResources().getConfiguration().fontScale;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(com.smart.app.jijia.xin.observationVideo.R.layout.ttv_dialog_normal_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView titleTxtView = (TextView) layout.findViewById(com.bun.miitmdid.R.id.title);
            // TextUtils.isEmpty hides the title for both null and "", whereas the buttons below
            // are hidden only for null text.
            if (TextUtils.isEmpty(title)) {
                titleTxtView.setVisibility(View.GONE);
            } else {
                titleTxtView.setText(title);
            }
            // set the confirm button
            TextView posView = (TextView) layout.findViewById(com.smart.app.jijia.xin.observationVideo.R.id.positiveTextView);
            if (positiveText != null) {
                posView.setText(positiveText);
                // Width 0 with a weight makes the two buttons split the row by positiveWeight and
                // negativeWeight; for example, weights 2 and 1 give two thirds and one third.
                posView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, positiveWeight));
                if (positiveListener != null) {
                    // The click only forwards to the listener and nothing here dismisses the
                    // dialog, so the listener must close it if needed; without a listener the
                    // button shows but does nothing.
                    posView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                if(textScale != -1){
                    // Example: a 16sp text at density 3 inflates to 48px at font scale 1 but to
                    // 62.4px at font scale 1.3; 62.4 / 1.3 * 1.1 gives 52.8px, so textScale
                    // replaces the system font scale.
                    float size = posView.getTextSize() / fontScale * textScale;
                    posView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            } else {
                posView.setVisibility(View.GONE);
            }
            // set the cancel button
            TextView negView = (TextView) layout.findViewById(com.smart.app.jijia.xin.observationVideo.R.id.negativeTextView);
            if (negativeText != null) {
                negView.setText(negativeText);
                LinearLayout.LayoutParams negPairams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, negativeWeight);
                // A 10dp right margin on the cancel button spaces it from whatever follows it in
                // the row.
                negPairams.rightMargin = DimenUtils.dp2px(context, 10);
                negView.setLayoutParams(negPairams);
                if (negativeListener != null) {
                    negView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
                if(textScale != -1){
                    float size = negView.getTextSize() / fontScale * textScale;
                    negView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            } else {
                negView.setVisibility(View.GONE);
            }

            LinearLayout buttonLay = (LinearLayout) layout.findViewById(com.smart.app.jijia.xin.observationVideo.R.id.button_layout);
            // With neither button text set, the whole row is hidden so no empty strip remains
            // under the content.
            if (negativeText == null && positiveText == null) {
                buttonLay.setVisibility(View.GONE);
            } else {
                buttonLay.requestLayout();
            }

            // A message takes precedence: the custom view is used only when message is null.
            if (message != null) {
                // 显示文本
                TextView msg = (TextView) layout.findViewById(com.bun.miitmdid.R.id.message);
                msg.setText(message);
                // LinkMovementMethod makes clickable spans in the message respond to taps, and the
                // transparent highlight keeps a tapped link from being tinted.
                msg.setMovementMethod(LinkMovementMethod.getInstance());
                msg.setHighlightColor(Color.TRANSPARENT);
                if(textScale != -1){
                    float size = msg.getTextSize() / fontScale * textScale;
                    msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            } else if (customView != null) {
                // 显示自定义的view
                ViewGroup vgg = (ViewGroup) layout.findViewById(com.bun.miitmdid.R.id.content);
                // Clears whatever the layout placed in the content container, so the custom view
                // becomes its only child.
                vgg.removeAllViews();
                vgg.addView(customView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(keyListener);
            Window window = dialog.getWindow();
            // Anchors the dialog at the bottom edge; width MATCH_PARENT and height WRAP_CONTENT
            // then make it a full-width sheet as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);

            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setTextScale(float textScale) {
            this.textScale = textScale;
            return this;
        }
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * A null text hides the button, whatever weight and listener are given.
         */
        public Builder setNegativeButton(String text, float weight, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            this.negativeWeight = weight;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, 1f, listener);
        }

        public Builder setPositiveButton(String text, float weight, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            this.positiveWeight = weight;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, 1f, listener);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
