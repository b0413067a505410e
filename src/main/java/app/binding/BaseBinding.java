package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The data-binding parent of a vehicle class's row: its picture and its title. */
public abstract class BaseBinding extends ViewDataBinding {
  public final ImageView vehicleClassIv;
  public final TextView vehicleClassTitleTv;

  protected BaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.vehicleClassIv = image;
    this.vehicleClassTitleTv = title;
  }
}
