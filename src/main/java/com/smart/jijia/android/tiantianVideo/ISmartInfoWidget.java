/*
 * Lifecycle contract for an embeddable content widget, with calls for creation, visibility, pause
 * and resume, stop and destroy, plus hooks for forwarding back presses and permission results from
 * the host.
 */
package com.smart.jijia.android.tiantianVideo;

public interface ISmartInfoWidget {
    void create();

    void setPositionId(String posId);

    void show();

    void hide();

    void pause();

    void resume();

    void stop();

    void destroy();

    boolean onBackPressed(boolean isRootFragment);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
