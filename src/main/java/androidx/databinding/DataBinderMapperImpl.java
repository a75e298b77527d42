package androidx.databinding;

import android.view.View;

/**
 * 应用的数据绑定映射（数据绑定编译器生成的形式）：依次问各模块的映射
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private final DataBinderMapper[] mappers = {new com.pelnelix.ventures.usercenter.DataBinderMapperImpl()};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
