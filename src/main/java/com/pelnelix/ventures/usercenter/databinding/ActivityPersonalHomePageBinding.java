/*
 * Holds typed references to the views of the activity_personal_home_page layout and offers static
 * factories that inflate that layout or attach to a view already inflated from it. The overloads
 * without a component use DataBindingUtil's default component and delegate to the component-taking
 * overloads, which pass the layout id to ViewDataBinding's inflateInternal or bind. The concrete
 * subclass resolves the views and hands them to the protected constructor, which stores them in
 * final fields. The included header layout is held as a nested binding and registered as contained
 * in this one, and the root view has no field here.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.coorchice.library.SuperTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelnelix.ventures.usercenter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract base exposing each view as a public final field, fixed once the constructor runs.
 */
public abstract class ActivityPersonalHomePageBinding extends ViewDataBinding {

    /**
     * Binding of the included header layout rather than a view, with its own views and
     * pending-binding state.
     */
    @NonNull
    public final LayoutBaseHeaderBinding icHeader;

    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final ImageView ivSex;

    @NonNull
    public final LinearLayout llComponentContent;

    @NonNull
    public final LinearLayout llFansCount;

    @NonNull
    public final LinearLayout llFansFollowCount;

    @NonNull
    public final LinearLayout llFollowCount;

    @NonNull
    public final LinearLayout llSignature;

    @NonNull
    public final LinearLayout llUser;

    @NonNull
    public final MagicIndicator magicPersonalHomePage;

    @NonNull
    public final SuperTextView stvFollow;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvBirthday;

    @NonNull
    public final TextView tvFansCount;

    @NonNull
    public final TextView tvFollowCount;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvSign;

    @NonNull
    public final TextView tvSignature;

    @NonNull
    public final View vBottomLine;

    @NonNull
    public final View vTopLine;

    @NonNull
    public final ViewPager vpPersonalHomePage;

    /**
     * The argument order in the subclass must match this parameter list; several parameters share
     * a type (LinearLayout, TextView, View), so a swap compiles but puts the wrong view in a
     * field. _localFieldCount is 1 in the subclass, for the header binding.
     */
    protected ActivityPersonalHomePageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LayoutBaseHeaderBinding icHeader, RoundedImageView ivAvatar,
        ImageView ivSex, LinearLayout llComponentContent, LinearLayout llFansCount,
        LinearLayout llFansFollowCount, LinearLayout llFollowCount, LinearLayout llSignature,
        LinearLayout llUser, MagicIndicator magicPersonalHomePage, SuperTextView stvFollow,
        TextView tvAddress, TextView tvBirthday, TextView tvFansCount, TextView tvFollowCount,
        TextView tvNickName, TextView tvSign, TextView tvSignature, View vBottomLine, View vTopLine,
        ViewPager vpPersonalHomePage) {
      super(_bindingComponent, _root, _localFieldCount);
      this.icHeader = icHeader;
      // Makes this binding the header binding's container so rebind requests raised by the header
      // are routed through this binding.
      setContainedBinding(this.icHeader);
      this.ivAvatar = ivAvatar;
      this.ivSex = ivSex;
      this.llComponentContent = llComponentContent;
      this.llFansCount = llFansCount;
      this.llFansFollowCount = llFansFollowCount;
      this.llFollowCount = llFollowCount;
      this.llSignature = llSignature;
      this.llUser = llUser;
      this.magicPersonalHomePage = magicPersonalHomePage;
      this.stvFollow = stvFollow;
      this.tvAddress = tvAddress;
      this.tvBirthday = tvBirthday;
      this.tvFansCount = tvFansCount;
      this.tvFollowCount = tvFollowCount;
      this.tvNickName = tvNickName;
      this.tvSign = tvSign;
      this.tvSignature = tvSignature;
      this.vBottomLine = vBottomLine;
      this.vTopLine = vTopLine;
      this.vpPersonalHomePage = vpPersonalHomePage;
    }

    @NonNull
    public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates detached with the default component; the caller must attach the returned root.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Null parent with attachToRoot false leaves the root detached and without parent layout
      // params.
      return ViewDataBinding.<ActivityPersonalHomePageBinding>inflateInternal(inflater, R.layout.activity_personal_home_page, null, false, component);
    }

    @NonNull
    public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      // Uses the default component; when attachToRoot is true the inflated root is added to root.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // Passing root lets the inflated root take layout params from that parent even when it is
      // not attached.
      return ViewDataBinding.<ActivityPersonalHomePageBinding>inflateInternal(inflater, R.layout.activity_personal_home_page, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from activity_personal_home_page instead of inflating again.
     */
    public static ActivityPersonalHomePageBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalHomePageBinding bind(@NonNull View view,
        @Nullable Object component) {
      // The inherited bind returns a general ViewDataBinding, so the result is cast to this
      // layout's type.
      return (ActivityPersonalHomePageBinding)bind(component, view, R.layout.activity_personal_home_page);
    }
}
