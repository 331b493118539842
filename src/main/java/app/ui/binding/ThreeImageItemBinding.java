/*
 * Binds a row of three image views whose root is a LinearLayout. inflate builds the row, and bind
 * looks up ivThumb1, ivThumb2 and ivThumb3 in that order, then returns the binding or throws with
 * the first missing id.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.MyImageView;

public final class ThreeImageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MyImageView ivThumb1;

  @NonNull
  public final MyImageView ivThumb2;

  @NonNull
  public final MyImageView ivThumb3;

  public ThreeImageItemBinding(@NonNull LinearLayout rootView, @NonNull MyImageView ivThumb1,
      @NonNull MyImageView ivThumb2, @NonNull MyImageView ivThumb3) {
    this.rootView = rootView;
    this.ivThumb1 = ivThumb1;
    this.ivThumb2 = ivThumb2;
    this.ivThumb3 = ivThumb3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added by hand, so bind gets the row itself and not the
    // parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.smart_cps_act_3_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeImageItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup sets missingId first, and a null result breaks out to the throw. For example, a
    // layout lacking ivThumb3 passes the first two lookups and then fails with that id.
    missingView: {
      missingId = "ivThumb1";
      MyImageView ivThumb1 = rootView.findViewById(R.id.ivThumb1);
      if (ivThumb1 == null) {
        break missingView;
      }

      missingId = "ivThumb2";
      MyImageView ivThumb2 = rootView.findViewById(R.id.ivThumb2);
      if (ivThumb2 == null) {
        break missingView;
      }

      missingId = "ivThumb3";
      MyImageView ivThumb3 = rootView.findViewById(R.id.ivThumb3);
      if (ivThumb3 == null) {
        break missingView;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ThreeImageItemBinding((LinearLayout) rootView, ivThumb1, ivThumb2, ivThumb3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
