/*
 * Wraps the fuel alerts dialog. inflate builds the layout with no parent, and the constructor
 * looks up the tab layout and the event list. It also wraps the header row and the empty-state
 * view in the two nested holder classes, which fetch their own text views from those sub-roots.
 * There is no bind method, so inflate is the only entry.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.yamme1.R;

/** Typed references to dialog_fuel_statistic_alerts: the refuel/theft tabs, header and rows. */
public final class DialogFuelStatisticAlertsBinding {

  /** The column headings (an item_fuel_alert row). */
  public static final class HeaderLayout {
    @NonNull public final TextView tvDateAndTime;
    @NonNull public final TextView tvFuelQuantity;
    @NonNull public final TextView tvLocation;

    /**
     * Looks up the three headings inside the header row passed in, not in the whole dialog.
     */
    HeaderLayout(View root) {
      tvDateAndTime = root.findViewById(R.id.tv_date_and_time);
      tvFuelQuantity = root.findViewById(R.id.tv_fuel_quantity);
      tvLocation = root.findViewById(R.id.tv_location);
    }
  }

  /** The view shown when a tab has no events. */
  public static final class NoEventDataView {
    @NonNull private final View root;
    @NonNull public final TextView tvMessage;

    /**
     * Keeps the sub-root, which getRoot returns, alongside its message text.
     */
    NoEventDataView(View root) {
      this.root = root;
      tvMessage = root.findViewById(R.id.tv_message);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  @NonNull private final LinearLayout rootView;
  @NonNull public final TabLayout refuelTabLayout;
  @NonNull public final HeaderLayout headerLayout;
  @NonNull public final RecyclerView fuelEventRecycler;
  @NonNull public final NoEventDataView noEventDataView;

  private DialogFuelStatisticAlertsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    refuelTabLayout = rootView.findViewById(R.id.refuel_tab_layout);
    // The header and empty views are found first on the dialog root and then passed to the
    // holders, so their inner ids are searched only within those sub-roots.
    headerLayout = new HeaderLayout(rootView.findViewById(R.id.header_layout));
    fuelEventRecycler = rootView.findViewById(R.id.fuel_event_recycler);
    noEventDataView = new NoEventDataView(rootView.findViewById(R.id.no_event_data_view));
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFuelStatisticAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return new DialogFuelStatisticAlertsBinding(
        (LinearLayout) inflater.inflate(R.layout.dialog_fuel_statistic_alerts, null, false));
  }
}
