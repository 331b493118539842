/*
 * Inflates the search screen layout and binds eleven views by ID, throwing on the first one
 * absent. The binding exposes the back button, the search box with its edit field and its clear
 * and search buttons, a history container, a flow layout, a delete-history button, a
 * MagicIndicator and a ViewPager. It sets no listeners or content; it only holds the views.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.FlowLayout;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.MagicIndicator;

public final class PlatformSearchActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView deleteHistoryButton;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout searchBoxLayout;

  @NonNull
  public final LinearLayout searchHistoryContainer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Keeps eleven fields from twelve arguments; headerView must exist for bind to succeed but is
   * not stored. Argument order is the only guard against swaps among the three ImageView
   * parameters (back, delete-history, clear) and the three LinearLayout parameters (headerView,
   * searchBoxLayout, searchHistoryContainer).
   */
  public PlatformSearchActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView deleteHistoryButton,
      @NonNull TextView searchButton, @NonNull EditText searchEdit,
      @NonNull ImageView clearButton, @NonNull FlowLayout flowLayout,
      @NonNull LinearLayout headerView, @NonNull MagicIndicator magicIndicator,
      @NonNull LinearLayout searchBoxLayout, @NonNull LinearLayout searchHistoryContainer,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteHistoryButton = deleteHistoryButton;
    this.searchButton = searchButton;
    this.searchEdit = searchEdit;
    this.clearButton = clearButton;
    this.flowLayout = flowLayout;
    this.magicIndicator = magicIndicator;
    this.searchBoxLayout = searchBoxLayout;
    this.searchHistoryContainer = searchHistoryContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand when requested; bind always gets the layout root,
    // and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.smart_cps_activity_platform_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformSearchActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the error names the first missing view.
    String missingId;
    missingId: {
      missingId = "btnBack";
      ImageView backButton = rootView.findViewById(R.id.btnBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "btnDeleteHistory";
      ImageView deleteHistoryButton = rootView.findViewById(R.id.btnDeleteHistory);
      if (deleteHistoryButton == null) {
        break missingId;
      }

      missingId = "btnSearch";
      // btnSearch must be a TextView or a subclass in the layout; the found view is cast to the
      // declared type here, so a different view class throws ClassCastException rather than
      // reaching the missing-view error.
      TextView searchButton = rootView.findViewById(R.id.btnSearch);
      if (searchButton == null) {
        break missingId;
      }

      missingId = "edit";
      EditText searchEdit = rootView.findViewById(R.id.edit);
      if (searchEdit == null) {
        break missingId;
      }

      missingId = "editClear";
      ImageView clearButton = rootView.findViewById(R.id.editClear);
      if (clearButton == null) {
        break missingId;
      }

      missingId = "flowLayout";
      FlowLayout flowLayout = rootView.findViewById(R.id.flowLayout);
      if (flowLayout == null) {
        break missingId;
      }

      missingId = "headerView";
      LinearLayout headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "magicIndicator";
      MagicIndicator magicIndicator = rootView.findViewById(R.id.magicIndicator);
      if (magicIndicator == null) {
        break missingId;
      }

      missingId = "searchBox";
      // Found as searchBox and exposed as searchBoxLayout; the error message uses the ID form.
      LinearLayout searchBoxLayout = rootView.findViewById(R.id.searchBox);
      if (searchBoxLayout == null) {
        break missingId;
      }

      missingId = "searchHistoryCntr";
      LinearLayout searchHistoryContainer = rootView.findViewById(R.id.searchHistoryCntr);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Runs after all eleven lookups pass; casting the root to RelativeLayout throws
      // ClassCastException for any other root type.
      return new PlatformSearchActivityBinding((RelativeLayout) rootView, backButton,
          deleteHistoryButton, searchButton, searchEdit, clearButton, flowLayout, headerView,
          magicIndicator, searchBoxLayout, searchHistoryContainer, viewPager);
    }
    // missingId holds the first failed name, so a layout without flowLayout and viewPager produces
    // a message ending in "flowLayout" only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
