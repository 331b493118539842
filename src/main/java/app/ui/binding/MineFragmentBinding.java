/*
 * Keeps typed references to the views of the smart_cps_fragment_mine layout, whose outermost view
 * is a SmartRefreshLayout, so fragment code can reach the income figures, buttons, avatar and list
 * directly. inflate builds the tree from the layout, optionally adds it to a parent and passes it
 * to bind. Code that already holds a tree can call bind itself. bind requires each of its 25 ids,
 * checked one after another in a fixed order. It either calls the constructor with every view it
 * found or throws a NullPointerException naming the first id it could not find. All references are
 * final and fixed at construction, so one binding always describes one tree.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.MyRecyclerView;
import com.smart.system.cps.ui.widget.YuanTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MineFragmentBinding implements ViewBinding {
  /**
   * The SmartRefreshLayout at the top of the fragment tree; getRoot returns this same object.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout btnCommonQA;

  @NonNull
  public final LinearLayout btnFav;

  @NonNull
  public final LinearLayout btnGuide;

  /**
   * Declared as plain View, so bind accepts any widget class under the btnIncomeQA id.
   */
  @NonNull
  public final View btnIncomeQA;

  @NonNull
  public final LinearLayout btnOrder;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final TextView btnTiXian;

  @NonNull
  public final CircleImageView ivWechatAvatar;

  @NonNull
  public final LinearLayout llFunc;

  @NonNull
  public final LinearLayout llMyMoney;

  /**
   * Looked up by id inside the tree; since findViewById also tests the root itself, this is the
   * same object as rootView whenever the root carries the refreshLayout id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final YuanTextView tvMonthIncome;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final LinearLayout tvRec;

  @NonNull
  public final YuanTextView tvTodayIncome;

  @NonNull
  public final YuanTextView tvTotalIncome;

  @NonNull
  public final YuanTextView tvWithdrawMoney;

  @NonNull
  public final LinearLayout wechatAvatarArea;

  /**
   * The arguments follow the order of the lookups in bind; no null checks happen here, because
   * bind only reaches this call after every lookup succeeded.
   */
  public MineFragmentBinding(@NonNull SmartRefreshLayout rootView, @NonNull LinearLayout btnCommonQA,
      @NonNull LinearLayout btnFav, @NonNull LinearLayout btnGuide, @NonNull View btnIncomeQA,
      @NonNull LinearLayout btnOrder, @NonNull ImageView btnSetting, @NonNull TextView btnTiXian,
      @NonNull MaterialHeader header,
      @NonNull CircleImageView ivWechatAvatar, @NonNull LinearLayout ll1,
      @NonNull LinearLayout llFunc, @NonNull LinearLayout llMyMoney,
      @NonNull LinearLayout llXianJin, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MyRecyclerView rv, @NonNull YuanTextView tvMonthIncome, @NonNull TextView tvNick,
      @NonNull LinearLayout tvRec, @NonNull YuanTextView tvTodayIncome,
      @NonNull YuanTextView tvTotalIncome, @NonNull YuanTextView tvWithdrawMoney,
      @NonNull LinearLayout vgMonthIncome, @NonNull LinearLayout vgTodayIncome,
      @NonNull LinearLayout vgTotalIncome, @NonNull LinearLayout wechatAvatarArea) {
    this.rootView = rootView;
    this.btnCommonQA = btnCommonQA;
    this.btnFav = btnFav;
    this.btnGuide = btnGuide;
    this.btnIncomeQA = btnIncomeQA;
    this.btnOrder = btnOrder;
    this.btnSetting = btnSetting;
    this.btnTiXian = btnTiXian;
    this.ivWechatAvatar = ivWechatAvatar;
    this.llFunc = llFunc;
    this.llMyMoney = llMyMoney;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvMonthIncome = tvMonthIncome;
    this.tvNick = tvNick;
    this.tvRec = tvRec;
    this.tvTodayIncome = tvTodayIncome;
    this.tvTotalIncome = tvTotalIncome;
    this.tvWithdrawMoney = tvWithdrawMoney;
    this.wechatAvatarArea = wechatAvatarArea;
  }

  /**
   * Narrows the ViewBinding return type, so callers get SmartRefreshLayout methods such as refresh
   * control without casting.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater never adds the view; parent only supplies layout
    // params, and the add below happens only on request.
    View root = inflater.inflate(R.layout.smart_cps_fragment_mine, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this line throws before any lookup
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // missingId is set before every lookup, so the break that leaves the labeled block carries the
    // name that came back null; a tree lacking both header and rv reports header, because header
    // is looked up first.
    String missingId;
    missingId: {
      missingId = "btnCommonQA";
      // findViewById searches rootView and all its descendants; a view of a different class under
      // this id throws ClassCastException here instead of the missing-id error.
      LinearLayout btnCommonQA = rootView.findViewById(R.id.btnCommonQA);
      if (btnCommonQA == null) {
        break missingId;
      }

      missingId = "btnFav";
      LinearLayout btnFav = rootView.findViewById(R.id.btnFav);
      if (btnFav == null) {
        break missingId;
      }

      missingId = "btnGuide";
      LinearLayout btnGuide = rootView.findViewById(R.id.btnGuide);
      if (btnGuide == null) {
        break missingId;
      }

      missingId = "btnIncomeQA";
      View btnIncomeQA = rootView.findViewById(R.id.btnIncomeQA);
      if (btnIncomeQA == null) {
        break missingId;
      }

      missingId = "btnOrder";
      LinearLayout btnOrder = rootView.findViewById(R.id.btnOrder);
      if (btnOrder == null) {
        break missingId;
      }

      missingId = "btnSetting";
      ImageView btnSetting = rootView.findViewById(R.id.btnSetting);
      if (btnSetting == null) {
        break missingId;
      }

      missingId = "btnTiXian";
      TextView btnTiXian = rootView.findViewById(R.id.btnTiXian);
      if (btnTiXian == null) {
        break missingId;
      }

      missingId = "header";
      // The refresh header is required like any other id: a tree without it stops here and reports
      // "header".
      MaterialHeader header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      missingId = "ivWechatAvatar";
      CircleImageView ivWechatAvatar = rootView.findViewById(R.id.ivWechatAvatar);
      if (ivWechatAvatar == null) {
        break missingId;
      }

      missingId = "ll1";
      LinearLayout ll1 = rootView.findViewById(R.id.ll1);
      if (ll1 == null) {
        break missingId;
      }

      missingId = "llFunc";
      LinearLayout llFunc = rootView.findViewById(R.id.llFunc);
      if (llFunc == null) {
        break missingId;
      }

      missingId = "llMyMoney";
      LinearLayout llMyMoney = rootView.findViewById(R.id.llMyMoney);
      if (llMyMoney == null) {
        break missingId;
      }

      missingId = "llXianJin";
      LinearLayout llXianJin = rootView.findViewById(R.id.llXianJin);
      if (llXianJin == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "rv";
      // The list lookup follows the same rule: a missing rv ends bind with "rv" as the reported
      // id.
      MyRecyclerView rv = rootView.findViewById(R.id.rv);
      if (rv == null) {
        break missingId;
      }

      missingId = "tvMonthIncome";
      YuanTextView tvMonthIncome = rootView.findViewById(R.id.tvMonthIncome);
      if (tvMonthIncome == null) {
        break missingId;
      }

      missingId = "tvNick";
      TextView tvNick = rootView.findViewById(R.id.tvNick);
      if (tvNick == null) {
        break missingId;
      }

      missingId = "tvRec";
      LinearLayout tvRec = rootView.findViewById(R.id.tvRec);
      if (tvRec == null) {
        break missingId;
      }

      missingId = "tvTodayIncome";
      YuanTextView tvTodayIncome = rootView.findViewById(R.id.tvTodayIncome);
      if (tvTodayIncome == null) {
        break missingId;
      }

      missingId = "tvTotalIncome";
      YuanTextView tvTotalIncome = rootView.findViewById(R.id.tvTotalIncome);
      if (tvTotalIncome == null) {
        break missingId;
      }

      missingId = "tvWithdrawMoney";
      // The four income and withdrawal figures all use YuanTextView, so a plain TextView under any
      // of these ids fails with ClassCastException rather than the missing-id message.
      YuanTextView tvWithdrawMoney = rootView.findViewById(R.id.tvWithdrawMoney);
      if (tvWithdrawMoney == null) {
        break missingId;
      }

      missingId = "vgMonthIncome";
      LinearLayout vgMonthIncome = rootView.findViewById(R.id.vgMonthIncome);
      if (vgMonthIncome == null) {
        break missingId;
      }

      missingId = "vgTodayIncome";
      LinearLayout vgTodayIncome = rootView.findViewById(R.id.vgTodayIncome);
      if (vgTodayIncome == null) {
        break missingId;
      }

      missingId = "vgTotalIncome";
      LinearLayout vgTotalIncome = rootView.findViewById(R.id.vgTotalIncome);
      if (vgTotalIncome == null) {
        break missingId;
      }

      missingId = "wechatAvatarArea";
      // The last of the 25 checks; only after it succeeds does control reach the constructor call.
      LinearLayout wechatAvatarArea = rootView.findViewById(R.id.wechatAvatarArea);
      if (wechatAvatarArea == null) {
        break missingId;
      }

      // The cast requires the root itself to be a SmartRefreshLayout; any other root class throws
      // ClassCastException even when all 25 ids were found.
      return new MineFragmentBinding((SmartRefreshLayout) rootView, btnCommonQA, btnFav, btnGuide,
          btnIncomeQA, btnOrder, btnSetting, btnTiXian, header, ivWechatAvatar, ll1, llFunc, llMyMoney,
          llXianJin, refreshLayout, rv, tvMonthIncome, tvNick, tvRec, tvTodayIncome, tvTotalIncome,
          tvWithdrawMoney, vgMonthIncome, vgTodayIncome, vgTotalIncome, wechatAvatarArea);
    }
    // Only a break reaches this line, so missingId is always set, giving for example "Missing
    // required view with ID: tvNick".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
