/*
 * Wraps the load-more list item: bind looks up a progress bar and a message text view under a
 * given root and throws with the view's name if either is absent. inflate adds the layout into a
 * caller-supplied parent and then binds against that parent. The binding only holds the views it
 * found.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.system.cps.R;

import java.util.Objects;

public final class LoadMoreItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  public LoadMoreItemBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  /**
   * Returns the view bind was given; after inflate this is the parent container, not a view the
   * layout created.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the error names the first missing view.
    String missingId;
    missingId: {
      missingId = "progressBar";
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "tvMsg";
      TextView messageText = rootView.findViewById(R.id.tvMsg);
      if (messageText == null) {
        break missingId;
      }

      return new LoadMoreItemBinding(rootView, progressBar, messageText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached straight into parent and all lookups then run against parent, so a
    // same-ID view already inside parent may be the one found.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.smart_info_rv_item_load_more, parent);
    return bind(parent);
  }
}
