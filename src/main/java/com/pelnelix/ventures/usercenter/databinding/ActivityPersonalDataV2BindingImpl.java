/*
 * Concrete binding for activity_personal_data_v2: it maps the inflated hierarchy into an indexed
 * array, casts each slot into the base-class fields and tracks pending work in a dirty-flag
 * bitmask. Its only binding work is forwarding to the included header binding, since
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on
 * icHeader. Bit 0x1 records a whole-object change reported by the header and bit 0x2 records a
 * full invalidate, and executeBindings clears both at once. After construction every read and
 * write of the flags happens under the instance lock.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.BR;
import com.pelnelix.ventures.usercenter.R;

public class ActivityPersonalDataV2BindingImpl extends ActivityPersonalDataV2Binding {

    /**
     * Tells mapBindings that slot 0, the root, includes layout_base_header and that its binding
     * belongs in slot 1; the size 36 covers slots 0 through 35.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(0, 
            new String[] {"layout_base_header"},
            new int[] {1},
            new int[] {R.layout.layout_base_header});
        // Maps each view id to its slot in the bindings array, from 2 to 35; slot 0 is the root
        // and slot 1 the included header, so neither appears here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_avatar, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.nick_name_rl, 4);
        sViewsWithIds.put(R.id.name_first_tv, 5);
        sViewsWithIds.put(R.id.nick_name_tv, 6);
        sViewsWithIds.put(R.id.nick_name_arrow_iv, 7);
        sViewsWithIds.put(R.id.line2_tv, 8);
        sViewsWithIds.put(R.id.sex_rl, 9);
        sViewsWithIds.put(R.id.sex_hint_ll, 10);
        sViewsWithIds.put(R.id.sex_hint_point_tv, 11);
        sViewsWithIds.put(R.id.sex_tv, 12);
        sViewsWithIds.put(R.id.sex_arrow_iv, 13);
        sViewsWithIds.put(R.id.line3_tv, 14);
        sViewsWithIds.put(R.id.birthday_rl, 15);
        sViewsWithIds.put(R.id.birthday_hint_ll, 16);
        sViewsWithIds.put(R.id.birthday_hint_point_tv, 17);
        sViewsWithIds.put(R.id.birthday_tv, 18);
        sViewsWithIds.put(R.id.birthday_arrow_iv, 19);
        sViewsWithIds.put(R.id.line10_tv, 20);
        sViewsWithIds.put(R.id.channel_rl, 21);
        sViewsWithIds.put(R.id.channel_tv, 22);
        sViewsWithIds.put(R.id.channel_arrow_iv, 23);
        sViewsWithIds.put(R.id.line4_tv, 24);
        sViewsWithIds.put(R.id.new_invite_rl, 25);
        sViewsWithIds.put(R.id.new_invite_tv, 26);
        sViewsWithIds.put(R.id.line_new_invite_tv, 27);
        sViewsWithIds.put(R.id.item_two_ll, 28);
        sViewsWithIds.put(R.id.address_new_rl, 29);
        sViewsWithIds.put(R.id.address_new_tv, 30);
        sViewsWithIds.put(R.id.address_new_arrow_iv, 31);
        sViewsWithIds.put(R.id.ll_signature, 32);
        sViewsWithIds.put(R.id.tv_signature_title, 33);
        sViewsWithIds.put(R.id.tv_signature, 34);
        sViewsWithIds.put(R.id.signature_arrow_iv, 35);
    }

    /**
     * mapBindings walks root and fills a 36-slot array; 36 must be the highest slot index plus
     * one, here 35 + 1.
     */
    public ActivityPersonalDataV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the local field count because the header binding is observed as local field 0.
     * Each slot is cast in the base constructor's parameter order, e.g. slot 31
     * (address_new_arrow_iv) comes first as addressNewArrowIv and slot 0, the root, becomes
     * basicsLl.
     */
    private ActivityPersonalDataV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[31]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (com.pelnelix.ventures.usercenter.databinding.LayoutBaseHeaderBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[28]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            );
        // Clears the tag on the root LinearLayout; setRootTag then records this binding on root so
        // later bind calls on that view can find it.
        this.basicsLl.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate flag and requests the first rebind, which gives the header its
        // initial binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing it, which drops a pending 0x1; any nonzero value
                // still makes hasPendingBindings report true.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the header as well so both bindings are rebound in the pass that
        // requestRebind schedules.
        icHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the flags are 0x2, so this returns true; after
            // executeBindings they are 0 and the header is checked next.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header can have pending work even when this binding's own flags are zero.
        if (icHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The header gets the same owner through a separate call, since super only applies it to
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        icHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding, the only local field counted in the constructor;
        // any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIcHeader((com.pelnelix.ventures.usercenter.databinding.LayoutBaseHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcHeader(com.pelnelix.ventures.usercenter.databinding.LayoutBaseHeaderBinding IcHeader, int fieldId) {
        // Only BR._all, a whole-object change, marks this binding dirty; changes to a single
        // property of the header return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORs the bit so a pending full invalidate survives, e.g. 0x2 | 0x1 = 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change reported while the header binds
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings as part of this binding's pass.
        executeBindingsOn(icHeader);
    }
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll sets the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
