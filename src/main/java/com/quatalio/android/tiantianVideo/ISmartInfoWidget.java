/*
 * Lifecycle contract a host forwards to a widget: create, show, hide and destroy it, relay the
 * activity's pause, resume, stop, back-press and permission results, and set its position id.
 */
package com.quatalio.android.tiantianVideo;

/**
 * 对外接口
 */
public interface ISmartInfoWidget
{
    /**
     * 再次加载
     */
    void create ();

    /**
     * 隐藏
     */
    void hide ();

    /**
     * 显示
     */
    void show ();

    /**
     * 当有activity发生onPause时调用
     */
    void pause ();

    /**
     * 当有activity发生onResume时调用
     */
    void resume ();

    /**
     * 生命周期结束广告view的其他处理
     */
    void destroy ();

    boolean onBackPressed (boolean useSoftKeyBack);

    /**
     * 从activity的onRequestPermissionsResult调用而来
     */
    void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults);

    /**
     * Activity的OnStop 调用
     */
    void stop ();

    void setPositionId (String positionId);
}
