/*
 * Gives typed references to the views of the smart_cps_activity_transition_act layout. inflate
 * builds the tree without attaching it, optionally adds it to a parent, and calls bind. bind finds
 * nine required children by id in a fixed order and throws a NullPointerException naming the first
 * absent one. Otherwise it hands them all to the constructor, whose final fields and getRoot then
 * expose the views.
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
import com.smart.system.cps.ui.widget.CommonErrorView;

public final class TransitionActBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed TextView here, while the btnCopy of the product info layout is a LinearLayout; each
   * binding's type must match its own layout element.
   */
  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnGo;

  /**
   * Held as CommonErrorView; a view with this id of another class fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvDesc;

  /**
   * Parameter order must match the argument list in bind, since several neighbours share the type
   * TextView and a swap would still compile.
   */
  public TransitionActBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout actionBar,
      @NonNull TextView actionBarTitle, @NonNull ImageView btnBack, @NonNull TextView btnCopy,
      @NonNull TextView btnGo, @NonNull CommonErrorView errorView, @NonNull ImageView ivThumb,
      @NonNull LinearLayout llBottom, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.btnGo = btnGo;
    this.errorView = errorView;
    this.ivThumb = ivThumb;
    this.llBottom = llBottom;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitionActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitionActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's RelativeLayout, which
    // bind casts; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.smart_cps_activity_transition_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitionActBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is named in the exception.
    String missingId;
    // Each missing view breaks to the throw with missingId set; if, say, btnGo and tvDesc are both
    // absent, only btnGo is reported, because the lookup stops at the first failure.
    lookup: {
      missingId = "actionBar";
      FrameLayout actionBar = rootView.findViewById(R.id.actionBar);
      if (actionBar == null) {
        break lookup;
      }

      missingId = "actionBarTitle";
      TextView actionBarTitle = rootView.findViewById(R.id.actionBarTitle);
      if (actionBarTitle == null) {
        break lookup;
      }

      missingId = "btnBack";
      ImageView btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break lookup;
      }

      missingId = "btnCopy";
      TextView btnCopy = rootView.findViewById(R.id.btnCopy);
      if (btnCopy == null) {
        break lookup;
      }

      missingId = "btnGo";
      TextView btnGo = rootView.findViewById(R.id.btnGo);
      if (btnGo == null) {
        break lookup;
      }

      missingId = "errorView";
      CommonErrorView errorView = rootView.findViewById(R.id.errorView);
      if (errorView == null) {
        break lookup;
      }

      missingId = "ivThumb";
      ImageView ivThumb = rootView.findViewById(R.id.ivThumb);
      if (ivThumb == null) {
        break lookup;
      }

      missingId = "llBottom";
      LinearLayout llBottom = rootView.findViewById(R.id.llBottom);
      if (llBottom == null) {
        break lookup;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break lookup;
      }

      // A root that is not a RelativeLayout survives every lookup and fails only at this cast.
      return new TransitionActBinding((RelativeLayout) rootView, actionBar, actionBarTitle, btnBack,
          btnCopy, btnGo, errorView, ivThumb, llBottom, tvDesc);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
