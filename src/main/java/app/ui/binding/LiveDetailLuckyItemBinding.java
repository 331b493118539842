/*
 * Keeps typed references to the views of the smart_cps_live_detail_lucky_item layout, rooted at a
 * CardView, so that code filling one lucky item does not search the tree again. A tree reaches
 * bind either directly or through inflate, which inflates the layout, attaches it on request and
 * then binds it. bind demands every listed id in a fixed order. Only when all are present does it
 * call the constructor, which stores the views in final fields. Otherwise it throws a
 * NullPointerException carrying the first absent id.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.MyImageView;
import com.smart.system.cps.ui.widget.YuanTextView;
import com.smart.system.cps.ui.widget.ZhYuanTextView;

public final class LiveDetailLuckyItemBinding implements ViewBinding {
  /**
   * The CardView at the top of the bound tree; getRoot hands back this same object.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final MyImageView ivThumb;

  @NonNull
  public final LinearLayout rightArea;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvBackPrice;

  @NonNull
  public final YuanTextView tvCouponPrice;

  @NonNull
  public final ZhYuanTextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  public LiveDetailLuckyItemBinding(@NonNull CardView rootView, @NonNull TextView btnBuy,
      @NonNull ImageView btnShare, @NonNull MyImageView ivThumb,
      @NonNull LinearLayout llCoupon, @NonNull LinearLayout llItem, @NonNull LinearLayout rightArea,
      @NonNull Space space, @NonNull TextView tvBackPrice, @NonNull YuanTextView tvCouponPrice,
      @NonNull ZhYuanTextView tvPrice, @NonNull TextView tvTitle) {
    // The constructor trusts its arguments; the non-null guarantee comes from bind, which rejects
    // a tree before reaching this call.
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnShare = btnShare;
    this.ivThumb = ivThumb;
    this.rightArea = rightArea;
    this.space = space;
    this.tvBackPrice = tvBackPrice;
    this.tvCouponPrice = tvCouponPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns CardView instead of plain View, a covariant override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDetailLuckyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent is passed only so the root gets matching
    // layout params.
    View root = inflater.inflate(R.layout.smart_cps_live_detail_lucky_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, else a NullPointerException
      // occurs here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDetailLuckyItemBinding bind(@NonNull View rootView) {
    // Each step stores the id name before its lookup, so breaking out of the labeled block carries
    // the first missing name to the throw below, such as "llItem" when both llItem and space are
    // absent.
    String missingId;
    missingId: {
      missingId = "btnBuy";
      // The search covers rootView and every descendant; a view of another class under this id
      // fails with ClassCastException, not the missing-id message.
      TextView btnBuy = rootView.findViewById(R.id.btnBuy);
      if (btnBuy == null) {
        break missingId;
      }

      missingId = "btnShare";
      ImageView btnShare = rootView.findViewById(R.id.btnShare);
      if (btnShare == null) {
        break missingId;
      }

      missingId = "ivThumb";
      MyImageView ivThumb = rootView.findViewById(R.id.ivThumb);
      if (ivThumb == null) {
        break missingId;
      }

      missingId = "llCoupon";
      LinearLayout llCoupon = rootView.findViewById(R.id.llCoupon);
      if (llCoupon == null) {
        break missingId;
      }

      missingId = "llItem";
      LinearLayout llItem = rootView.findViewById(R.id.llItem);
      if (llItem == null) {
        break missingId;
      }

      missingId = "rightArea";
      LinearLayout rightArea = rootView.findViewById(R.id.rightArea);
      if (rightArea == null) {
        break missingId;
      }

      missingId = "space";
      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      missingId = "tvBackPrice";
      TextView tvBackPrice = rootView.findViewById(R.id.tvBackPrice);
      if (tvBackPrice == null) {
        break missingId;
      }

      missingId = "tvCouponPrice";
      YuanTextView tvCouponPrice = rootView.findViewById(R.id.tvCouponPrice);
      if (tvCouponPrice == null) {
        break missingId;
      }

      missingId = "tvPrice";
      ZhYuanTextView tvPrice = rootView.findViewById(R.id.tvPrice);
      if (tvPrice == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; a root that is not a CardView fails at
      // this cast.
      return new LiveDetailLuckyItemBinding((CardView) rootView, btnBuy, btnShare, ivThumb,
          llCoupon, llItem, rightArea, space, tvBackPrice, tvCouponPrice, tvPrice, tvTitle);
    }
    // Reachable only through a break, giving for example "Missing required view with ID: tvPrice".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
