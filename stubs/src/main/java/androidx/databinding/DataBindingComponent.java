// Stand-in for the data-binding runtime's DataBindingComponent (the runtime is served by no registry
// this build reaches): the component handed to bindings; these layouts use no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
