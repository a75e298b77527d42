/*
 * Declares the typed fields for the shared header layout, a back TextView and a title TextView,
 * which the generated Impl fills from the inflated view tree.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_base_header, the personal pages' header: a back button and a title.
 */
public abstract class LayoutBaseHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * The two views are handed in already located, so the fields are final and never null after
   * construction.
   */
  protected LayoutBaseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }
}
