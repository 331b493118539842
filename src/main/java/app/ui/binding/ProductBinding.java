/*
 * Gives typed access to the parts of one product card: image, title, price, original price, coupon
 * text, back-fee tag and sales count. inflate builds the card detached, adds it to the parent only
 * when asked, then passes its root to bind. bind looks up each of the seven views by id, throws a
 * NullPointerException naming the first one missing, and casts the root to CardView. A list
 * adapter would typically inflate with attachToParent false and let the list add the card.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;
import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.YuanTextView;

/**
 * Binding of smart_cps_item_product: a product card of the grid.
 */
public final class ProductBinding implements ViewBinding {

    /**
     * The card itself; bind's cast means a layout whose root is not a CardView fails with
     * ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * Typed as the app's YuanTextView; if the view with this id is of another class, the typed
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final YuanTextView price;

    @NonNull
    public final TextView originalPrice;

    @NonNull
    public final TextView couponGift;

    @NonNull
    public final TextView backFeeTag;

    @NonNull
    public final TextView sales;

    private ProductBinding(@NonNull CardView rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull YuanTextView price, @NonNull TextView originalPrice, @NonNull TextView couponGift, @NonNull TextView backFeeTag, @NonNull TextView sales) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.price = price;
        this.originalPrice = originalPrice;
        this.couponGift = couponGift;
        this.backFeeTag = backFeeTag;
        this.sales = sales;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * parent may be null when attachToParent is false; with attachToParent true it must be
     * non-null, or addView fails.
     */
    @NonNull
    public static ProductBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the card root instead of the parent, which is what bind must
        // receive. The parent is still used to build the card's layout params.
        View root = inflater.inflate(R.layout.smart_cps_item_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductBinding bind(@NonNull View rootView) {
        // The checks run in field order, and the first missing id ends bind with a
        // NullPointerException, so later views are never looked up.
        ImageView image = rootView.findViewById(R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        YuanTextView price = rootView.findViewById(R.id.price);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.price));
        }
        TextView originalPrice = rootView.findViewById(R.id.originalPrice);
        if (originalPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.originalPrice));
        }
        TextView couponGift = rootView.findViewById(R.id.couponGift);
        if (couponGift == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.couponGift));
        }
        TextView backFeeTag = rootView.findViewById(R.id.backFeeTag);
        if (backFeeTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backFeeTag));
        }
        TextView sales = rootView.findViewById(R.id.sales);
        if (sales == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sales));
        }
        // The cast comes after all lookups, so a missing view is reported before a wrong root
        // type.
        return new ProductBinding((CardView) rootView, image, title, price, originalPrice, couponGift, backFeeTag, sales);
    }
}
