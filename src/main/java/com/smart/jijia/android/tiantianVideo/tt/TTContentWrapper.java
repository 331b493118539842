/*
 * Base for content views: subclasses handle back presses and teardown; hide and show default to
 * doing nothing.
 */
package com.smart.jijia.android.tiantianVideo.tt;

public abstract class TTContentWrapper {
    abstract public boolean onBackPressed();

    abstract public void onDestroy();

    public void hide() {

    }

    public void show(boolean resetPage) {

    }
}
