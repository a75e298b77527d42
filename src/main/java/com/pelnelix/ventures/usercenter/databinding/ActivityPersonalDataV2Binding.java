/*
 * Holds typed references to the views of the activity_personal_data_v2 layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component fetch DataBindingUtil's default component and delegate to the
 * component-taking overloads, which pass the layout id to ViewDataBinding's inflateInternal or
 * bind. The concrete subclass resolves each view from the hierarchy and hands them to the
 * protected constructor, which stores them in final fields. The included header layout is held as
 * its own nested binding rather than a plain view and is registered as contained in this one.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelnelix.ventures.usercenter.R;

/**
 * Abstract base whose public final fields let callers reach each view directly without
 * findViewById; the views are fixed at construction and never reassigned.
 */
public abstract class ActivityPersonalDataV2Binding extends ViewDataBinding {

    @NonNull
    public final ImageView addressNewArrowIv;

    @NonNull
    public final RelativeLayout addressNewRl;

    @NonNull
    public final TextView addressNewTv;

    @NonNull
    public final LinearLayout basicsLl;

    @NonNull
    public final ImageView birthdayArrowIv;

    @NonNull
    public final LinearLayout birthdayHintLl;

    @NonNull
    public final TextView birthdayHintPointTv;

    @NonNull
    public final RelativeLayout birthdayRl;

    @NonNull
    public final TextView birthdayTv;

    @NonNull
    public final ImageView channelArrowIv;

    @NonNull
    public final RelativeLayout channelRl;

    @NonNull
    public final TextView channelTv;

    /**
     * Binding of the included header layout, not a view; it has its own views and flags and is
     * kept in step with this binding through the calls made on it in the subclass.
     */
    @NonNull
    public final LayoutBaseHeaderBinding icHeader;

    @NonNull
    public final LinearLayout itemTwoLl;

    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final TextView line10Tv;

    @NonNull
    public final TextView line2Tv;

    @NonNull
    public final TextView line3Tv;

    @NonNull
    public final TextView line4Tv;

    @NonNull
    public final TextView lineNewInviteTv;

    @NonNull
    public final LinearLayout llAvatar;

    @NonNull
    public final RelativeLayout llSignature;

    @NonNull
    public final TextView nameFirstTv;

    @NonNull
    public final RelativeLayout newInviteRl;

    @NonNull
    public final TextView newInviteTv;

    @NonNull
    public final ImageView nickNameArrowIv;

    @NonNull
    public final RelativeLayout nickNameRl;

    @NonNull
    public final TextView nickNameTv;

    @NonNull
    public final ImageView sexArrowIv;

    @NonNull
    public final LinearLayout sexHintLl;

    @NonNull
    public final TextView sexHintPointTv;

    @NonNull
    public final RelativeLayout sexRl;

    @NonNull
    public final TextView sexTv;

    @NonNull
    public final ImageView signatureArrowIv;

    @NonNull
    public final TextView tvSignature;

    @NonNull
    public final TextView tvSignatureTitle;

    /**
     * Parameter order must match the argument order in the subclass constructor exactly; many
     * parameters share a type (TextView, RelativeLayout, ImageView), so a swapped pair still
     * compiles and silently puts the wrong view in a field. _localFieldCount is the number of
     * observed local fields, and the subclass passes 1 for the header binding.
     */
    protected ActivityPersonalDataV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView addressNewArrowIv, RelativeLayout addressNewRl, TextView addressNewTv, LinearLayout basicsLl,
        ImageView birthdayArrowIv, LinearLayout birthdayHintLl, TextView birthdayHintPointTv,
        RelativeLayout birthdayRl, TextView birthdayTv, ImageView channelArrowIv, RelativeLayout channelRl,
        TextView channelTv, LayoutBaseHeaderBinding icHeader, LinearLayout itemTwoLl, RoundedImageView ivAvatar,
        TextView line10Tv, TextView line2Tv, TextView line3Tv, TextView line4Tv, TextView lineNewInviteTv,
        LinearLayout llAvatar, RelativeLayout llSignature, TextView nameFirstTv, RelativeLayout newInviteRl,
        TextView newInviteTv, ImageView nickNameArrowIv, RelativeLayout nickNameRl, TextView nickNameTv,
        ImageView sexArrowIv, LinearLayout sexHintLl, TextView sexHintPointTv, RelativeLayout sexRl,
        TextView sexTv, ImageView signatureArrowIv, TextView tvSignature, TextView tvSignatureTitle) {
      super(_bindingComponent, _root, _localFieldCount);
      this.addressNewArrowIv = addressNewArrowIv;
      this.addressNewRl = addressNewRl;
      this.addressNewTv = addressNewTv;
      this.basicsLl = basicsLl;
      this.birthdayArrowIv = birthdayArrowIv;
      this.birthdayHintLl = birthdayHintLl;
      this.birthdayHintPointTv = birthdayHintPointTv;
      this.birthdayRl = birthdayRl;
      this.birthdayTv = birthdayTv;
      this.channelArrowIv = channelArrowIv;
      this.channelRl = channelRl;
      this.channelTv = channelTv;
      this.icHeader = icHeader;
      // Makes this binding the header binding's container right after it is stored, so rebind
      // requests raised by the header are routed through this binding.
      setContainedBinding(this.icHeader);
      this.itemTwoLl = itemTwoLl;
      this.ivAvatar = ivAvatar;
      this.line10Tv = line10Tv;
      this.line2Tv = line2Tv;
      this.line3Tv = line3Tv;
      this.line4Tv = line4Tv;
      this.lineNewInviteTv = lineNewInviteTv;
      this.llAvatar = llAvatar;
      this.llSignature = llSignature;
      this.nameFirstTv = nameFirstTv;
      this.newInviteRl = newInviteRl;
      this.newInviteTv = newInviteTv;
      this.nickNameArrowIv = nickNameArrowIv;
      this.nickNameRl = nickNameRl;
      this.nickNameTv = nickNameTv;
      this.sexArrowIv = sexArrowIv;
      this.sexHintLl = sexHintLl;
      this.sexHintPointTv = sexHintPointTv;
      this.sexRl = sexRl;
      this.sexTv = sexTv;
      this.signatureArrowIv = signatureArrowIv;
      this.tvSignature = tvSignature;
      this.tvSignatureTitle = tvSignatureTitle;
    }

    @NonNull
    public static ActivityPersonalDataV2Binding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and without attaching, using the default component; the caller
      // must add the returned root to a window or container.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalDataV2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Null parent with attachToRoot false means the root is created detached and gets no layout
      // params from a parent.
      return ViewDataBinding.<ActivityPersonalDataV2Binding>inflateInternal(inflater, R.layout.activity_personal_data_v2, null, false, component);
    }

    @NonNull
    public static ActivityPersonalDataV2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      // Same as the component overload but with the default component; when attachToRoot is true
      // the inflated root is added to root.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalDataV2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // Passing root lets the inflated root take layout params from that parent even when
      // attachToRoot is false.
      return ViewDataBinding.<ActivityPersonalDataV2Binding>inflateInternal(inflater, R.layout.activity_personal_data_v2, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from activity_personal_data_v2 instead of inflating a new one.
     */
    public static ActivityPersonalDataV2Binding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalDataV2Binding bind(@NonNull View view, @Nullable Object component) {
      // The inherited bind returns a general ViewDataBinding, so the result is cast to this
      // layout's binding type.
      return (ActivityPersonalDataV2Binding)bind(component, view, R.layout.activity_personal_data_v2);
    }
}
