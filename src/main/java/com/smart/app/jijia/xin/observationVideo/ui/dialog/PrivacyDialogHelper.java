/*
 * Builds the two consent messages with tappable, colored policy and agreement titles, and shows a
 * bottom-anchored dialog that wraps such a message. Each build method finds a bracketed title in
 * its fixed text and lays a link span and a color span over exactly that range. showConfirmDialog
 * inflates the layout, fills in the buttons and message, and sends each button tap to the matching
 * callback of an OptionalActionListener after closing the dialog.
 */
package com.smart.app.jijia.xin.observationVideo.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.market.video.b.DialogAuthBinding;
import com.smart.app.jijia.xin.observationVideo.UserAuthManager;
import com.smart.system.uikit.dialog.CustomViewDialog;

public class PrivacyDialogHelper {
    public static SpannableStringBuilder buildPrivacyText(Activity activity) {
        String clipboardText = "建议您同意《隐私政策》和《用户协议》使用我们为您提供的完整产品功能和服务，您也可以试用简单体验模式。";

        SpannableStringBuilder sb = new SpannableStringBuilder(clipboardText);
        String key1 = "《隐私政策》";
        // indexOf returns the first match. The key must appear verbatim in the text, because a
        // start of -1 would make setSpan throw. Exclusive-exclusive spans don't grow when text is
        // inserted at their edges.
        int start = clipboardText.indexOf(key1);
        int end = start + key1.length();
        sb.setSpan(UserAuthManager.getPrivacyPolicySpan(activity), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link span and the color span cover the same range, so the tappable title also looks
        // like a link. For example, a title starting at index 5 with 6 characters gets both spans
        // over [5, 11).
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        String key2 = "《用户协议》";
        start = clipboardText.indexOf(key2);
        end = start + key2.length();
        sb.setSpan(UserAuthManager.getUserAgreementSpan(activity), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Applies the same two spans as buildPrivacyText, over the two titles in the message for
     * closing simple experience mode.
     */
    public static SpannableStringBuilder buildCloseSimpleModeText(Activity activity) {
        String clipboardText = "关闭简单体验模式，体验我们为您提供的完整产品功能和服务，要关闭吗？关闭前请阅读《隐私政策》与《用户协议》，同意后可立即体验完整功能";
        SpannableStringBuilder sb = new SpannableStringBuilder(clipboardText);
        String key1 = "《隐私政策》";
        int start = clipboardText.indexOf(key1);
        int end = start + key1.length();
        sb.setSpan(UserAuthManager.getPrivacyPolicySpan(activity), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        String key2 = "《用户协议》";
        // start and end are reused for the second key. The second range is looked up again in the
        // full text, so the first span doesn't shift it.
        start = clipboardText.indexOf(key2);
        end = start + key2.length();
        sb.setSpan(UserAuthManager.getUserAgreementSpan(activity), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static void showConfirmDialog(Activity activity,
                                         String positiveText,
                                         String negativeText,
                                         CharSequence message,
                                         boolean hasExitButton,
                                         OptionalActionListener listener) {
        DialogAuthBinding binding = DialogAuthBinding.inflate(activity.getLayoutInflater());
        binding.negativeButton.setText(negativeText);
        binding.positiveButton.setText(positiveText);
        binding.messageView.setText(message);
        // Without LinkMovementMethod the text view draws clickable spans but never passes taps to
        // them.
        binding.messageView.setMovementMethod(LinkMovementMethod.getInstance());

        CustomViewDialog.Builder builder = new CustomViewDialog.Builder(activity);
        builder.setContentView(binding.getRoot());
        // The dialog can't be cancelled, so back presses and outside taps don't close it. Only the
        // buttons do.
        builder.setCancelable(false);
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setGravity(Gravity.BOTTOM);
        CustomViewDialog dialog = builder.build();

        // Each handler dismisses the dialog before calling the listener, so the dialog is already
        // closing when the callback runs. The listener must be non-null, since every tap calls it
        // directly.
        binding.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPrimaryClick();
            }
        });
        binding.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onSecondaryClick();
            }
        });
        // When hasExitButton is false, the exit button keeps its layout visibility and gets no
        // click handler. When it is true, the button reports through onOptionalClick.
        if (hasExitButton) {
            binding.exitButton.setVisibility(View.VISIBLE);
            binding.exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onOptionalClick();
                }
            });
        }

        dialog.show();
    }

    /**
     * Adds a third callback for the exit button. It is empty by default, so callers override only
     * the callbacks they need.
     */
    public static class OptionalActionListener extends DialogActionListener {
        public void onOptionalClick() {
        }
    }
}
