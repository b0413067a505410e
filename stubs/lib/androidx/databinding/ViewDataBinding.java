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

  /** The binding of a layout inflated as root, made by the app's mapper. */
  @SuppressWarnings("unchecked")
  protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View root, int layoutId) {
    return (T) DataBindingUtil.mapper().getDataBinder((DataBindingComponent) bindingComponent, root, layoutId);
  }
}
