// Stand-in for the data-binding runtime (not served): the component a binding is made with.
package androidx.databinding;

public interface DataBindingComponent {
}
