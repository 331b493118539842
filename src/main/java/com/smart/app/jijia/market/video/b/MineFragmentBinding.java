/*
 * Binds the ttv_fragment_mine layout's title, ball container, setting rows, recommendation switch
 * and divider views to public fields for the screen's code to configure. inflate creates the tree
 * unattached, adds it to parent only when asked, and hands the root to bind. bind looks up 17
 * child IDs one after another, throws NullPointerException naming the first missing one, and on
 * success requires the root to be a LinearLayout. The binding only holds references; it installs
 * no listeners and changes no view state.
 */
package com.smart.app.jijia.market.video.b;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

public final class MineFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Typed LinearLayout, so the layout must declare ballsCntr as a LinearLayout or a subclass of
   * it.
   */
  @NonNull
  public final LinearLayout ballsContainer;

  @NonNull
  public final SettingItem browseHistoryItem;

  /**
   * Divider fields are typed as plain View, so their lookups accept any view class the layout uses
   * for those IDs.
   */
  @NonNull
  public final View browseHistoryDivider;

  @NonNull
  public final SettingItem feedbackItem;

  @NonNull
  public final View feedbackDivider;

  @NonNull
  public final SettingItem fontItem;

  @NonNull
  public final SettingItem joinQqItem;

  @NonNull
  public final SettingItem jumpAppMarketItem;

  @NonNull
  public final View jumpAppMarketDivider;

  @NonNull
  public final SettingItem myCollectionItem;

  @NonNull
  public final SettingItem parentalControlItem;

  /**
   * The one row typed SettingItemSwitch rather than SettingItem, so its lookup needs the layout to
   * declare that class for btnPersonalizedRecommendation.
   */
  @NonNull
  public final SettingItemSwitch personalizedRecommendationSwitch;

  @NonNull
  public final SettingItem privacyPolicyItem;

  @NonNull
  public final SettingItem userAgreementItem;

  @NonNull
  public final SettingItem wxCustomerServiceItem;

  @NonNull
  public final View wxCustomerServiceDivider;

  /**
   * Private; bind is the only caller and passes only non-null views, which is what makes the
   * NonNull field annotations hold.
   */
  private MineFragmentBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleView,
      @NonNull LinearLayout ballsContainer, @NonNull SettingItem browseHistoryItem,
      @NonNull View browseHistoryDivider, @NonNull SettingItem feedbackItem,
      @NonNull View feedbackDivider, @NonNull SettingItem fontItem, @NonNull SettingItem joinQqItem,
      @NonNull SettingItem jumpAppMarketItem, @NonNull View jumpAppMarketDivider,
      @NonNull SettingItem myCollectionItem, @NonNull SettingItem parentalControlItem,
      @NonNull SettingItemSwitch personalizedRecommendationSwitch,
      @NonNull SettingItem privacyPolicyItem, @NonNull SettingItem userAgreementItem,
      @NonNull SettingItem wxCustomerServiceItem, @NonNull View wxCustomerServiceDivider,
      @NonNull LinearLayout rootContainer) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.ballsContainer = ballsContainer;
    this.browseHistoryItem = browseHistoryItem;
    this.browseHistoryDivider = browseHistoryDivider;
    this.feedbackItem = feedbackItem;
    this.feedbackDivider = feedbackDivider;
    this.fontItem = fontItem;
    this.joinQqItem = joinQqItem;
    this.jumpAppMarketItem = jumpAppMarketItem;
    this.jumpAppMarketDivider = jumpAppMarketDivider;
    this.myCollectionItem = myCollectionItem;
    this.parentalControlItem = parentalControlItem;
    this.personalizedRecommendationSwitch = personalizedRecommendationSwitch;
    this.privacyPolicyItem = privacyPolicyItem;
    this.userAgreementItem = userAgreementItem;
    this.wxCustomerServiceItem = wxCustomerServiceItem;
    this.wxCustomerServiceDivider = wxCustomerServiceDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned root is the inflated view
    // itself; a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.ttv_fragment_mine, parent, false);
    // Attaching is done by hand so that bind below always receives the layout root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matches the field order; breaking out leaves id set to the view that
    // failed, which the code after the block reports.
    missingId: {
      id = R.id.actionBartitle;
      // Each typed lookup casts at assignment, so a view of the wrong class fails with
      // ClassCastException, which the null check cannot catch.
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ballsCntr;
      LinearLayout ballsContainer = rootView.findViewById(id);
      if (ballsContainer == null) {
        break missingId;
      }

      id = R.id.btnBrowseHistory;
      SettingItem browseHistoryItem = rootView.findViewById(id);
      if (browseHistoryItem == null) {
        break missingId;
      }

      id = R.id.btnBrowseHistoryDivider;
      View browseHistoryDivider = rootView.findViewById(id);
      if (browseHistoryDivider == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      SettingItem feedbackItem = rootView.findViewById(id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.btnFeedbackDivider;
      View feedbackDivider = rootView.findViewById(id);
      if (feedbackDivider == null) {
        break missingId;
      }

      id = R.id.btnFont;
      SettingItem fontItem = rootView.findViewById(id);
      if (fontItem == null) {
        break missingId;
      }

      id = R.id.btnJoinQQ;
      SettingItem joinQqItem = rootView.findViewById(id);
      if (joinQqItem == null) {
        break missingId;
      }

      id = R.id.btnJumpAppMarket;
      SettingItem jumpAppMarketItem = rootView.findViewById(id);
      if (jumpAppMarketItem == null) {
        break missingId;
      }

      id = R.id.btnJumpAppMarketDivider;
      View jumpAppMarketDivider = rootView.findViewById(id);
      if (jumpAppMarketDivider == null) {
        break missingId;
      }

      id = R.id.btnMyCollection;
      SettingItem myCollectionItem = rootView.findViewById(id);
      if (myCollectionItem == null) {
        break missingId;
      }

      id = R.id.btnParentalControlMode;
      SettingItem parentalControlItem = rootView.findViewById(id);
      if (parentalControlItem == null) {
        break missingId;
      }

      id = R.id.btnPersonalizedRecommendation;
      SettingItemSwitch personalizedRecommendationSwitch = rootView.findViewById(id);
      if (personalizedRecommendationSwitch == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      SettingItem privacyPolicyItem = rootView.findViewById(id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.btnUserAgreement;
      SettingItem userAgreementItem = rootView.findViewById(id);
      if (userAgreementItem == null) {
        break missingId;
      }

      id = R.id.btnWxCustomerService;
      SettingItem wxCustomerServiceItem = rootView.findViewById(id);
      if (wxCustomerServiceItem == null) {
        break missingId;
      }

      id = R.id.btnWxCustomerServiceDivider;
      View wxCustomerServiceDivider = rootView.findViewById(id);
      if (wxCustomerServiceDivider == null) {
        break missingId;
      }

      // This cast only runs after all 17 lookups succeed, so a missing child is reported before a
      // wrong root type is.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new MineFragmentBinding((LinearLayout) rootView, titleView, ballsContainer,
          browseHistoryItem, browseHistoryDivider, feedbackItem, feedbackDivider, fontItem,
          joinQqItem, jumpAppMarketItem, jumpAppMarketDivider, myCollectionItem,
          parentalControlItem, personalizedRecommendationSwitch, privacyPolicyItem,
          userAgreementItem, wxCustomerServiceItem, wxCustomerServiceDivider, rootContainer);
    }
    // getResourceName yields a package:type/entry string, so the message names the failing view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
