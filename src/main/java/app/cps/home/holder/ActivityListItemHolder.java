/*
 * Minimal holder for LoadMoreBean rows: it takes an already inflated view and leaves binding
 * entirely to BaseViewHolder2, adding no setup of its own.
 */
package app.cps.home.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.cps.common.BaseViewHolder2;
import app.cps.home.LoadMoreBean;

public class ActivityListItemHolder extends BaseViewHolder2<LoadMoreBean> {
    public ActivityListItemHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(LoadMoreBean data, int position) {
        super.bind(data, position);
    }
}
