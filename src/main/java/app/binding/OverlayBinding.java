package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yamme1.R;

/**
 * The binding of vehicle_details_recyclerview_layout (the class data binding generates for it):
 * the icon list and the row of dots under it.
 */
public class OverlayBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView vehicleIconListRV;

  @NonNull
  public final LinearLayout dotContainerRl;

  public OverlayBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    vehicleIconListRV = root.findViewById(R.id.vehicleIconListRV);
    dotContainerRl = root.findViewById(R.id.dotContainerRl);
    root.setTag(null);
  }
}
