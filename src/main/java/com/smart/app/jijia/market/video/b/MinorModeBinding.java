/*
 * Binds activity_minor_mode's quit button, error view and minorsModeFgCntr container to fields.
 * inflate creates the tree unattached, adds it to parent only on request and passes the root to
 * bind. bind checks four IDs in order and throws NullPointerException naming the first missing
 * one. A successful bind requires the root to be a RelativeLayout.
 */
package com.smart.app.jijia.market.video.b;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.widget.CommonErrorView;

public final class MinorModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView quitButton;

  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final FrameLayout minorsModeFgContainer;

  /**
   * Private and reached only from bind; minorsModeHeader is required to exist but is not kept.
   */
  private MinorModeBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView quitButton,
      @NonNull CommonErrorView errorView, @NonNull FrameLayout minorsModeFgContainer,
      @NonNull FrameLayout minorsModeHeader) {
    this.rootLayout = rootLayout;
    this.quitButton = quitButton;
    this.errorView = errorView;
    this.minorsModeFgContainer = minorsModeFgContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MinorModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the inflated root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_minor_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinorModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnQuitMinorsMode;
      TextView quitButton = rootView.findViewById(id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.errorView;
      CommonErrorView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.minorsModeFgCntr;
      FrameLayout minorsModeFgContainer = rootView.findViewById(id);
      if (minorsModeFgContainer == null) {
        break missingId;
      }

      // Checked last; its absence still fails the whole bind.
      id = R.id.minorsModeHeader;
      FrameLayout minorsModeHeader = rootView.findViewById(id);
      if (minorsModeHeader == null) {
        break missingId;
      }

      return new MinorModeBinding((RelativeLayout) rootView, quitButton, errorView,
          minorsModeFgContainer, minorsModeHeader);
    }
    // id still holds the ID whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
