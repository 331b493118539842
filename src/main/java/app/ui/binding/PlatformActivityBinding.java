/*
 * Inflates the platform screen layout and binds fourteen views by ID, throwing on the first one
 * that cannot be found. The binding exposes the title, back and search buttons, a category filter,
 * a sort group, a sticky header, a refresh layout, two recycler views and two error views. Both
 * inflate overloads end in bind, where the lookups and the constructor call are made.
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
import android.widget.TextView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smart.system.cps.R;
import com.smart.system.cps.ui.home.CategoryFilterView;
import com.smart.system.cps.ui.widget.CommonErrorView;
import com.smart.system.cps.ui.widget.MyRecyclerView;
import com.smart.system.cps.ui.widget.SortRadioGroup;

public final class PlatformActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CategoryFilterView categoryView;

  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MyRecyclerView activityRecyclerView;

  @NonNull
  public final CommonErrorView productErrorView;

  @NonNull
  public final MyRecyclerView productRecyclerView;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final SortRadioGroup sortRadioGroup;

  @NonNull
  public final LinearLayout stickyHeader;

  @NonNull
  public final TextView titleText;

  /**
   * Keeps twelve of its fifteen arguments; actionBar, header and listView (found as
   * rvProductsCntr) must exist for bind to succeed but are not stored. Parameter order differs
   * from field order and types repeat: two CommonErrorView, two MyRecyclerView, two ImageView and
   * three FrameLayout parameters. A misordered call therefore compiles and silently swaps views.
   */
  public PlatformActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout actionBar,
      @NonNull TextView titleText, @NonNull ImageView backButton,
      @NonNull ImageView searchButton, @NonNull CategoryFilterView categoryView,
      @NonNull CommonErrorView errorView, @NonNull MaterialHeader header,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MyRecyclerView activityRecyclerView,
      @NonNull CommonErrorView productErrorView, @NonNull MyRecyclerView productRecyclerView,
      @NonNull FrameLayout listView, @NonNull SortRadioGroup sortRadioGroup,
      @NonNull LinearLayout stickyHeader) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoryView = categoryView;
    this.errorView = errorView;
    this.refreshLayout = refreshLayout;
    this.activityRecyclerView = activityRecyclerView;
    this.productErrorView = productErrorView;
    this.productRecyclerView = productRecyclerView;
    this.searchButton = searchButton;
    this.sortRadioGroup = sortRadioGroup;
    this.stickyHeader = stickyHeader;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.smart_cps_activity_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the error names the first missing view.
    String missingId;
    missingId: {
      missingId = "actionBar";
      FrameLayout actionBar = rootView.findViewById(R.id.actionBar);
      if (actionBar == null) {
        break missingId;
      }

      missingId = "actionBarTitle";
      // The title lives under the ID actionBarTitle and is exposed as titleText; the error message
      // uses the ID form.
      TextView titleText = rootView.findViewById(R.id.actionBarTitle);
      if (titleText == null) {
        break missingId;
      }

      missingId = "btnBack";
      ImageView backButton = rootView.findViewById(R.id.btnBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "btnSearch";
      ImageView searchButton = rootView.findViewById(R.id.btnSearch);
      if (searchButton == null) {
        break missingId;
      }

      missingId = "categoryView";
      CategoryFilterView categoryView = rootView.findViewById(R.id.categoryView);
      if (categoryView == null) {
        break missingId;
      }

      missingId = "errorView";
      CommonErrorView errorView = rootView.findViewById(R.id.errorView);
      if (errorView == null) {
        break missingId;
      }

      missingId = "header";
      MaterialHeader header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "rvActivity";
      MyRecyclerView activityRecyclerView = rootView.findViewById(R.id.rvActivity);
      if (activityRecyclerView == null) {
        break missingId;
      }

      // rvErrorView is stored as productErrorView, separate from the errorView found above; both
      // have the same widget type, so only the field names tell them apart.
      missingId = "rvErrorView";
      CommonErrorView productErrorView = rootView.findViewById(R.id.rvErrorView);
      if (productErrorView == null) {
        break missingId;
      }

      missingId = "rvProducts";
      MyRecyclerView productRecyclerView = rootView.findViewById(R.id.rvProducts);
      if (productRecyclerView == null) {
        break missingId;
      }

      missingId = "rvProductsCntr";
      // Found as rvProductsCntr and passed as listView, this container only has to exist; the
      // binding keeps no reference to it.
      FrameLayout listView = rootView.findViewById(R.id.rvProductsCntr);
      if (listView == null) {
        break missingId;
      }

      missingId = "sortRadioGroup";
      SortRadioGroup sortRadioGroup = rootView.findViewById(R.id.sortRadioGroup);
      if (sortRadioGroup == null) {
        break missingId;
      }

      missingId = "stickyHeader";
      LinearLayout stickyHeader = rootView.findViewById(R.id.stickyHeader);
      if (stickyHeader == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed; the cast requires the layout root to be a
      // FrameLayout, otherwise ClassCastException is thrown instead of the missing-view error.
      return new PlatformActivityBinding((FrameLayout) rootView, actionBar, titleText, backButton,
          searchButton, categoryView, errorView, header, refreshLayout, activityRecyclerView,
          productErrorView, productRecyclerView, listView, sortRadioGroup, stickyHeader);
    }
    // missingId names the first view that failed, so a layout with actionBar but no actionBarTitle
    // reports "actionBarTitle" and later views are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
