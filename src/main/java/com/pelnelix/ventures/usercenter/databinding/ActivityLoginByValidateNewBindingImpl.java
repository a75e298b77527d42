/*
 * Concrete binding for the login-by-validate layout. Static tables say which slot holds the
 * included layout and which view id maps to which slot; the public constructor walks the view tree
 * once through mapBindings into a 31-slot array, and the private one casts each slot into the
 * parent's fields. The layout declares no variables, so dirty tracking only concerns the included
 * third-login binding: invalidateAll sets flag 0x2 and invalidates the child, a whole-child change
 * sets 0x1, and executeBindings clears the flags and rebinds only the child. hasPendingBindings
 * reports true if either this object or the child has work left.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.BR;
import com.pelnelix.ventures.usercenter.R;

public class ActivityLoginByValidateNewBindingImpl extends ActivityLoginByValidateNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 31 slots, indices 0 to 30, cover every view tracked here. The include entry says the
        // view in slot 1 contains layout_third_login, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(1, 
            new String[] {"layout_third_login"},
            new int[] {2},
            new int[] {R.layout.layout_third_login});
        // Maps each view id to its slot. Slots 0 to 2 are absent: 0 and 1 are found by their tags,
        // which the constructor clears, and 2 comes from the include entry above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.ll_avatar, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.tv_login_mobile, 6);
        sViewsWithIds.put(R.id.tv_login_tips, 7);
        sViewsWithIds.put(R.id.ll_login_old, 8);
        sViewsWithIds.put(R.id.ll_mobile, 9);
        sViewsWithIds.put(R.id.et_mobile, 10);
        sViewsWithIds.put(R.id.ll_verify, 11);
        sViewsWithIds.put(R.id.et_verify, 12);
        sViewsWithIds.put(R.id.imageVerify, 13);
        sViewsWithIds.put(R.id.et_validate_code, 14);
        sViewsWithIds.put(R.id.btn_validate_code, 15);
        sViewsWithIds.put(R.id.ll_login_double, 16);
        sViewsWithIds.put(R.id.ll_double_mobile, 17);
        sViewsWithIds.put(R.id.et_double_mobile, 18);
        sViewsWithIds.put(R.id.et_double_validate_code, 19);
        sViewsWithIds.put(R.id.btn_double_validate_code, 20);
        sViewsWithIds.put(R.id.et_double_password, 21);
        sViewsWithIds.put(R.id.iv_show_pwd, 22);
        sViewsWithIds.put(R.id.btn_login, 23);
        sViewsWithIds.put(R.id.tv_double_forget_password, 24);
        sViewsWithIds.put(R.id.v_line, 25);
        sViewsWithIds.put(R.id.tv_more, 26);
        sViewsWithIds.put(R.id.ll_agreement, 27);
        sViewsWithIds.put(R.id.rb_agree_agreement, 28);
        sViewsWithIds.put(R.id.tv_user_agreement, 29);
        sViewsWithIds.put(R.id.tv_privacy_agreement, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityLoginByValidateNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count passed here must equal the 31 used for sIncludes, so every index in the
        // tables fits the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityLoginByValidateNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match sViewsWithIds; for example, btnDoubleValidateCode takes
        // bindings[20] because R.id.btn_double_validate_code maps to 20. The 1 is one observed
        // field, icThirdLogin, handled as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[20]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (com.pelnelix.ventures.usercenter.databinding.LayoutThirdLoginBinding) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.CheckBox) bindings[28]
            , (com.pelnelix.ventures.widget.TMTitleBar) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[25]
            );
        // Tags that only served to locate slots 0 and 1 are cleared once the views are mapped.
        this.basicsLl.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending 0x1 is replaced by flag 1, the
                // catch-all marked null in the mapping below. The all-ones starting value is also
                // dropped here.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so the next pass through executeBindingsOn refreshes
        // it too.
        icThirdLogin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (icThirdLogin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; this returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle owner as this one.
        icThirdLogin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id falls through and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIcThirdLogin((com.pelnelix.ventures.usercenter.databinding.LayoutThirdLoginBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcThirdLogin(com.pelnelix.ventures.usercenter.databinding.LayoutThirdLoginBinding ICThirdLogin, int fieldId) {
        // Only a change reported as BR._all marks flag 0x1 and returns true to ask for a rebind;
        // any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock, so an invalidation arriving after this point sets
            // fresh flags and schedules another pass. The copy is not used further, since no
            // binding here depends on a flag.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding work is running the included layout's pending bindings.
        executeBindingsOn(icThirdLogin);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icThirdLogin
        flag 1 (0x2L): null
    flag mapping end*/
}
