/*
 * Binds a row of two image views: inflate builds the LinearLayout row, and bind finds ivThumb1 and
 * then ivThumb2 and wraps them, or throws naming the first id not found.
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

public final class TwoImageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MyImageView ivThumb1;

  @NonNull
  public final MyImageView ivThumb2;

  public TwoImageItemBinding(@NonNull LinearLayout rootView, @NonNull MyImageView ivThumb1,
      @NonNull MyImageView ivThumb2) {
    this.rootView = rootView;
    this.ivThumb1 = ivThumb1;
    this.ivThumb2 = ivThumb2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is added to the parent by hand after an unattached inflate, so bind receives the row
    // rather than the parent.
    View root = inflater.inflate(R.layout.smart_cps_act_2_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageItemBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup and the first null breaks to the throw, so a missing
    // ivThumb1 is reported even when ivThumb2 is also absent.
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

      // The root cast means the layout must have a LinearLayout at its top.
      return new TwoImageItemBinding((LinearLayout) rootView, ivThumb1, ivThumb2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
