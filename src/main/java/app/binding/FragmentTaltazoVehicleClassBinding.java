/*
 * Binds the vehicle-class picker: inflate builds fragment_taltazo_vehicle_class and passes the
 * returned view to bind, which looks up the class list, the continue button and the loader, and
 * fails if any of them is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to fragment_taltazo_vehicle_class: the classes, continue, the loader. */
public final class FragmentTaltazoVehicleClassBinding {
  /**
   * Typed as a plain View, so the layout's root can be of any view class without a cast.
   */
  @NonNull private final View rootView;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final Button continueButton;
  @NonNull public final View llLoader;

  private FragmentTaltazoVehicleClassBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull Button continueButton, @NonNull View llLoader) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.continueButton = continueButton;
    this.llLoader = llLoader;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaltazoVehicleClassBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent goes straight to the inflater rather than to a later addView, and bind
    // receives whatever view the inflater returns.
    return bind(inflater.inflate(R.layout.fragment_taltazo_vehicle_class, parent, attachToParent));
  }

  @NonNull
  public static FragmentTaltazoVehicleClassBinding bind(@NonNull View rootView) {
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    Button continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
    View llLoader = ViewBindings.findChildViewById(rootView, R.id.ll_loader);
    // All three lookups run before this single check, and the message does not say which view was
    // missing.
    if (recyclerView == null || continueButton == null || llLoader == null) {
      throw new NullPointerException("Missing required view in fragment_taltazo_vehicle_class");
    }
    return new FragmentTaltazoVehicleClassBinding(rootView, recyclerView, continueButton, llLoader);
  }
}
