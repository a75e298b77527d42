// Stand-in for the data-binding runtime's mapper (see DataBindingComponent): finds the binding class
// for a layout; each module's generated mapper answers for its own layouts.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Only this lookup; the library class also binds view arrays.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
