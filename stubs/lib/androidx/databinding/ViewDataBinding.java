// Stand-in for androidx.databinding:databinding-runtime (not served here): the base of the
// data-binding classes, holding the root view. The app's bindings set their views themselves.
package androidx.databinding;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
  private final View root;
  private final DataBindingComponent bindingComponent;
  private LifecycleOwner lifecycleOwner;

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this.bindingComponent = (DataBindingComponent) bindingComponent;
    this.root = root;
  }

  public View getRoot() {
    return root;
  }

  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  /** Drops the binding's observers; its views stay as they are. */
  public void unbind() {
    lifecycleOwner = null;
  }

  // TOLL: what a generated data binding with no variables calls: its views found by id under the
  // root (slot 0 the root, each id's slot from viewsWithIds), its rebind run at once.

  /** The layouts a binding includes (none are mapped here). */
  protected static class IncludedLayouts {
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    bindings[0] = root;
    for (int i = 0; viewsWithIds != null && i < viewsWithIds.size(); i++) {
      bindings[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
    }
    return bindings;
  }

  protected void setRootTag(View view) {
    view.setTag(this);
  }

  protected void requestRebind() {
    executeBindings();
  }

  public void invalidateAll() {
  }

  public boolean hasPendingBindings() {
    return false;
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  protected void executeBindings() {
  }

  /** The binding of a layout inflated as root, made by the app's mapper. */
  @SuppressWarnings("unchecked")
  protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View root, int layoutId) {
    return (T) DataBindingUtil.mapper().getDataBinder((DataBindingComponent) bindingComponent, root, layoutId);
  }
}
