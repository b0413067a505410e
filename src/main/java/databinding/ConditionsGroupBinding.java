/*
 * Inflates conditions_group and builds three ConditionBinding instances, one for each included
 * condition. It also holds the group's status label, remove view and no-GPS text. Each
 * ConditionBinding receives its include's root, found here by id, so the identical ids inside the
 * three includes stay separate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.ixlevio.R;

/**
 * Typed references to conditions_group: one group of schedule conditions (time or date, mileage,
 * engine hours), its status label, its no-GPS note and its remove button.
 */
public final class ConditionsGroupBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView conditionStatusTv;
  @NonNull public final View removeConditionFl;
  @NonNull public final TextView noGpsText;
  @NonNull public final ConditionBinding conditionByTime;
  @NonNull public final ConditionBinding conditionByMileage;
  @NonNull public final ConditionBinding conditionByEngineHours;

  private ConditionsGroupBinding(@NonNull View root) {
    rootView = root;
    conditionStatusTv = root.findViewById(R.id.condition_status_tv);
    removeConditionFl = root.findViewById(R.id.remove_condition_fl);
    noGpsText = root.findViewById(R.id.no_gps_text);
    // Each include is found on the group root and then handed over. Passing the group root instead
    // would make all three bind the first matching inner views.
    conditionByTime = new ConditionBinding(root.findViewById(R.id.condition_by_time));
    conditionByMileage = new ConditionBinding(root.findViewById(R.id.condition_by_mileage));
    conditionByEngineHours = new ConditionBinding(root.findViewById(R.id.condition_by_engine_hours));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return new ConditionsGroupBinding(inflater.inflate(R.layout.conditions_group, null, false));
  }
}
