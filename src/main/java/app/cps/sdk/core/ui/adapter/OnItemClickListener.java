/*
 * Single-method listener that receives the view, the item's data as an Object, its position and a
 * longClick flag.
 */
package app.cps.sdk.core.ui.adapter;

import android.view.View;

/**
 * A tap on a list item (or on one activity inside an activity group item).
 */
public interface OnItemClickListener {

    void onItemClick(View view, Object data, int position, boolean longClick);
}
