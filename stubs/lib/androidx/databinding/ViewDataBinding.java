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

  // What a generated data binding with no variables calls: its views found by id under the
  // root (slot 0 the root, each id's slot from viewsWithIds), its rebind run at once.

  /** The layouts a binding includes: per slot of the including view, each layout's name, slot and id. */
  protected static class IncludedLayouts {
    // The icon screen's included layouts (setIncludes, as a generated binding fills them)
    final String[][] layouts;
    final int[][] indexes;
    final int[][] layoutIds;

    public IncludedLayouts() {
      this(0);
    }

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    bindings[0] = root;
    for (int i = 0; viewsWithIds != null && i < viewsWithIds.size(); i++) {
      bindings[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
    }
    // A view tagged "binding_<slot>" takes its slot; an included layout's root (tagged
    // "layout/<name>_0") takes the slot its include names, bound by the app's mapper.
    mapTagged(bindingComponent, root, bindings, includes);
    return bindings;
  }

  private static void mapTagged(DataBindingComponent component, View view, Object[] bindings, IncludedLayouts includes) {
    Object tag = view.getTag();
    if (tag instanceof String && ((String) tag).startsWith("binding_")) {
      bindings[Integer.parseInt(((String) tag).substring("binding_".length()))] = view;
    } else if (tag instanceof String && ((String) tag).startsWith("layout/") && includes != null && bindings[0] != view) {
      String name = ((String) tag).substring("layout/".length()).replaceFirst("_\\d+$", "");
      for (int slot = 0; slot < includes.layouts.length; slot++) {
        for (int j = 0; includes.layouts[slot] != null && j < includes.layouts[slot].length; j++) {
          if (includes.layouts[slot][j].equals(name)) {
            bindings[includes.indexes[slot][j]] =
                DataBindingUtil.mapper().getDataBinder(component, view, includes.layoutIds[slot][j]);
            return;
          }
        }
      }
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapTagged(component, group.getChildAt(i), bindings, includes);
      }
    }
  }

  private ViewDataBinding containingBinding;

  /** An included layout's binding: its rebinds go through this one. */
  protected void setContainedBinding(ViewDataBinding binding) {
    if (binding != null) {
      binding.containingBinding = this;
    }
  }

  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindings();
  }

  protected void setRootTag(View view) {
    view.setTag(this);
  }

  protected void requestRebind() {
    if (containingBinding != null) {
      containingBinding.requestRebind();
    } else {
      executeBindings();
    }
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
