/*
 * Inflates the order screen layout and checks it. bind looks up twelve views in a fixed sequence,
 * stops at the first absent one and throws with its name, and otherwise hands all of them to the
 * constructor. Callers reach the back button, four radio buttons with their group, the refresh
 * layout, the recycler view and the error view through public fields, and the root through
 * getRoot. Both inflate overloads end in bind.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.CommonErrorView;
import com.smart.system.cps.ui.widget.MyRecyclerView;

public final class OrderActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RadioButton commonButton;

  @NonNull
  public final RadioButton invalidButton;

  @NonNull
  public final RadioButton settledButton;

  @NonNull
  public final RadioButton toBeSettledButton;

  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MyRecyclerView recyclerView;

  /**
   * Receives every view bind finds but keeps only ten in fields; actionBar, header and titleText
   * must exist for bind to succeed yet are not reachable afterwards. Four parameters share the
   * RadioButton type, so swapping two of them in a call still compiles and silently mislabels the
   * buttons.
   */
  public OrderActivityBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout actionBar,
      @NonNull ImageView backButton, @NonNull RadioButton commonButton,
      @NonNull RadioButton invalidButton, @NonNull RadioButton settledButton,
      @NonNull RadioButton toBeSettledButton, @NonNull CommonErrorView errorView,
      @NonNull MaterialHeader header, @NonNull RadioGroup radioGroup,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MyRecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.commonButton = commonButton;
    this.invalidButton = invalidButton;
    this.settledButton = settledButton;
    this.toBeSettledButton = toBeSettledButton;
    this.errorView = errorView;
    this.radioGroup = radioGroup;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; attaching happens below
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.smart_cps_activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the error names the first missing view.
    String missingId;
    missingId: {
      missingId = "actionBar";
      FrameLayout actionBar = rootView.findViewById(R.id.actionBar);
      if (actionBar == null) {
        break missingId;
      }

      // The name recorded for the error message is camel-cased and differs from the resource ID
      // used in the lookup, btn_back, so search the layout for the underscored form.
      missingId = "btnBack";
      ImageView backButton = rootView.findViewById(R.id.btn_back);
      if (backButton == null) {
        break missingId;
      }

      missingId = "btnCommon";
      RadioButton commonButton = rootView.findViewById(R.id.btnCommon);
      if (commonButton == null) {
        break missingId;
      }

      missingId = "btnInvalid";
      RadioButton invalidButton = rootView.findViewById(R.id.btnInvalid);
      if (invalidButton == null) {
        break missingId;
      }

      missingId = "btnSettled";
      RadioButton settledButton = rootView.findViewById(R.id.btnSettled);
      if (settledButton == null) {
        break missingId;
      }

      missingId = "btnToBeSettled";
      RadioButton toBeSettledButton = rootView.findViewById(R.id.btnToBeSettled);
      if (toBeSettledButton == null) {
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

      missingId = "radioGroup";
      RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
      if (radioGroup == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "rv";
      MyRecyclerView recyclerView = rootView.findViewById(R.id.rv);
      if (recyclerView == null) {
        break missingId;
      }

      // As with btnBack, the reported name differs from the underscored resource ID title_view.
      missingId = "titleView";
      TextView titleText = rootView.findViewById(R.id.title_view);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast assumes the layout's top
      // element is a RelativeLayout and throws ClassCastException otherwise. Argument order must
      // follow the constructor exactly.
      return new OrderActivityBinding((RelativeLayout) rootView, actionBar, backButton,
          commonButton, invalidButton, settledButton, toBeSettledButton, errorView, header,
          radioGroup, refreshLayout, recyclerView, titleText);
    }
    // Reached by any break above; missingId then holds the name of the first view not found, so a
    // layout lacking both header and rv reports only header.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
