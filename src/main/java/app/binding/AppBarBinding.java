package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of partial_appbar_layout (the class data binding generates for it), the bar above a
 * screen's content; none of its views are bound.
 */
public class AppBarBinding extends ViewDataBinding {

  public AppBarBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    root.setTag(null);
  }
}
