/*
 * Maps this module's single data-bound layout to its binding class.
 */
package com.jalterio.api.ysbyeb;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalterio.api.ysbyeb.databinding.ActivityTmMatissePreviewVideoBindingImpl;

/**
 * The app's layouts to their bindings (in the form the data-binding compiler writes): by layout id
 * and the root view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Both the layout id and the root view's tag must match. Any other layout, or a view
        // without that tag, returns null, so the app-level mapper moves on to its next module.
        if (layoutId == R.layout.activity_tm_matisse_preview_video && "layout/activity_tm_matisse_preview_video_0".equals(view.getTag())) {
            return new ActivityTmMatissePreviewVideoBindingImpl(component, view);
        }
        return null;
    }
}
