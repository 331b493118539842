/*
 * A no-op OnRvItemEventListener, for places that need a listener but should ignore every item
 * event.
 */
package com.smart.system.commonlib.widget;

import android.view.View;

public class EmptyItemEventListener implements OnRvItemEventListener {
    public void onItemEvent(View view, Object data, int position, boolean longClick) {
    }
}
