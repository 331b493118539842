/*
 * Footer view for product lists that inflates its layout through LoadMoreItemBinding into itself.
 * showLoading shows the spinner with a loading text. showResult and showMessage hide the spinner
 * and show the given text, or hide the text when it is empty. The constructor ends with
 * showResult(null), so a new footer starts blank.
 */
package app.cps.sdk.core.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.ui.binding.LoadMoreItemBinding;

/**
 * The footer of a product list (layout smart_info_rv_item_load_more): a spinner while the next
 * page loads, then a result text.
 */
public class LoadMoreIndicator extends LinearLayout {

    private final LoadMoreItemBinding binding;

    public LoadMoreIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // setPadding takes pixels, not dp.
        setPadding(0, 24, 0, 24);
        binding = LoadMoreItemBinding.inflate(LayoutInflater.from(context), this);
        showResult(null);
    }

    public void showLoading() {
        binding.progressBar.setVisibility(VISIBLE);
        binding.messageText.setVisibility(VISIBLE);
        binding.messageText.setText("加载中...");
    }

    public void showMessage(String message) {
        showResult(message);
    }

    /** Stops the spinner and shows the text; null leaves the footer blank. */
    public void showResult(String message) {
        binding.progressBar.setVisibility(GONE);
        binding.messageText.setText(message);
        // An empty string is treated like null and hides the message view.
        binding.messageText.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return binding.messageText.getText();
    }
}
