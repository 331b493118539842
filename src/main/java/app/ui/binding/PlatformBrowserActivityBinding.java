/*
 * Inflates the in-app browser layout and binds eight views by ID, throwing with the first missing
 * name. The binding exposes the web view, the title, the back button, and the open-app bar plus
 * the views found as btnOpenApp and btnCloseOpenAppBar. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.system.cps.R;
import com.smart.system.cps.ui.webkit.CustomWebView;

public final class PlatformBrowserActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeOpenAppButton;

  @NonNull
  public final TextView openAppButton;

  @NonNull
  public final LinearLayout openAppBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomWebView webView;

  /**
   * Stores seven fields; actionBar and openAppText must exist for bind to succeed but are dropped
   * here. Three TextView parameters (openAppButton, openAppText, titleText) make argument order
   * significant: swapping them compiles but points fields at the wrong views.
   */
  public PlatformBrowserActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull ImageView backButton,
      @NonNull ImageView closeOpenAppButton, @NonNull TextView openAppButton,
      @NonNull LinearLayout openAppBar, @NonNull TextView openAppText, @NonNull TextView titleText,
      @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeOpenAppButton = closeOpenAppButton;
    this.openAppButton = openAppButton;
    this.openAppBar = openAppBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand, so bind always receives the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_cps_activity_platform_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformBrowserActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the error names the first missing view.
    String missingId;
    missingId: {
      missingId = "actionBar";
      FrameLayout actionBar = rootView.findViewById(R.id.actionBar);
      if (actionBar == null) {
        break missingId;
      }

      missingId = "btnBack";
      ImageView backButton = rootView.findViewById(R.id.btnBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "btnCloseOpenAppBar";
      ImageView closeOpenAppButton = rootView.findViewById(R.id.btnCloseOpenAppBar);
      if (closeOpenAppButton == null) {
        break missingId;
      }

      missingId = "btnOpenApp";
      // findViewById's result is cast to the declared type on assignment, so btnOpenApp must be a
      // TextView or a subclass in the layout, or this line throws ClassCastException.
      TextView openAppButton = rootView.findViewById(R.id.btnOpenApp);
      if (openAppButton == null) {
        break missingId;
      }

      missingId = "openAppBar";
      LinearLayout openAppBar = rootView.findViewById(R.id.openAppBar);
      if (openAppBar == null) {
        break missingId;
      }

      missingId = "tvOpenApp";
      TextView openAppText = rootView.findViewById(R.id.tvOpenApp);
      if (openAppText == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      missingId = "webView";
      CustomWebView webView = rootView.findViewById(R.id.webView);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the RelativeLayout cast throws
      // ClassCastException if the layout root is another type.
      return new PlatformBrowserActivityBinding((RelativeLayout) rootView, actionBar, backButton,
          closeOpenAppButton, openAppButton, openAppBar, openAppText, titleText, webView);
    }
    // A layout with no tvOpenApp reports "tvOpenApp" even if tvTitle and webView are also missing,
    // because the lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
