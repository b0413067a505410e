/*
 * Holds one condition's views: its title, its on/off switch, a container view, two value rows and
 * a bottom line. Both value rows use the same ItemConditionLayout class with the same inner ids.
 * Each row searches only inside its own included root, so neither row picks up the other's views.
 * There is no inflate here; the package-private constructor takes a root the caller has already
 * found, as ConditionsGroupBinding does.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoSpinner;

/**
 * Typed references to layout_condition: one condition of a group (by time or date, mileage or
 * engine hours), its switch, its value row and its remind-in-advance row.
 */
public final class ConditionBinding {

  /** A value row (item_condition): label, number or date field, and unit spinner. */
  public static final class ItemConditionLayout {
    @NonNull public final View root;
    @NonNull public final TextView conditionLabel;
    @NonNull public final ConstraintLayout itemConditionCl;
    @NonNull public final TextInputLayout inputCondition;
    @NonNull public final TextInputEditText etCondition;
    @NonNull public final View conditionSpinnerCv;
    @NonNull public final LocoSpinner spinnerTimeInterval;

    /**
     * root is the include itself, and every lookup starts there. This keeps this row's
     * et_condition and spinner_time_interval apart from the other row's.
     */
    ItemConditionLayout(View root) {
      this.root = root;
      conditionLabel = root.findViewById(R.id.condition_label);
      itemConditionCl = root.findViewById(R.id.item_condition_cl);
      inputCondition = root.findViewById(R.id.input_condition);
      etCondition = root.findViewById(R.id.et_condition);
      conditionSpinnerCv = root.findViewById(R.id.condition_spinner_cv);
      spinnerTimeInterval = root.findViewById(R.id.spinner_time_interval);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  @NonNull private final View rootView;
  @NonNull public final TextView conditionTitle;
  @NonNull public final SwitchCompat conditionSwitch;
  @NonNull public final View addConditionLayout;
  @NonNull public final ItemConditionLayout layoutCondition;
  @NonNull public final ItemConditionLayout layoutInAdvCondition;
  @NonNull public final View bottomLineView;

  /**
   * root must be this condition's own include root, not the surrounding group's.
   */
  ConditionBinding(@NonNull View root) {
    rootView = root;
    conditionTitle = root.findViewById(R.id.condition_title);
    conditionSwitch = root.findViewById(R.id.condition_switch);
    addConditionLayout = root.findViewById(R.id.add_condition_layout);
    // Same class under two include ids: layout_condition holds the value row, and
    // layout_in_adv_condition holds the remind-in-advance row.
    layoutCondition = new ItemConditionLayout(root.findViewById(R.id.layout_condition));
    layoutInAdvCondition = new ItemConditionLayout(root.findViewById(R.id.layout_in_adv_condition));
    bottomLineView = root.findViewById(R.id.bottom_line_view);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
