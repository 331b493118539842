/*
 * Binds the two text views of a money-amount layout, found as tvMoney and tvYuan. It works either
 * under an existing root or after inflating the layout straight into a parent, and a missing view
 * throws with its name.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.smart.system.cps.R;

import java.util.Objects;

public final class YuanTextViewZhBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView yuanText;

  /**
   * moneyText and yuanText share a type, so their order in the call from bind decides which field
   * gets which view.
   */
  public YuanTextViewZhBinding(@NonNull View rootView, @NonNull TextView moneyText,
      @NonNull TextView yuanText) {
    this.rootView = rootView;
    this.moneyText = moneyText;
    this.yuanText = yuanText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YuanTextViewZhBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the error names the first missing view.
    String missingId;
    missingId: {
      missingId = "tvMoney";
      TextView moneyText = rootView.findViewById(R.id.tvMoney);
      if (moneyText == null) {
        break missingId;
      }

      missingId = "tvYuan";
      TextView yuanText = rootView.findViewById(R.id.tvYuan);
      if (yuanText == null) {
        break missingId;
      }

      return new YuanTextViewZhBinding(rootView, moneyText, yuanText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static YuanTextViewZhBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached into parent and parent itself becomes rootView, so lookups may also
    // match same-ID views already in parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.smart_cps_yuan_text_view_zh, parent);
    return bind(parent);
  }
}
