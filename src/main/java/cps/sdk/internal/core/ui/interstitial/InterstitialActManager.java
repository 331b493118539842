/*
 * Fetches the current interstitial activity from the server and answers the listener once:
 * onLoaded with a tappable cover image, or onNoAct when there is none or the request fails. A tap
 * logs the click and opens the activity screen chosen by its type. The shared instance holds no
 * state.
 */
package cps.sdk.internal.core.ui.interstitial;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.smart.system.cps.SmartCPSInterstitialActListener;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.activity.CustomActActivity;
import com.smart.system.cps.ui.activity.PlatformBrowserActivity;
import com.smart.system.cps.ui.activity.TransitionActActivity;

import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;

/**
 * The interstitial activity popup: asks the server for the current interstitial activity and hands
 * the caller its picture, which opens the activity when tapped.
 */
public class InterstitialActManager {

    private static final InterstitialActManager INSTANCE = new InterstitialActManager();

    public static InterstitialActManager getInstance() {
        return INSTANCE;
    }

    public void loadWidget(Context context, SmartCPSInterstitialActListener listener) {
        ApiClient.getInstance().<JsonResult<ActivityInfoBean>>get("cps/activity/interstitial", RequestParams.create(),
                new TypeToken<JsonResult<ActivityInfoBean>>() {
                }.getType()).enqueue(new ApiCallback<JsonResult<ActivityInfoBean>>() {
            @Override
            public void onSuccess(JsonResult<ActivityInfoBean> result) {
                // A non-zero code and a missing payload are both treated as no activity.
                ActivityInfoBean act = result.code == 0 ? result.getData() : null;
                if (act == null) {
                    listener.onNoAct();
                    return;
                }
                ImageView view = new ImageView(context);
                // adjustViewBounds lets the view's size follow the picture's aspect ratio; Glide
                // fills it asynchronously, so the listener gets the view before the picture
                // arrives.
                view.setAdjustViewBounds(true);
                Glide.with(context).load(act.getCover()).into(view);
                // Uses the context of the tapped view, which open needs to be an Activity.
                view.setOnClickListener(v -> open(v.getContext(), act));
                listener.onLoaded(view);
            }

            @Override
            public void onError(ApiError error) {
                listener.onNoAct();
            }
        });
    }

    private void open(Context context, ActivityInfoBean act) {
        // Any other context, such as the application, makes the tap do nothing, not even log it.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        CpsEventLogger.logActivityClick(act);
        // Types 1 and 2 open the activity's own screens with the source "Interstitial", type 3 its
        // H5 page in the platform browser; other types only log.
        if (act.getType() == 1) {
            TransitionActActivity.start(activity, act, "Interstitial");
        } else if (act.getType() == 2) {
            CustomActActivity.start(activity, act, "Interstitial");
        } else if (act.getType() == 3) {
            PlatformBrowserActivity.start(activity, act.getH5Url(), act.getTitle(), act.getPlatform());
        }
    }
}
