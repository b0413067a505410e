package databinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.IncludeLoaderBinding;
import com.yamme1.R;

/** Typed references to the add-vehicle form of the documents: number, name, icon carousel, button and loader. */
public final class AddVehicleBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etVehicleName;

  @NonNull
  public final EditText etVehicleNumber;

  @NonNull
  public final IconLayout iconLayout;

  @NonNull
  public final Button addEntityButton;

  @NonNull
  public final IncludeLoaderBinding progressView;

  /** The icon carousel: its list of icons and the dots under it. */
  public static final class IconLayout {
    @NonNull
    public final RecyclerView rvVehicleIcons;

    @NonNull
    public final LinearLayout layoutVehicleIconDots;

    private IconLayout(@NonNull View rootView) {
      rvVehicleIcons = (RecyclerView) find(rootView, R.id.rv_vehicle_icons);
      layoutVehicleIconDots = (LinearLayout) find(rootView, R.id.layout_vehicle_icon_dots);
    }
  }

  private AddVehicleBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.etVehicleName = (EditText) find(rootView, R.id.et_vehicle_name);
    this.etVehicleNumber = (EditText) find(rootView, R.id.et_vehicle_number);
    this.iconLayout = new IconLayout(find(rootView, R.id.icon_layout));
    this.addEntityButton = (Button) find(rootView, R.id.add_entity_button);
    this.progressView = IncludeLoaderBinding.bind(find(rootView, R.id.progress_view));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return new AddVehicleBinding(inflater.inflate(R.layout.fragment_add_vehicle_entity, null, false));
  }

  /** The view under this id; throws naming it when the layout lacks it. */
}
