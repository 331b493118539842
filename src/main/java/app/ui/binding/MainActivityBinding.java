/*
 * Inflates the main activity layout and exposes its RelativeLayout root plus the content frame.
 * Both inflate overloads end in bind, which throws when the content frame is missing.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.smart.system.cps.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  public MainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout params are not resolved against any container and
    // there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and attached by hand below, so bind receives the layout's own root
    // rather than the parent; attachToParent true requires a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.smart_cps_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the error names the first missing view.
    String missingId;
    missingId: {
      missingId = "content";
      FrameLayout contentLayout = rootView.findViewById(R.id.content);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a layout whose root is not a
      // RelativeLayout fails with ClassCastException rather than the missing-view error.
      return new MainActivityBinding((RelativeLayout) rootView, contentLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
