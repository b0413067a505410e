package binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to the add-vehicle prompt of the vehicle search (its root is the container).
 */
public final class AddVehiclePromptBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView hint;

  private AddVehiclePromptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView title, @NonNull TextView hint) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.hint = hint;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static AddVehiclePromptBinding bind(@NonNull View rootView) {
    View containerView = find(rootView, R.id.add_vehicle_layout);
    View titleView = find(rootView, R.id.add_vehicle_title);
    View hintView = find(rootView, R.id.add_vehicle_hint);
    return new AddVehiclePromptBinding((LinearLayout) rootView, (LinearLayout) containerView, (TextView) titleView, (TextView) hintView);
  }
}
