package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The data-binding parent of a vehicle class's row: its picture (B) and its title (C). */
public abstract class BaseBinding extends ViewDataBinding {
  public final ImageView B;
  public final TextView C;

  protected BaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.B = image;
    this.C = title;
  }
}
