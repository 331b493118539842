/*
 * Static glue between the ball config and the home ball. It opens a ball's deeplink, hands a new
 * list to BallWidgetManager, and provides the availability test used when picking which ball to
 * show.
 */
package com.smart.app.jijia.xin.observationVideo.ui.ballwidget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;

import java.util.List;

public class BallWidgetHelper {

    public static void openBall(Activity activity, BallBean bean) {
        CommonUtils2.openDeeplink(activity, bean.deeplink);
    }

    /**
     * The settings page read a newer ball list: the home ball follows it.
     */
    public static void updateBalls(Context context, @Nullable List<BallBean> balls) {
        // The singleton re-renders at once with the new list, or hides the ball for null.
        BallWidgetManager.getInstance().setBallBeans(balls);
    }

    /**
     * A ball is offered only when something on the device opens its deeplink.
     */
    public static boolean isAvailable(BallBean bean) {
        // An empty deeplink, one toIntent cannot parse, or one no installed activity handles makes
        // the ball unavailable.
        return bean != null && !TextUtils.isEmpty(bean.deeplink)
                && CommonUtils2.isIntentResolvable(MyApplication.getInstance(), CommonUtils2.toIntent(bean.deeplink));
    }
}
