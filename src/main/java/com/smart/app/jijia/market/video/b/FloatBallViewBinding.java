/*
 * Binds float_ball_view's animation, close button and image to fields. inflate requires a parent,
 * inflates the layout into it, and binds against that parent, so getRoot returns the parent
 * itself. bind checks three IDs in order and throws NullPointerException naming the first one not
 * found.
 */
package com.smart.app.jijia.market.video.b;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.app.jijia.xin.observationVideo.R;

import java.util.Objects;

public final class FloatBallViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView;

  private FloatBallViewBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView,
      @NonNull ImageView closeButton, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatBallViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a message naming it, because the layout is always
    // inflated into a container here.
    Objects.requireNonNull(parent, "parent");
    // The inflater's return value is ignored; lookups start from parent and search its whole
    // subtree, including views it held before this call.
    inflater.inflate(R.layout.float_ball_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FloatBallViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.bun.miitmdid.R.id.image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // No cast is applied, so any View can serve as the root.
      return new FloatBallViewBinding(rootView, animationView, closeButton, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
