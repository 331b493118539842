package app.cps.sdk.core.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer of a product list: a spinner while the next page loads, then a result text.
 */
public class LoadMoreIndicator extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView text;

    public LoadMoreIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setTextColor(0xFF999999);
        addView(progressBar);
        addView(text);
        showResult(null);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        text.setVisibility(VISIBLE);
        text.setText("加载中...");
    }

    public void showMessage(String message) {
        showResult(message);
    }

    /** Stops the spinner and shows the text; null leaves the footer blank. */
    public void showResult(String message) {
        progressBar.setVisibility(GONE);
        text.setText(message);
        text.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return text.getText();
    }
}
