/*
 * Gives typed access to the views of the activity_login_by_validate_new layout, and static ways to
 * get it, either by inflating that layout or by wrapping a view tree that was inflated earlier. A
 * subclass finds the views and passes them to the protected constructor, which stores each one in
 * a final field. The constructor also registers the included third-login binding as a child, so
 * rebinding and lifecycle changes reach it. Each factory without a component argument looks up the
 * default component from DataBindingUtil and delegates to the overload that takes one, which hands
 * the layout id to ViewDataBinding to build the instance.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.widget.TMTitleBar;

/**
 * Callers use only its public fields and static factories; a concrete subclass finds the views and
 * fills the fields through the protected constructor.
 */
public abstract class ActivityLoginByValidateNewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout basicsLl;

  @NonNull
  public final TextView btnDoubleValidateCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnValidateCode;

  @NonNull
  public final EditText etDoubleMobile;

  @NonNull
  public final EditText etDoublePassword;

  @NonNull
  public final EditText etDoubleValidateCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etValidateCode;

  @NonNull
  public final EditText etVerify;

  /**
   * Unlike the other fields, this holds a binding for an included layout, not a view; the included
   * layout's own views are reached through this object.
   */
  @NonNull
  public final LayoutThirdLoginBinding icThirdLogin;

  @NonNull
  public final ImageView imageVerify;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llDoubleMobile;

  @NonNull
  public final LinearLayout llLoginDouble;

  @NonNull
  public final LinearLayout llLoginOld;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llVerify;

  @NonNull
  public final CheckBox rbAgreeAgreement;

  @NonNull
  public final TMTitleBar titleBar;

  @NonNull
  public final TextView tvDoubleForgetPassword;

  @NonNull
  public final TextView tvLoginMobile;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View vLine;

  /**
   * Arguments are positional, so a subclass must pass the views in exactly this parameter order or
   * fields get the wrong views. _localFieldCount sizes the observable slots the base class tracks.
   */
  protected ActivityLoginByValidateNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout basicsLl, TextView btnDoubleValidateCode, Button btnLogin,
      TextView btnValidateCode, EditText etDoubleMobile, EditText etDoublePassword,
      EditText etDoubleValidateCode, EditText etMobile, EditText etValidateCode, EditText etVerify,
      LayoutThirdLoginBinding icThirdLogin, ImageView imageVerify, RoundedImageView ivAvatar,
      ImageView ivShowPwd, LinearLayout llAgreement, LinearLayout llAvatar,
      LinearLayout llDoubleMobile, LinearLayout llLoginDouble, LinearLayout llLoginOld,
      LinearLayout llMobile, LinearLayout llVerify, CheckBox rbAgreeAgreement, TMTitleBar titleBar,
      TextView tvDoubleForgetPassword, TextView tvLoginMobile, TextView tvLoginTips, TextView tvMore,
      TextView tvPrivacyAgreement, TextView tvUserAgreement, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basicsLl = basicsLl;
    this.btnDoubleValidateCode = btnDoubleValidateCode;
    this.btnLogin = btnLogin;
    this.btnValidateCode = btnValidateCode;
    this.etDoubleMobile = etDoubleMobile;
    this.etDoublePassword = etDoublePassword;
    this.etDoubleValidateCode = etDoubleValidateCode;
    this.etMobile = etMobile;
    this.etValidateCode = etValidateCode;
    this.etVerify = etVerify;
    this.icThirdLogin = icThirdLogin;
    // Must run after the field is assigned, because it reads this.icThirdLogin; called earlier it
    // would register null as the child.
    setContainedBinding(this.icThirdLogin);
    this.imageVerify = imageVerify;
    this.ivAvatar = ivAvatar;
    this.ivShowPwd = ivShowPwd;
    this.llAgreement = llAgreement;
    this.llAvatar = llAvatar;
    this.llDoubleMobile = llDoubleMobile;
    this.llLoginDouble = llLoginDouble;
    this.llLoginOld = llLoginOld;
    this.llMobile = llMobile;
    this.llVerify = llVerify;
    this.rbAgreeAgreement = rbAgreeAgreement;
    this.titleBar = titleBar;
    this.tvDoubleForgetPassword = tvDoubleForgetPassword;
    this.tvLoginMobile = tvLoginMobile;
    this.tvLoginTips = tvLoginTips;
    this.tvMore = tvMore;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.vLine = vLine;
  }

  @NonNull
  public static ActivityLoginByValidateNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the application-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginByValidateNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated top view,
    // as with LayoutInflater; when true, the view is added to root.
    return ViewDataBinding.<ActivityLoginByValidateNewBinding>inflateInternal(inflater, R.layout.activity_login_by_validate_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginByValidateNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginByValidateNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the top view gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityLoginByValidateNewBinding>inflateInternal(inflater, R.layout.activity_login_by_validate_new, null, false, component);
  }

  public static ActivityLoginByValidateNewBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginByValidateNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding returning this layout's binding for the layout id passed
    // here.
    return (ActivityLoginByValidateNewBinding)bind(component, view, R.layout.activity_login_by_validate_new);
  }
}
