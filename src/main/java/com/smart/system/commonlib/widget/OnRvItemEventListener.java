/*
 * Callback for a row event: it receives the row view, its bound item and position, and whether the
 * event came from a long click.
 */
package com.smart.system.commonlib.widget;

import android.view.View;

public interface OnRvItemEventListener {
    void onItemEvent(View view, Object data, int position, boolean longClick);
}
