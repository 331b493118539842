/*
 * View binding for the detail title row: inflate builds the row from its layout, and bind checks
 * that the title text view exists before wrapping the root, which must be a LinearLayout.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.cps.R;

public final class LiveDetailTitleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  // The title view is only checked for presence; it is not kept.
  public LiveDetailTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDetailTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attach false and then added by hand, so bind receives the row
    // itself; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.smart_cps_live_detail_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDetailTitleItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Labeled block: a missing view breaks out to the throw below, and the exception names the id
    // held in missingId.
    missingView: {
      missingId = "tvDetailTitle";
      TextView tvDetailTitle = rootView.findViewById(R.id.tvDetailTitle);
      if (tvDetailTitle == null) {
        break missingView;
      }

      return new LiveDetailTitleItemBinding((LinearLayout) rootView, tvDetailTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
