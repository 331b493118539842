/*
 * Inflates its layout into itself once in the constructor and keeps the binding; setText writes
 * only the amount into moneyText, so the rest of the row stays as the layout defines it.
 */
package com.smart.system.cps.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.ui.binding.YuanTextViewZhBinding;

/**
 * A money amount followed by "元" (layout smart_cps_yuan_text_view_zh).
 */
public class ZhYuanTextView extends LinearLayout {

    private final YuanTextViewZhBinding binding;

    public ZhYuanTextView(Context context) {
        this(context, null);
    }

    public ZhYuanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = YuanTextViewZhBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setText(String money) {
        binding.moneyText.setText(money);
    }
}
