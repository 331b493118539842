package com.smart.app.jijia.xin.observationVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;

/**
 * Opens this app's page in the app store of the channel it was published on, so the user can rate
 * it. Channels without a known store get no Comment.
 */
public class AppStoreCommentFactory {

    @Nullable
    public static Comment getComment(String channel) {
        return create(channel);
    }

    @Nullable
    public static Comment create(String channel) {
        // The literal comes first in each equals call, so a null channel falls through to null
        // without an exception.
        if ("vivo".equals(channel)) {
            return new Comment("com.bbk.appstore");
        } else if ("oppo".equals(channel)) {
            return new Comment("com.heytap.market");
        } else if ("xiaomi".equals(channel)) {
            return new Comment("com.xiaomi.market");
        } else if ("huawei".equals(channel)) {
            return new Comment("com.huawei.appmarket");
        }
        return null;
    }

    public static class Comment {
        private final String marketPackage;

        Comment(String marketPackage) {
            this.marketPackage = marketPackage;
        }

        private Intent marketIntent(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage(marketPackage);
            // NEW_TASK lets the intent start even from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        /**
         * True when the store app is installed and takes market:// links.
         */
        public boolean isSupportMarketVersion(Context context) {
            try {
                // getPackageInfo throws NameNotFoundException when the store app is not installed;
                // that alone answers false.
                context.getPackageManager().getPackageInfo(marketPackage, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return CommonUtils2.isIntentResolvable(context, marketIntent(context));
        }

        public void goToMarket(Activity activity) {
            CommonUtils2.startActivitySafely(activity, marketIntent(activity));
        }

        public boolean isSupported(Activity activity) {
            return isSupportMarketVersion(activity);
        }

        public void jump(Activity activity) {
            goToMarket(activity);
        }
    }
}
