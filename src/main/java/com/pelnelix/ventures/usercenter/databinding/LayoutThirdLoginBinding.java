/*
 * Declares the typed fields for the third-party login row, one TextView each for QQ, WeChat and
 * Weibo. LoginActivity.thirdLogin reads these three fields to attach the platform login listeners.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_third_login, included by the login layouts: one button per
 * third-party platform.
 */
public abstract class LayoutThirdLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWeibo;

  /**
   * The views arrive already located by the Impl, so all three final fields are non-null once
   * built.
   */
  protected LayoutThirdLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvQq, TextView tvWechat, TextView tvWeibo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvQq = tvQq;
    this.tvWechat = tvWechat;
    this.tvWeibo = tvWeibo;
  }
}
