// Stand-in for androidx.databinding:databinding-runtime (not served here): finds the binding class
// of a data-bound layout. The app's generated mapper (app.binding.DataBinderMapperImpl) is the one.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
  /** The binding for this layout bound to root, or null when the layout is not data-bound. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId);
}
