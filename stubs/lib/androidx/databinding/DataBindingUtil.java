// Stand-in for androidx.databinding:databinding-runtime (not served here): binds a data-bound
// layout's root view. As in the real library, the root of such a layout carries the tag
// "layout/<layout name>_0", which names its layout.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
  private static DataBinderMapper mapper;
  private static DataBindingComponent defaultComponent;

  private DataBindingUtil() {}

  static DataBinderMapper mapper() {
    if (mapper == null) {
      try {
        mapper = (DataBinderMapper) Class.forName("app.binding.DataBinderMapperImpl")
            .getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("The app's DataBinderMapperImpl is missing", e);
      }
    }
    return mapper;
  }

  public static DataBindingComponent getDefaultComponent() {
    return defaultComponent;
  }

  public static void setDefaultComponent(DataBindingComponent component) {
    defaultComponent = component;
  }

  /** The binding of a root view inflated from a data-bound layout; null for any other view. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root) {
    Object tag = root.getTag();
    if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
      return null;
    }
    String name = ((String) tag).substring("layout/".length()).replaceFirst("_\\d+$", "");
    int layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
    return layoutId == 0 ? null : (T) mapper().getDataBinder(defaultComponent, root, layoutId);
  }

  /** Sets a data-bound layout as the activity's content and binds it (widgets: the date pickers). */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T setContentView(android.app.Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    return (T) mapper().getDataBinder(defaultComponent, content.getChildAt(0), layoutId);
  }

  /** Inflates a data-bound layout and binds it. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(layoutId, parent, attachToParent);
    if (attachToParent && parent != null) {
      root = parent.getChildAt(parent.getChildCount() - 1);
    }
    return (T) mapper().getDataBinder(defaultComponent, root, layoutId);
  }
}
