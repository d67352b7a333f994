/*
 * Binds the views of the activity_main layout to typed fields, so callers can reach each widget
 * without repeated ID searches. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up each
 * required view below the root in a fixed order and only then calls the private constructor. Every
 * field is final and set once, so a binding keeps the references found when it was built. If any
 * required view is absent, no binding is created and bind throws an exception naming the first
 * missing ID.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.vellenia.zhkh.R;
import com.vellenia.zhkh.view.AddSubParamView;
import com.vellenia.zhkh.view.SuitLeft;
import com.vellenia.zhkh.view.SuitRight;

/**
 * Holds one reference per required view of the layout, plus the root. Instances come only from
 * bind, because the constructor is private, so every instance has passed all of bind's null
 * checks. Adding a view to this class means adding the field, its lookup in bind, and a
 * constructor parameter in the matching position, all together.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. It is the same object later stored in rootLl,
   * since bind builds rootLl by casting the root and passes it as this argument too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The non-null mark on each public field holds because bind returns a binding only after every
   * lookup has found its view. The field keeps pointing at the view found during bind even if that
   * view is later detached or replaced in the hierarchy.
   */
  @NonNull
  public final ImageView abountIv;

  @NonNull
  public final FragmentContainerView aboutContentFc;

  @NonNull
  public final LinearLayout aboutLl;

  @NonNull
  public final ListView bleLv;

  /**
   * Typed only as View, so bind checks that a view with this ID is present but not its class;
   * callers needing a narrower type must cast it themselves.
   */
  @NonNull
  public final View bottomRoot;

  @NonNull
  public final TextView chixuTimeTv;

  /**
   * chooseMode1 through chooseMode6 are six separate TextView fields, each filled from its own ID;
   * nothing here groups them, so code that treats them as a set must name all six.
   */
  @NonNull
  public final TextView chooseMode1;

  @NonNull
  public final TextView chooseMode2;

  @NonNull
  public final TextView chooseMode3;

  @NonNull
  public final TextView chooseMode4;

  @NonNull
  public final TextView chooseMode5;

  @NonNull
  public final TextView chooseMode6;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView closeIvHelp;

  /**
   * Declared as TextView, so the view at conn_iv must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView connIv;

  @NonNull
  public final ImageView contAdd;

  @NonNull
  public final TextView contAll;

  @NonNull
  public final ImageView contReset;

  @NonNull
  public final ImageView contSub;

  @NonNull
  public final ImageView contSwitch;

  @NonNull
  public final LinearLayout contactLl;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final LinearLayout deviceLl;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView downTimeTv;

  /**
   * Typed as the app's SuitLeft class, so the layout must place a SuitLeft or subclass at
   * left_suit_view; rightSuitView follows the same rule with SuitRight.
   */
  @NonNull
  public final SuitLeft leftSuitView;

  @NonNull
  public final View mask;

  /**
   * mcCanting, mcChixu, mcDown, mcPinlv and mcUp, together with paramWorktime further down, share
   * the AddSubParamView type, and each comes from its own ID lookup in bind.
   */
  @NonNull
  public final AddSubParamView mcCanting;

  @NonNull
  public final AddSubParamView mcChixu;

  @NonNull
  public final AddSubParamView mcDown;

  @NonNull
  public final AddSubParamView mcPinlv;

  @NonNull
  public final AddSubParamView mcUp;

  @NonNull
  public final ConstraintLayout modeEditCl;

  @NonNull
  public final LinearLayout modeEditRoot;

  @NonNull
  public final LinearLayout modelLl;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final LinearLayout modelParamLl;

  @NonNull
  public final LinearLayout optLl;

  @NonNull
  public final ImageView paramSureIv;

  @NonNull
  public final AddSubParamView paramWorktime;

  @NonNull
  public final TextView pinlvTv;

  /**
   * Declared as ImageView, so the view at power_tv must be an ImageView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final ImageView powerTv;

  @NonNull
  public final LinearLayout privacyLl;

  @NonNull
  public final LinearLayout qaLl;

  @NonNull
  public final SuitRight rightSuitView;

  /**
   * Not found by ID: bind fills it by casting the root view itself, so it is the same object as
   * rootView and the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLl;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView start;

  @NonNull
  public final ImageView startIv;

  /**
   * The suit fields come in pairs, a plain field and a matching Value field: suitAbs, suitBack,
   * suitBackOfThigh, suitBiceps, suitButtocks, suitChest, suitEom, suitFrontThing, suitTriceps and
   * suitWaist. That makes twenty TextViews, each looked up separately.
   */
  @NonNull
  public final TextView suitAbs;

  @NonNull
  public final TextView suitAbsValue;

  @NonNull
  public final TextView suitBack;

  @NonNull
  public final TextView suitBackOfThigh;

  @NonNull
  public final TextView suitBackOfThighValue;

  @NonNull
  public final TextView suitBackValue;

  @NonNull
  public final TextView suitBiceps;

  @NonNull
  public final TextView suitBicepsValue;

  @NonNull
  public final TextView suitButtocks;

  @NonNull
  public final TextView suitButtocksValue;

  @NonNull
  public final TextView suitChest;

  @NonNull
  public final TextView suitChestValue;

  @NonNull
  public final TextView suitEom;

  @NonNull
  public final TextView suitEomValue;

  @NonNull
  public final TextView suitFrontThing;

  @NonNull
  public final TextView suitFrontThingValue;

  @NonNull
  public final TextView suitTriceps;

  @NonNull
  public final TextView suitTricepsValue;

  @NonNull
  public final TextView suitWaist;

  @NonNull
  public final TextView suitWaistValue;

  @NonNull
  public final View topBarRoot;

  @NonNull
  public final LinearLayout troubleshootingLl;

  @NonNull
  public final TextView upTimeTv;

  @NonNull
  public final ListView userLv;

  /**
   * The androidx ViewPager class, not ViewPager2; the view at user_select_view must be this class
   * or a subclass.
   */
  @NonNull
  public final ViewPager userSelectView;

  /**
   * A ConstraintLayout found below the root by its own ID, distinct from rootLl, which is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout userSelectViewLl;

  @NonNull
  public final ImageView usersIv;

  @NonNull
  public final LinearLayout versionLl;

  @NonNull
  public final ImageView viewHelp1;

  @NonNull
  public final ImageView viewHelp2;

  @NonNull
  public final TextView workTimeTv;

  @NonNull
  public final TextView zantingTimeTv;

  /**
   * Stores each argument in the field of the same name and performs no checks of its own; the
   * non-null guarantee rests on bind, its only caller in this class. Most parameters share the
   * TextView type, so shifting one argument in the call in bind would compile without error and
   * silently bind the wrong view; change the parameter list and that call together.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView abountIv,
      @NonNull FragmentContainerView aboutContentFc, @NonNull LinearLayout aboutLl,
      @NonNull ListView bleLv, @NonNull View bottomRoot, @NonNull TextView chixuTimeTv,
      @NonNull TextView chooseMode1, @NonNull TextView chooseMode2, @NonNull TextView chooseMode3,
      @NonNull TextView chooseMode4, @NonNull TextView chooseMode5, @NonNull TextView chooseMode6,
      @NonNull ImageView closeIv, @NonNull ImageView closeIvHelp, @NonNull TextView connIv,
      @NonNull ImageView contAdd, @NonNull TextView contAll, @NonNull ImageView contReset,
      @NonNull ImageView contSub, @NonNull ImageView contSwitch, @NonNull LinearLayout contactLl,
      @NonNull TextView countdownTv, @NonNull LinearLayout deviceLl,
      @NonNull TextView deviceNameTv, @NonNull TextView downTimeTv, @NonNull SuitLeft leftSuitView,
      @NonNull View mask, @NonNull AddSubParamView mcCanting, @NonNull AddSubParamView mcChixu,
      @NonNull AddSubParamView mcDown, @NonNull AddSubParamView mcPinlv, @NonNull AddSubParamView mcUp,
      @NonNull ConstraintLayout modeEditCl, @NonNull LinearLayout modeEditRoot,
      @NonNull LinearLayout modelLl, @NonNull TextView modelName,
      @NonNull LinearLayout modelParamLl, @NonNull LinearLayout optLl,
      @NonNull ImageView paramSureIv, @NonNull AddSubParamView paramWorktime,
      @NonNull TextView pinlvTv, @NonNull ImageView powerTv, @NonNull LinearLayout privacyLl,
      @NonNull LinearLayout qaLl, @NonNull SuitRight rightSuitView,
      @NonNull ConstraintLayout rootLl, @NonNull TextView selectAll, @NonNull TextView start,
      @NonNull ImageView startIv, @NonNull TextView suitAbs, @NonNull TextView suitAbsValue,
      @NonNull TextView suitBack, @NonNull TextView suitBackOfThigh,
      @NonNull TextView suitBackOfThighValue, @NonNull TextView suitBackValue,
      @NonNull TextView suitBiceps, @NonNull TextView suitBicepsValue,
      @NonNull TextView suitButtocks, @NonNull TextView suitButtocksValue,
      @NonNull TextView suitChest, @NonNull TextView suitChestValue, @NonNull TextView suitEom,
      @NonNull TextView suitEomValue, @NonNull TextView suitFrontThing,
      @NonNull TextView suitFrontThingValue, @NonNull TextView suitTriceps,
      @NonNull TextView suitTricepsValue, @NonNull TextView suitWaist,
      @NonNull TextView suitWaistValue, @NonNull View topBarRoot,
      @NonNull LinearLayout troubleshootingLl, @NonNull TextView upTimeTv,
      @NonNull ListView userLv, @NonNull ViewPager userSelectView,
      @NonNull ConstraintLayout userSelectViewLl, @NonNull ImageView usersIv,
      @NonNull LinearLayout versionLl, @NonNull ImageView viewHelp1, @NonNull ImageView viewHelp2,
      @NonNull TextView workTimeTv, @NonNull TextView zantingTimeTv) {
    this.rootView = rootView;
    this.abountIv = abountIv;
    this.aboutContentFc = aboutContentFc;
    this.aboutLl = aboutLl;
    this.bleLv = bleLv;
    this.bottomRoot = bottomRoot;
    this.chixuTimeTv = chixuTimeTv;
    this.chooseMode1 = chooseMode1;
    this.chooseMode2 = chooseMode2;
    this.chooseMode3 = chooseMode3;
    this.chooseMode4 = chooseMode4;
    this.chooseMode5 = chooseMode5;
    this.chooseMode6 = chooseMode6;
    this.closeIv = closeIv;
    this.closeIvHelp = closeIvHelp;
    this.connIv = connIv;
    this.contAdd = contAdd;
    this.contAll = contAll;
    this.contReset = contReset;
    this.contSub = contSub;
    this.contSwitch = contSwitch;
    this.contactLl = contactLl;
    this.countdownTv = countdownTv;
    this.deviceLl = deviceLl;
    this.deviceNameTv = deviceNameTv;
    this.downTimeTv = downTimeTv;
    this.leftSuitView = leftSuitView;
    this.mask = mask;
    this.mcCanting = mcCanting;
    this.mcChixu = mcChixu;
    this.mcDown = mcDown;
    this.mcPinlv = mcPinlv;
    this.mcUp = mcUp;
    this.modeEditCl = modeEditCl;
    this.modeEditRoot = modeEditRoot;
    this.modelLl = modelLl;
    this.modelName = modelName;
    this.modelParamLl = modelParamLl;
    this.optLl = optLl;
    this.paramSureIv = paramSureIv;
    this.paramWorktime = paramWorktime;
    this.pinlvTv = pinlvTv;
    this.powerTv = powerTv;
    this.privacyLl = privacyLl;
    this.qaLl = qaLl;
    this.rightSuitView = rightSuitView;
    // Receives the same object as rootView, because bind passes rootLl for both parameters.
    this.rootLl = rootLl;
    this.selectAll = selectAll;
    this.start = start;
    this.startIv = startIv;
    this.suitAbs = suitAbs;
    this.suitAbsValue = suitAbsValue;
    this.suitBack = suitBack;
    this.suitBackOfThigh = suitBackOfThigh;
    this.suitBackOfThighValue = suitBackOfThighValue;
    this.suitBackValue = suitBackValue;
    this.suitBiceps = suitBiceps;
    this.suitBicepsValue = suitBicepsValue;
    this.suitButtocks = suitButtocks;
    this.suitButtocksValue = suitButtocksValue;
    this.suitChest = suitChest;
    this.suitChestValue = suitChestValue;
    this.suitEom = suitEom;
    this.suitEomValue = suitEomValue;
    this.suitFrontThing = suitFrontThing;
    this.suitFrontThingValue = suitFrontThingValue;
    this.suitTriceps = suitTriceps;
    this.suitTricepsValue = suitTricepsValue;
    this.suitWaist = suitWaist;
    this.suitWaistValue = suitWaistValue;
    this.topBarRoot = topBarRoot;
    this.troubleshootingLl = troubleshootingLl;
    this.upTimeTv = upTimeTv;
    this.userLv = userLv;
    this.userSelectView = userSelectView;
    this.userSelectViewLl = userSelectViewLl;
    this.usersIv = usersIv;
    this.versionLl = versionLl;
    this.viewHelp1 = viewHelp1;
    this.viewHelp2 = viewHelp2;
    this.workTimeTv = workTimeTv;
    this.zantingTimeTv = zantingTimeTv;
  }

  /**
   * Returns the stored root and narrows ViewBinding's View return type to ConstraintLayout, so
   * callers get the layout type without a cast. The root is the view that inflate created or the
   * one passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the inflater supplies no parent layout params for the root, and the
   * root is attached nowhere, so the caller must place getRoot into a container or window itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. If attachToParent is true,
   * parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The inflater then returns the
    // layout's own root instead of parent, which is what bind needs, while a non-null parent still
    // supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Adding after inflation attaches the root just as inflating with attachToRoot true would,
      // but root still refers to the new view.
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the root may already sit in
    // parent when the exception is thrown, and the caller holds no binding for it.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated root. For example, if abount_iv exists but
   * about_content_fc does not, id is left at R.id.about_content_fc, control leaves the labeled
   * block, and the exception message carries that ID's resource name.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Each break missingId jumps past this block to the code that reports the current id. The
    // success path leaves through the return at the end of the block, so reaching the code after
    // it happens only on failure.
    missingId: {
      // id is assigned before each lookup so it names the view being searched at the moment of a
      // break; moving a lookup without its id assignment would make a failure report the wrong ID.
      id = R.id.abount_iv;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the ID. Its result is cast to the variable's type at this assignment,
      // so a view of another class with this ID throws ClassCastException here instead of being
      // reported as missing.
      ImageView abountIv = ViewBindings.findChildViewById(rootView, id);
      if (abountIv == null) {
        break missingId;
      }

      id = R.id.about_content_fc;
      FragmentContainerView aboutContentFc = ViewBindings.findChildViewById(rootView, id);
      if (aboutContentFc == null) {
        break missingId;
      }

      id = R.id.about_ll;
      LinearLayout aboutLl = ViewBindings.findChildViewById(rootView, id);
      if (aboutLl == null) {
        break missingId;
      }

      id = R.id.ble_lv;
      ListView bleLv = ViewBindings.findChildViewById(rootView, id);
      if (bleLv == null) {
        break missingId;
      }

      id = R.id.bottom_root;
      // Typed as plain View, so any class at bottom_root passes; only a missing view fails this
      // step.
      View bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }

      id = R.id.chixu_time_tv;
      TextView chixuTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (chixuTimeTv == null) {
        break missingId;
      }

      id = R.id.choose_mode_1;
      TextView chooseMode1 = ViewBindings.findChildViewById(rootView, id);
      if (chooseMode1 == null) {
        break missingId;
      }

      id = R.id.choose_mode_2;
      TextView chooseMode2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseMode2 == null) {
        break missingId;
      }

      id = R.id.choose_mode_3;
      TextView chooseMode3 = ViewBindings.findChildViewById(rootView, id);
      if (chooseMode3 == null) {
        break missingId;
      }

      id = R.id.choose_mode_4;
      TextView chooseMode4 = ViewBindings.findChildViewById(rootView, id);
      if (chooseMode4 == null) {
        break missingId;
      }

      id = R.id.choose_mode_5;
      TextView chooseMode5 = ViewBindings.findChildViewById(rootView, id);
      if (chooseMode5 == null) {
        break missingId;
      }

      id = R.id.choose_mode_6;
      TextView chooseMode6 = ViewBindings.findChildViewById(rootView, id);
      if (chooseMode6 == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_iv_help;
      ImageView closeIvHelp = ViewBindings.findChildViewById(rootView, id);
      if (closeIvHelp == null) {
        break missingId;
      }

      id = R.id.conn_iv;
      TextView connIv = ViewBindings.findChildViewById(rootView, id);
      if (connIv == null) {
        break missingId;
      }

      id = R.id.cont_add;
      ImageView contAdd = ViewBindings.findChildViewById(rootView, id);
      if (contAdd == null) {
        break missingId;
      }

      id = R.id.cont_all;
      TextView contAll = ViewBindings.findChildViewById(rootView, id);
      if (contAll == null) {
        break missingId;
      }

      id = R.id.cont_reset;
      ImageView contReset = ViewBindings.findChildViewById(rootView, id);
      if (contReset == null) {
        break missingId;
      }

      id = R.id.cont_sub;
      ImageView contSub = ViewBindings.findChildViewById(rootView, id);
      if (contSub == null) {
        break missingId;
      }

      id = R.id.cont_switch;
      ImageView contSwitch = ViewBindings.findChildViewById(rootView, id);
      if (contSwitch == null) {
        break missingId;
      }

      id = R.id.contact_ll;
      LinearLayout contactLl = ViewBindings.findChildViewById(rootView, id);
      if (contactLl == null) {
        break missingId;
      }

      id = R.id.countdown_tv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.device_ll;
      LinearLayout deviceLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceLl == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.down_time_tv;
      TextView downTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (downTimeTv == null) {
        break missingId;
      }

      id = R.id.left_suit_view;
      // The cast at this assignment requires the view at left_suit_view to be a SuitLeft or
      // subclass; the same holds for right_suit_view and SuitRight further down.
      SuitLeft leftSuitView = ViewBindings.findChildViewById(rootView, id);
      if (leftSuitView == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.mc_canting;
      // Presence and class are both checked for each AddSubParamView field: presence by the null
      // test, class by the cast at assignment.
      AddSubParamView mcCanting = ViewBindings.findChildViewById(rootView, id);
      if (mcCanting == null) {
        break missingId;
      }

      id = R.id.mc_chixu;
      AddSubParamView mcChixu = ViewBindings.findChildViewById(rootView, id);
      if (mcChixu == null) {
        break missingId;
      }

      id = R.id.mc_down;
      AddSubParamView mcDown = ViewBindings.findChildViewById(rootView, id);
      if (mcDown == null) {
        break missingId;
      }

      id = R.id.mc_pinlv;
      AddSubParamView mcPinlv = ViewBindings.findChildViewById(rootView, id);
      if (mcPinlv == null) {
        break missingId;
      }

      id = R.id.mc_up;
      AddSubParamView mcUp = ViewBindings.findChildViewById(rootView, id);
      if (mcUp == null) {
        break missingId;
      }

      id = R.id.mode_edit_cl;
      ConstraintLayout modeEditCl = ViewBindings.findChildViewById(rootView, id);
      if (modeEditCl == null) {
        break missingId;
      }

      id = R.id.mode_edit_root;
      LinearLayout modeEditRoot = ViewBindings.findChildViewById(rootView, id);
      if (modeEditRoot == null) {
        break missingId;
      }

      id = R.id.model_ll;
      LinearLayout modelLl = ViewBindings.findChildViewById(rootView, id);
      if (modelLl == null) {
        break missingId;
      }

      id = R.id.model_name;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.model_param_ll;
      LinearLayout modelParamLl = ViewBindings.findChildViewById(rootView, id);
      if (modelParamLl == null) {
        break missingId;
      }

      id = R.id.opt_ll;
      LinearLayout optLl = ViewBindings.findChildViewById(rootView, id);
      if (optLl == null) {
        break missingId;
      }

      id = R.id.param_sure_iv;
      ImageView paramSureIv = ViewBindings.findChildViewById(rootView, id);
      if (paramSureIv == null) {
        break missingId;
      }

      id = R.id.param_worktime;
      AddSubParamView paramWorktime = ViewBindings.findChildViewById(rootView, id);
      if (paramWorktime == null) {
        break missingId;
      }

      id = R.id.pinlv_tv;
      TextView pinlvTv = ViewBindings.findChildViewById(rootView, id);
      if (pinlvTv == null) {
        break missingId;
      }

      id = R.id.power_tv;
      ImageView powerTv = ViewBindings.findChildViewById(rootView, id);
      if (powerTv == null) {
        break missingId;
      }

      id = R.id.privacy_ll;
      LinearLayout privacyLl = ViewBindings.findChildViewById(rootView, id);
      if (privacyLl == null) {
        break missingId;
      }

      id = R.id.qa_ll;
      LinearLayout qaLl = ViewBindings.findChildViewById(rootView, id);
      if (qaLl == null) {
        break missingId;
      }

      id = R.id.right_suit_view;
      SuitRight rightSuitView = ViewBindings.findChildViewById(rootView, id);
      if (rightSuitView == null) {
        break missingId;
      }

      // The root is taken directly and cast because findChildViewById only searches below
      // rootView. This cast has no null test; a root that is not a ConstraintLayout throws
      // ClassCastException here. Since it sits after the right_suit_view lookup, a missing view
      // whose lookup comes earlier is reported before a wrong root type would be.
      ConstraintLayout rootLl = (ConstraintLayout) rootView;

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_iv;
      ImageView startIv = ViewBindings.findChildViewById(rootView, id);
      if (startIv == null) {
        break missingId;
      }

      id = R.id.suit_abs;
      TextView suitAbs = ViewBindings.findChildViewById(rootView, id);
      if (suitAbs == null) {
        break missingId;
      }

      id = R.id.suit_abs_value;
      TextView suitAbsValue = ViewBindings.findChildViewById(rootView, id);
      if (suitAbsValue == null) {
        break missingId;
      }

      id = R.id.suit_back;
      TextView suitBack = ViewBindings.findChildViewById(rootView, id);
      if (suitBack == null) {
        break missingId;
      }

      id = R.id.suit_back_of_thigh;
      TextView suitBackOfThigh = ViewBindings.findChildViewById(rootView, id);
      if (suitBackOfThigh == null) {
        break missingId;
      }

      id = R.id.suit_back_of_thigh_value;
      TextView suitBackOfThighValue = ViewBindings.findChildViewById(rootView, id);
      if (suitBackOfThighValue == null) {
        break missingId;
      }

      id = R.id.suit_back_value;
      TextView suitBackValue = ViewBindings.findChildViewById(rootView, id);
      if (suitBackValue == null) {
        break missingId;
      }

      id = R.id.suit_biceps;
      TextView suitBiceps = ViewBindings.findChildViewById(rootView, id);
      if (suitBiceps == null) {
        break missingId;
      }

      id = R.id.suit_biceps_value;
      TextView suitBicepsValue = ViewBindings.findChildViewById(rootView, id);
      if (suitBicepsValue == null) {
        break missingId;
      }

      id = R.id.suit_buttocks;
      TextView suitButtocks = ViewBindings.findChildViewById(rootView, id);
      if (suitButtocks == null) {
        break missingId;
      }

      id = R.id.suit_buttocks_value;
      TextView suitButtocksValue = ViewBindings.findChildViewById(rootView, id);
      if (suitButtocksValue == null) {
        break missingId;
      }

      id = R.id.suit_chest;
      TextView suitChest = ViewBindings.findChildViewById(rootView, id);
      if (suitChest == null) {
        break missingId;
      }

      id = R.id.suit_chest_value;
      TextView suitChestValue = ViewBindings.findChildViewById(rootView, id);
      if (suitChestValue == null) {
        break missingId;
      }

      id = R.id.suit_eom;
      TextView suitEom = ViewBindings.findChildViewById(rootView, id);
      if (suitEom == null) {
        break missingId;
      }

      id = R.id.suit_eom_value;
      TextView suitEomValue = ViewBindings.findChildViewById(rootView, id);
      if (suitEomValue == null) {
        break missingId;
      }

      id = R.id.suit_front_thing;
      TextView suitFrontThing = ViewBindings.findChildViewById(rootView, id);
      if (suitFrontThing == null) {
        break missingId;
      }

      id = R.id.suit_front_thing_value;
      TextView suitFrontThingValue = ViewBindings.findChildViewById(rootView, id);
      if (suitFrontThingValue == null) {
        break missingId;
      }

      id = R.id.suit_triceps;
      TextView suitTriceps = ViewBindings.findChildViewById(rootView, id);
      if (suitTriceps == null) {
        break missingId;
      }

      id = R.id.suit_triceps_value;
      TextView suitTricepsValue = ViewBindings.findChildViewById(rootView, id);
      if (suitTricepsValue == null) {
        break missingId;
      }

      id = R.id.suit_waist;
      TextView suitWaist = ViewBindings.findChildViewById(rootView, id);
      if (suitWaist == null) {
        break missingId;
      }

      id = R.id.suit_waist_value;
      TextView suitWaistValue = ViewBindings.findChildViewById(rootView, id);
      if (suitWaistValue == null) {
        break missingId;
      }

      id = R.id.top_bar_root;
      View topBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (topBarRoot == null) {
        break missingId;
      }

      id = R.id.troubleshooting_ll;
      LinearLayout troubleshootingLl = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingLl == null) {
        break missingId;
      }

      id = R.id.up_time_tv;
      TextView upTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (upTimeTv == null) {
        break missingId;
      }

      id = R.id.user_lv;
      ListView userLv = ViewBindings.findChildViewById(rootView, id);
      if (userLv == null) {
        break missingId;
      }

      id = R.id.user_select_view;
      ViewPager userSelectView = ViewBindings.findChildViewById(rootView, id);
      if (userSelectView == null) {
        break missingId;
      }

      id = R.id.user_select_view_ll;
      // Cast to ConstraintLayout like the root, but found by its own ID among the descendants, so
      // it fails as missing rather than by cast if absent.
      ConstraintLayout userSelectViewLl = ViewBindings.findChildViewById(rootView, id);
      if (userSelectViewLl == null) {
        break missingId;
      }

      id = R.id.users_iv;
      ImageView usersIv = ViewBindings.findChildViewById(rootView, id);
      if (usersIv == null) {
        break missingId;
      }

      id = R.id.version_ll;
      LinearLayout versionLl = ViewBindings.findChildViewById(rootView, id);
      if (versionLl == null) {
        break missingId;
      }

      id = R.id.view_help_1;
      ImageView viewHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (viewHelp1 == null) {
        break missingId;
      }

      id = R.id.view_help_2;
      ImageView viewHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (viewHelp2 == null) {
        break missingId;
      }

      id = R.id.work_time_tv;
      TextView workTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (workTimeTv == null) {
        break missingId;
      }

      id = R.id.zanting_time_tv;
      // Last lookup: passing its null test means every required view was found, so the constructor
      // below receives only non-null references.
      TextView zantingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (zantingTimeTv == null) {
        break missingId;
      }

      // Arguments go in constructor order, with rootLl passed twice: once as the root and once for
      // the rootLl field. This return leaves the method from inside the labeled block, so the
      // failure code below never runs on success.
      return new ActivityMainBinding(rootLl, abountIv, aboutContentFc, aboutLl, bleLv, bottomRoot,
          chixuTimeTv, chooseMode1, chooseMode2, chooseMode3, chooseMode4, chooseMode5, chooseMode6,
          closeIv, closeIvHelp, connIv, contAdd, contAll, contReset, contSub, contSwitch, contactLl,
          countdownTv, deviceLl, deviceNameTv, downTimeTv, leftSuitView, mask, mcCanting, mcChixu,
          mcDown, mcPinlv, mcUp, modeEditCl, modeEditRoot, modelLl, modelName, modelParamLl, optLl,
          paramSureIv, paramWorktime, pinlvTv, powerTv, privacyLl, qaLl, rightSuitView, rootLl,
          selectAll, start, startIv, suitAbs, suitAbsValue, suitBack, suitBackOfThigh,
          suitBackOfThighValue, suitBackValue, suitBiceps, suitBicepsValue, suitButtocks,
          suitButtocksValue, suitChest, suitChestValue, suitEom, suitEomValue, suitFrontThing,
          suitFrontThingValue, suitTriceps, suitTricepsValue, suitWaist, suitWaistValue, topBarRoot,
          troubleshootingLl, upTimeTv, userLv, userSelectView, userSelectViewLl, usersIv, versionLl,
          viewHelp1, viewHelp2, workTimeTv, zantingTimeTv);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name in package:type/entry form, so the message names the missing view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception fits the fields' non-null contract: a binding with a missing view is never
    // built, so the caller gets this exception instead of a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
