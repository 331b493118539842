/*
 * Wraps a live-stream card layout whose root is a CardView. It holds typed references to the
 * card's button, avatar, shop name and lucky-bag label, and to three product slots, each made of a
 * container, thumbnail, category, coupon price and back price view. inflate creates the card from
 * its layout and hands it to bind. bind looks up every view by id in a fixed order and either
 * builds the binding or throws, naming the first id not found. Field names drop the id prefixes,
 * so avatar comes from ivAvatar, thumb from ivThumb and item from llItem.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.MyImageView;
import com.smart.system.cps.ui.widget.YuanTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LiveItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * backPrice, backPrice2 and backPrice3 belong to slots one, two and three; the same numbering
   * holds for the couponPrice, item and thumb fields, and category1 through category3.
   */
  @NonNull
  public final TextView backPrice;

  @NonNull
  public final TextView backPrice2;

  @NonNull
  public final TextView backPrice3;

  @NonNull
  public final TextView btnGoLive;

  @NonNull
  public final TextView category1;

  @NonNull
  public final TextView category2;

  @NonNull
  public final TextView category3;

  /**
   * Coupon prices use the YuanTextView widget rather than a plain TextView, so the layout must
   * place that class at these ids.
   */
  @NonNull
  public final YuanTextView couponPrice;

  @NonNull
  public final YuanTextView couponPrice2;

  @NonNull
  public final YuanTextView couponPrice3;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final TextView luckyBag;

  @NonNull
  public final MyImageView thumb;

  @NonNull
  public final MyImageView thumb2;

  @NonNull
  public final MyImageView thumb3;

  @NonNull
  public final TextView shopName;

  /**
   * The argument order follows the lookup order in bind, not the field order; a new view must be
   * added both to this signature and to the call at the end of bind.
   */
  public LiveItemBinding(@NonNull CardView rootView, @NonNull TextView btnGoLive,
      @NonNull CircleImageView avatar, @NonNull MyImageView thumb, @NonNull MyImageView thumb2,
      @NonNull MyImageView thumb3, @NonNull LinearLayout item, @NonNull LinearLayout item2,
      @NonNull LinearLayout item3, @NonNull TextView backPrice, @NonNull TextView backPrice2,
      @NonNull TextView backPrice3, @NonNull TextView category1, @NonNull TextView category2,
      @NonNull TextView category3, @NonNull YuanTextView couponPrice,
      @NonNull YuanTextView couponPrice2, @NonNull YuanTextView couponPrice3,
      @NonNull TextView luckyBag, @NonNull TextView shopName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backPrice = backPrice;
    this.backPrice2 = backPrice2;
    this.backPrice3 = backPrice3;
    this.btnGoLive = btnGoLive;
    this.category1 = category1;
    this.category2 = category2;
    this.category3 = category3;
    this.couponPrice = couponPrice;
    this.couponPrice2 = couponPrice2;
    this.couponPrice3 = couponPrice3;
    this.item = item;
    this.item2 = item2;
    this.item3 = item3;
    this.luckyBag = luckyBag;
    this.thumb = thumb;
    this.thumb2 = thumb2;
    this.thumb3 = thumb3;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated with attach false and added by hand, so bind is given the card itself;
    // inflating with attach true would return the parent, and the CardView cast in bind would then
    // fail.
    View root = inflater.inflate(R.layout.smart_cps_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step records its id in missingId before the lookup, so a null result breaks out to the
    // throw with that id. Example: if ivThumb2 is absent, btnGoLive, ivAvatar and ivThumb succeed
    // and the exception names ivThumb2.
    missingView: {
      missingId = "btnGoLive";
      TextView btnGoLive = rootView.findViewById(R.id.btnGoLive);
      if (btnGoLive == null) {
        break missingView;
      }

      missingId = "ivAvatar";
      CircleImageView avatar = rootView.findViewById(R.id.ivAvatar);
      if (avatar == null) {
        break missingView;
      }

      missingId = "ivThumb";
      MyImageView thumb = rootView.findViewById(R.id.ivThumb);
      if (thumb == null) {
        break missingView;
      }

      missingId = "ivThumb2";
      MyImageView thumb2 = rootView.findViewById(R.id.ivThumb2);
      if (thumb2 == null) {
        break missingView;
      }

      missingId = "ivThumb3";
      MyImageView thumb3 = rootView.findViewById(R.id.ivThumb3);
      if (thumb3 == null) {
        break missingView;
      }

      // The containers for the three product slots are looked up in slot order.
      missingId = "llItem";
      LinearLayout item = rootView.findViewById(R.id.llItem);
      if (item == null) {
        break missingView;
      }

      missingId = "llItem2";
      LinearLayout item2 = rootView.findViewById(R.id.llItem2);
      if (item2 == null) {
        break missingView;
      }

      missingId = "llItem3";
      LinearLayout item3 = rootView.findViewById(R.id.llItem3);
      if (item3 == null) {
        break missingView;
      }

      missingId = "tvBackPrice";
      TextView backPrice = rootView.findViewById(R.id.tvBackPrice);
      if (backPrice == null) {
        break missingView;
      }

      missingId = "tvBackPrice2";
      TextView backPrice2 = rootView.findViewById(R.id.tvBackPrice2);
      if (backPrice2 == null) {
        break missingView;
      }

      missingId = "tvBackPrice3";
      TextView backPrice3 = rootView.findViewById(R.id.tvBackPrice3);
      if (backPrice3 == null) {
        break missingView;
      }

      missingId = "tvCategory1";
      TextView category1 = rootView.findViewById(R.id.tvCategory1);
      if (category1 == null) {
        break missingView;
      }

      missingId = "tvCategory2";
      TextView category2 = rootView.findViewById(R.id.tvCategory2);
      if (category2 == null) {
        break missingView;
      }

      missingId = "tvCategory3";
      TextView category3 = rootView.findViewById(R.id.tvCategory3);
      if (category3 == null) {
        break missingView;
      }

      // findViewById is generic, so a view found here that is not a YuanTextView fails with a
      // ClassCastException rather than the missing-view exception.
      missingId = "tvCouponPrice";
      YuanTextView couponPrice = rootView.findViewById(R.id.tvCouponPrice);
      if (couponPrice == null) {
        break missingView;
      }

      missingId = "tvCouponPrice2";
      YuanTextView couponPrice2 = rootView.findViewById(R.id.tvCouponPrice2);
      if (couponPrice2 == null) {
        break missingView;
      }

      missingId = "tvCouponPrice3";
      YuanTextView couponPrice3 = rootView.findViewById(R.id.tvCouponPrice3);
      if (couponPrice3 == null) {
        break missingView;
      }

      missingId = "tvLuckyBag";
      TextView luckyBag = rootView.findViewById(R.id.tvLuckyBag);
      if (luckyBag == null) {
        break missingView;
      }

      missingId = "tvShopName";
      TextView shopName = rootView.findViewById(R.id.tvShopName);
      if (shopName == null) {
        break missingView;
      }

      // The root is cast to CardView, so the layout's top element must be one.
      return new LiveItemBinding((CardView) rootView, btnGoLive, avatar, thumb, thumb2, thumb3,
          item, item2, item3, backPrice, backPrice2, backPrice3, category1, category2, category3,
          couponPrice, couponPrice2, couponPrice3, luckyBag, shopName);
    }
    // Reached only through a break, after at least one lookup has set missingId.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
