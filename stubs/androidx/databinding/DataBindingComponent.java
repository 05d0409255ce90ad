/* Stand-in for the androidx data binding runtime, which no registry serves here: the component
 * handed to generated bindings. */
package androidx.databinding;

public interface DataBindingComponent {
}
