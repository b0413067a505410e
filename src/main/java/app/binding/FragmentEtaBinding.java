/*
 * Wraps the fragment_eta layout in typed fields: inflate builds the view tree and can add it to a
 * parent itself, and the private constructor then looks up the address, ETA, distance and
 * change-location views under the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** The ETA screen (layout fragment_eta): the place's address, the time and distance to it, and the change button. */
public final class FragmentEtaBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView etaText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final Button changeLocation;

  /**
   * Each field is filled with plain findViewById, which returns null for an id that is absent
   * under the root rather than failing here.
   */
  private FragmentEtaBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.addressText = rootView.findViewById(R.id.address_text);
    this.etaText = rootView.findViewById(R.id.eta_text);
    this.distanceText = rootView.findViewById(R.id.distance_text);
    this.changeLocation = rootView.findViewById(R.id.change_location);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and the inflater never attaches; addView
    // below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_eta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentEtaBinding((LinearLayout) root);
  }
}
