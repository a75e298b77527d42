/*
 * Maps the user center's layouts to their binding classes for Android data binding. getDataBinder
 * requires a tagged root view, then finds the layout id whose expected tag matches and returns a
 * new binding for that view. Each layout is accepted only with its tag ending in _0; any other
 * pairing returns null.
 */
package com.pelnelix.ventures.usercenter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.databinding.ActivityLoginByValidateNewBindingImpl;
import com.pelnelix.ventures.usercenter.databinding.ActivityLoginV2BindingImpl;
import com.pelnelix.ventures.usercenter.databinding.ActivityPersonalDataV2BindingImpl;
import com.pelnelix.ventures.usercenter.databinding.ActivityPersonalHomePageBindingImpl;
import com.pelnelix.ventures.usercenter.databinding.LayoutBaseHeaderBindingImpl;
import com.pelnelix.ventures.usercenter.databinding.LayoutThirdLoginBindingImpl;

/**
 * 个人中心布局到绑定类的映射（数据绑定编译器生成的形式）：按布局id和根视图的tag建绑定
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // An untagged root cannot be matched to a layout, so it throws instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both id and tag must match. Layout id activity_login_v2 with tag
        // layout/activity_login_v2_0 builds ActivityLoginV2BindingImpl, while the same id with any
        // other tag falls through the later checks and ends at null.
        if (layoutId == R.layout.activity_login_v2 && "layout/activity_login_v2_0".equals(tag)) {
            return new ActivityLoginV2BindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_login_by_validate_new && "layout/activity_login_by_validate_new_0".equals(tag)) {
            return new ActivityLoginByValidateNewBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_personal_data_v2 && "layout/activity_personal_data_v2_0".equals(tag)) {
            return new ActivityPersonalDataV2BindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_personal_home_page && "layout/activity_personal_home_page_0".equals(tag)) {
            return new ActivityPersonalHomePageBindingImpl(component, view);
        }
        if (layoutId == R.layout.layout_third_login && "layout/layout_third_login_0".equals(tag)) {
            return new LayoutThirdLoginBindingImpl(component, view);
        }
        if (layoutId == R.layout.layout_base_header && "layout/layout_base_header_0".equals(tag)) {
            return new LayoutBaseHeaderBindingImpl(component, view);
        }
        return null;
    }
}
