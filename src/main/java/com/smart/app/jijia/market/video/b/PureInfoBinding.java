/*
 * Binds activity_pure_info's close button and content container to fields. The layout and IDs come
 * from several generated R classes; findViewById matches only numeric values, so each constant
 * used here has to equal the ID the layout actually assigns. bind checks four IDs in order, throws
 * NullPointerException naming the first one missing, and casts the root to LinearLayout on
 * success.
 */
package com.smart.app.jijia.market.video.b;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;

public final class PureInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Private; the action bar title and layout must be found by bind but are not stored.
   */
  private PureInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView actionBarTitle,
      @NonNull FrameLayout actionBarLayout, @NonNull TextView closeButton,
      @NonNull FrameLayout contentContainer) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the fully qualified observationVideo R because the imported R in this file is a
    // different class.
    View root = inflater.inflate(com.smart.app.jijia.xin.observationVideo.R.layout.activity_pure_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID comes from the imported R, while the later lookups use other R classes.
      id = R.id.actionBarTitle;
      TextView actionBarTitle = rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = com.smart.system.cps.R.id.actionbar_layout;
      FrameLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = com.smart.app.jijia.xin.observationVideo.R.id.btnClose;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.smart.app.jijia.xin.observationVideo.R.id.contentView;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout, raised only after all four lookups
      // succeed.
      return new PureInfoBinding((LinearLayout) rootView, actionBarTitle, actionBarLayout,
          closeButton, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
