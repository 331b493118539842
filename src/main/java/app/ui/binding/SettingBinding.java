/*
 * Gives typed references to the views of the smart_cps_activity_setting layout. inflate builds the
 * tree and calls bind. bind finds each required child by id in order and throws a
 * NullPointerException naming the first absent one. Otherwise the constructor fills final fields,
 * which callers reach along with getRoot.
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

import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.SettingItem;

public final class SettingBinding implements ViewBinding {
  /**
   * Top view, taken by casting the view given to bind, so the layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SettingItem btnLogoff;

  /**
   * Held as plain View, so bind accepts any view class with this id and no cast can fail for it.
   */
  @NonNull
  public final View btnLogoffLine;

  @NonNull
  public final SettingItem btnLogout;

  @NonNull
  public final SettingItem btnPrivacyPolicy;

  @NonNull
  public final SettingItem btnUserAgreement;

  @NonNull
  public final SettingItem btnWxCustomerService;

  /**
   * bind passes every view it found in this parameter order; actionBar and actionBarTitle are
   * checked there like the rest, and the annotations do not stop a direct caller from passing
   * null.
   */
  public SettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout actionBar,
      @NonNull TextView actionBarTitle, @NonNull ImageView btnBack, @NonNull SettingItem btnLogoff,
      @NonNull View btnLogoffLine, @NonNull SettingItem btnLogout,
      @NonNull SettingItem btnPrivacyPolicy, @NonNull SettingItem btnUserAgreement,
      @NonNull SettingItem btnWxCustomerService) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogoff = btnLogoff;
    this.btnLogoffLine = btnLogoffLine;
    this.btnLogout = btnLogout;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUserAgreement = btnUserAgreement;
    this.btnWxCustomerService = btnWxCustomerService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned root stays the layout's own LinearLayout, which
   * bind casts; parent, if given, only supplies layout params, and must be non-null when
   * attachToParent is true because addView is called on it.
   */
  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_cps_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is named in the exception.
    String missingId;
    // A failed check breaks to the throw below with missingId naming that view; for example, if
    // only btnLogout is absent, the first five lookups succeed and the message ends with
    // btnLogout.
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

      missingId = "btnLogoff";
      SettingItem btnLogoff = rootView.findViewById(R.id.btnLogoff);
      if (btnLogoff == null) {
        break lookup;
      }

      missingId = "btnLogoffLine";
      View btnLogoffLine = rootView.findViewById(R.id.btnLogoffLine);
      if (btnLogoffLine == null) {
        break lookup;
      }

      missingId = "btnLogout";
      SettingItem btnLogout = rootView.findViewById(R.id.btnLogout);
      if (btnLogout == null) {
        break lookup;
      }

      missingId = "btnPrivacyPolicy";
      SettingItem btnPrivacyPolicy = rootView.findViewById(R.id.btnPrivacyPolicy);
      if (btnPrivacyPolicy == null) {
        break lookup;
      }

      missingId = "btnUserAgreement";
      SettingItem btnUserAgreement = rootView.findViewById(R.id.btnUserAgreement);
      if (btnUserAgreement == null) {
        break lookup;
      }

      missingId = "btnWxCustomerService";
      SettingItem btnWxCustomerService = rootView.findViewById(R.id.btnWxCustomerService);
      if (btnWxCustomerService == null) {
        break lookup;
      }

      // The root's class is checked only by this cast, after all nine lookups have succeeded.
      return new SettingBinding((LinearLayout) rootView, actionBar, actionBarTitle, btnBack,
          btnLogoff, btnLogoffLine, btnLogout, btnPrivacyPolicy, btnUserAgreement,
          btnWxCustomerService);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
