/*
 * Inflates the search box layout directly into this LinearLayout through its generated binding and
 * keeps no reference to the binding or its views.
 */
package com.smart.system.cps.ui.search;

import app.ui.binding.SearchBoxBinding;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class SearchBoxView extends LinearLayout {
    public SearchBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SearchBoxBinding.inflate(LayoutInflater.from(context), this);
    }
}
