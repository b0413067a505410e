/*
 * Wraps the all_vehicle_map layout, a FrameLayout root, and holds the search card, the search
 * field, the search and close icons, a navigation icon and a progress bar. Both inflate overloads
 * funnel into bind, which only casts the given view and runs the lookups, so an already inflated
 * tree can be wrapped too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.ixlevio.R;

/** The fleet map screen (layout all_vehicle_map): the map, its search field and controls. */
public final class AllVehicleMapBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvSearchArea;

  @NonNull
  public final AutoCompleteTextView etSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchClose;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ProgressBar progressBar;

  private AllVehicleMapBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById on the root checks the root itself and then its descendants.
    this.cvSearchArea = rootView.findViewById(R.id.cv_search_area);
    this.etSearch = rootView.findViewById(R.id.et_search);
    this.ivSearch = rootView.findViewById(R.id.iv_search);
    this.ivSearchClose = rootView.findViewById(R.id.iv_search_close);
    this.ivNavigation = rootView.findViewById(R.id.iv_navigation);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllVehicleMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllVehicleMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies LayoutParams derived from the parent.
    // attachToParent set to true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.all_vehicle_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllVehicleMapBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root view is not a FrameLayout.
    return new AllVehicleMapBinding((FrameLayout) rootView);
  }
}
