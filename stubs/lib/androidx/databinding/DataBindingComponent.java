// Stand-in for androidx.databinding:databinding-runtime (not served by the registries reached
// here): the component a binding may be given for its binding adapters; the app has none.
package androidx.databinding;

public interface DataBindingComponent {}
