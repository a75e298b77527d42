/*
 * Concrete binding for activity_personal_home_page: it maps the inflated hierarchy into a 22-slot
 * array, casts the slots into the base-class fields and keeps the root LinearLayout in a private
 * field of its own. Its only binding work is forwarding to the included header binding, since
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on
 * icHeader. A long bitmask tracks pending work, with 0x1 for a whole-object change reported by the
 * header and 0x2 for a full invalidate, and executeBindings clears both at once. After
 * construction every flag access is made under the instance lock.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.BR;
import com.pelnelix.ventures.usercenter.R;

public class ActivityPersonalHomePageBindingImpl extends ActivityPersonalHomePageBinding {

    /**
     * Tells mapBindings that slot 0, the root, includes layout_base_header and that its binding
     * goes in slot 1; the size 22 covers slots 0 through 21.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"layout_base_header"},
            new int[] {1},
            new int[] {R.layout.layout_base_header});
        // Maps each view id to its slot from 2 to 21; slots 0 and 1 are filled from the root and
        // the include instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_nickName, 4);
        sViewsWithIds.put(R.id.iv_sex, 5);
        sViewsWithIds.put(R.id.tv_sign, 6);
        sViewsWithIds.put(R.id.ll_fans_follow_count, 7);
        sViewsWithIds.put(R.id.ll_fans_count, 8);
        sViewsWithIds.put(R.id.tv_fans_count, 9);
        sViewsWithIds.put(R.id.ll_follow_count, 10);
        sViewsWithIds.put(R.id.tv_follow_count, 11);
        sViewsWithIds.put(R.id.stv_follow, 12);
        sViewsWithIds.put(R.id.ll_signature, 13);
        sViewsWithIds.put(R.id.tv_signature, 14);
        sViewsWithIds.put(R.id.tv_birthday, 15);
        sViewsWithIds.put(R.id.tv_address, 16);
        sViewsWithIds.put(R.id.ll_component_content, 17);
        sViewsWithIds.put(R.id.v_top_line, 18);
        sViewsWithIds.put(R.id.magic_personal_home_page, 19);
        sViewsWithIds.put(R.id.v_bottom_line, 20);
        sViewsWithIds.put(R.id.vp_personal_home_page, 21);
    }
    /**
     * The root has no public field in the base class, so it is kept here from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityPersonalHomePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 22-slot array; 22 must be the highest slot index plus one, here 21 +
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count for the header binding, observed as local field 0.
        // Slots are cast in the base parameter order, e.g. slot 1 becomes icHeader and slot 17
        // (ll_component_content) becomes llComponentContent.
        super(bindingComponent, root, 1
            , (com.pelnelix.ventures.usercenter.databinding.LayoutBaseHeaderBinding) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[19]
            , (com.coorchice.library.SuperTextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on root so later bind calls
        // on that view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate flag and requests the first rebind, which gives the header its
        // initial binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing it, dropping a pending 0x1; any nonzero value still
                // counts as pending.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the header too so both bindings are rebound in the scheduled pass.
        icHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After construction the flags are 0x2, so this returns true; once executeBindings
            // zeroes them, the header decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (icHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The header receives the same owner through its own call, since super applies it only to
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        icHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header binding, is observed; any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIcHeader((com.pelnelix.ventures.usercenter.databinding.LayoutBaseHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcHeader(com.pelnelix.ventures.usercenter.databinding.LayoutBaseHeaderBinding IcHeader, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty; a single property change
        // of the header returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORs the bit so a pending full invalidate is kept, e.g. 0x2 | 0x1 = 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so changes reported while the header binds
        // set bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings inside this binding's pass.
        executeBindingsOn(icHeader);
    }
    /**
     * Every bit starts set so the binding counts as pending until the constructor's invalidateAll
     * sets the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
