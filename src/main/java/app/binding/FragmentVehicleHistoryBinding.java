/*
 * Wraps the vehicle-history layout: inflate builds it with no parent, and the private constructor
 * looks up each view by id under the CoordinatorLayout root, wrapping the speed card in BottomBar
 * and the player and passbook views in their own nested bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yamme1.R;

/**
 * A vehicle's history screen (layout fragment_vehicle_history): the map with the speed card, the
 * fit-route button and the player, and the bottom sheet with the date picker and the passbook.
 */
public final class FragmentVehicleHistoryBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomBar fragmentVehicleBottomBar;

  @NonNull
  public final FloatingActionButton fitRouteButton;

  @NonNull
  public final PlayerCardBinding playerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout historyBottomSheet;

  @NonNull
  public final VehiclePassbookItemBinding historyPassbook;

  /** The views over the map. */
  public static final class BottomBar {
    @NonNull
    public final TextView speedDistanceCard;

    /**
     * Only holds the speed card, which the outer class's constructor supplies.
     */
    BottomBar(@NonNull TextView speedDistanceCard) {
      this.speedDistanceCard = speedDistanceCard;
    }
  }

  /**
   * Lookups use plain findViewById without checks, so a missing id leaves a field null or hands
   * null to a nested bind.
   */
  private FragmentVehicleHistoryBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.fragmentVehicleBottomBar = new BottomBar(rootView.findViewById(R.id.speed_distance_card));
    this.fitRouteButton = rootView.findViewById(R.id.fit_route_button);
    this.playerLayout = PlayerCardBinding.bind(rootView.findViewById(R.id.player_layout));
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.historyBottomSheet = rootView.findViewById(R.id.history_bottom_sheet);
    this.historyPassbook = VehiclePassbookItemBinding.bind(rootView.findViewById(R.id.history_passbook));
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params, and the cast throws
    // ClassCastException for a root that is not a CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_vehicle_history, null, false);
    return new FragmentVehicleHistoryBinding((CoordinatorLayout) root);
  }
}
