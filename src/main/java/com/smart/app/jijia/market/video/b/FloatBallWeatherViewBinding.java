/*
 * Binds float_ball_weather_view's close button and image to fields. inflate requires a non-null
 * parent, inflates the layout into it and binds from that parent, which becomes the root. bind
 * checks three IDs in order, stopping with NullPointerException at the first missing one.
 */
package com.smart.app.jijia.market.video.b;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.smart.app.jijia.xin.observationVideo.R;

import java.util.Objects;

public final class FloatBallWeatherViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView;

  private FloatBallWeatherViewBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull ImageView imageView, @NonNull ImageView imageBg) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatBallWeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout is added under parent and lookups start from parent, so views already inside
    // parent are searched too.
    inflater.inflate(R.layout.float_ball_weather_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FloatBallWeatherViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // imageBg is checked last and must exist, although the binding exposes only the close button
      // and image.
      id = R.id.imageBg;
      ImageView imageBg = rootView.findViewById(id);
      if (imageBg == null) {
        break missingId;
      }

      // Only success path; rootView is stored as given, without a cast.
      return new FloatBallWeatherViewBinding(rootView, closeButton, imageView, imageBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
