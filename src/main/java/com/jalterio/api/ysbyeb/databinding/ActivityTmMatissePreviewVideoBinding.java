/*
 * Abstract binding for the video preview layout that exposes its VideoView and back ImageView as
 * final fields. Each static inflate and bind overload passes this layout's resource id to
 * ViewDataBinding, which picks the concrete binding class for that id.
 */
package com.jalterio.api.ysbyeb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalterio.api.ysbyeb.R;

@SuppressWarnings("unchecked")
public abstract class ActivityTmMatissePreviewVideoBinding extends ViewDataBinding {
  @NonNull
  public final VideoView gsyNewsVideoPlayer;

  @NonNull
  public final ImageView ivVideoDetailBack;

  /**
   * Zero local observable fields are passed by the implementation, because the layout binds no
   * observable data.
   */
  protected ActivityTmMatissePreviewVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VideoView gsyNewsVideoPlayer, ImageView ivVideoDetailBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gsyNewsVideoPlayer = gsyNewsVideoPlayer;
    this.ivVideoDetailBack = ivVideoDetailBack;
  }

  @NonNull
  public static ActivityTmMatissePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTmMatissePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root is still used for
    // layout parameters.
    return ViewDataBinding.<ActivityTmMatissePreviewVideoBinding>inflateInternal(inflater, R.layout.activity_tm_matisse_preview_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTmMatissePreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTmMatissePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityTmMatissePreviewVideoBinding>inflateInternal(inflater, R.layout.activity_tm_matisse_preview_video, null, false, component);
  }

  public static ActivityTmMatissePreviewVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTmMatissePreviewVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Checks that the view was inflated from this layout before casting the result.
    return (ActivityTmMatissePreviewVideoBinding)bind(component, view, R.layout.activity_tm_matisse_preview_video);
  }
}
