/*
 * Holds a placeholder item in the live detail list; it is built from a title-item binding and adds
 * nothing beyond the base holder.
 */
package app.cps.holder;

import app.ui.binding.LiveDetailTitleItemBinding;
import app.cps.common.BaseViewHolder2;
import app.cps.login.detail.PlaceholderItem;

import android.content.Context;
import android.support.annotation.NonNull;

public class PlaceholderViewHolder extends BaseViewHolder2<PlaceholderItem> {

    /**
     * The binding is not kept; only its root view is handed to the base class.
     */
    public PlaceholderViewHolder(Context context, @NonNull LiveDetailTitleItemBinding itemView) {
        super(context, itemView.getRoot());
    }

    @Deprecated
    @Override
    public void bind(PlaceholderItem bean, int position) {
        super.bind(bean, position);
    }
}
