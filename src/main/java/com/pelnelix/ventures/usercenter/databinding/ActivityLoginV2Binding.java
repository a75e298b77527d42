/*
 * Gives typed access to the views of the activity_login_v2 layout, which has one set of mobile,
 * verify, validate-code and password inputs, plus static factories that inflate the layout or wrap
 * an existing view tree. A subclass finds the views and hands them to the protected constructor,
 * which stores them in final fields and registers the included third-login binding as a child.
 * Factories without a component argument fetch the default component and forward to the overloads
 * that take one, which pass the layout id to ViewDataBinding.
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
 * Only the fields and static factories are meant for callers; the concrete subclass supplies the
 * views through the constructor.
 */
public abstract class ActivityLoginV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout basicsLl;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnValidateCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etValidateCode;

  @NonNull
  public final EditText etVerify;

  /**
   * A binding for the included layout rather than a view; the included layout's views are reached
   * through this object.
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
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llValidateCode;

  @NonNull
  public final LinearLayout llVerify;

  @NonNull
  public final CheckBox rbAgreeAgreement;

  @NonNull
  public final TMTitleBar titleBar;

  @NonNull
  public final TextView tvForgetPassword;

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
   * A subclass must pass the views in this exact parameter order, since nothing checks that a view
   * lands in the matching field.
   */
  protected ActivityLoginV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout basicsLl, Button btnLogin, TextView btnValidateCode, EditText etMobile,
      EditText etPassword, EditText etValidateCode, EditText etVerify,
      LayoutThirdLoginBinding icThirdLogin, ImageView imageVerify, RoundedImageView ivAvatar,
      ImageView ivShowPwd, LinearLayout llAgreement, LinearLayout llAvatar, LinearLayout llMobile,
      LinearLayout llPassword, LinearLayout llValidateCode, LinearLayout llVerify,
      CheckBox rbAgreeAgreement, TMTitleBar titleBar, TextView tvForgetPassword,
      TextView tvLoginMobile, TextView tvLoginTips, TextView tvMore, TextView tvPrivacyAgreement,
      TextView tvUserAgreement, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basicsLl = basicsLl;
    this.btnLogin = btnLogin;
    this.btnValidateCode = btnValidateCode;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etValidateCode = etValidateCode;
    this.etVerify = etVerify;
    this.icThirdLogin = icThirdLogin;
    // Reads the field just assigned above, so it must stay after that assignment.
    setContainedBinding(this.icThirdLogin);
    this.imageVerify = imageVerify;
    this.ivAvatar = ivAvatar;
    this.ivShowPwd = ivShowPwd;
    this.llAgreement = llAgreement;
    this.llAvatar = llAvatar;
    this.llMobile = llMobile;
    this.llPassword = llPassword;
    this.llValidateCode = llValidateCode;
    this.llVerify = llVerify;
    this.rbAgreeAgreement = rbAgreeAgreement;
    this.titleBar = titleBar;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLoginMobile = tvLoginMobile;
    this.tvLoginTips = tvLoginTips;
    this.tvMore = tvMore;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.vLine = vLine;
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the top view; with true,
    // the view is added to root.
    return ViewDataBinding.<ActivityLoginV2Binding>inflateInternal(inflater, R.layout.activity_login_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parentless overload, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the top view is neither attached nor given a container's layout
    // parameters.
    return ViewDataBinding.<ActivityLoginV2Binding>inflateInternal(inflater, R.layout.activity_login_v2, null, false, component);
  }

  public static ActivityLoginV2Binding bind(@NonNull View view) {
    // For a view tree already inflated from activity_login_v2, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on ViewDataBinding mapping this layout id to this binding type.
    return (ActivityLoginV2Binding)bind(component, view, R.layout.activity_login_v2);
  }
}
