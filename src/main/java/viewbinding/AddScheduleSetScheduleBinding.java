/*
 * Holds typed references to the views of add_schedule_set_schedule, looked up once by id when the
 * binding is built. inflate creates the layout detached, adds it to the parent if asked, and then
 * builds the binding from its root. The constructor resolves the top-level views, wraps the
 * recurring-schedule view in the nested RecurringScheduleLayout and binds the custom-schedule view
 * through AddConditionBinding. Callers reach each view through the public final fields and the
 * whole layout through getRoot.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.binding.AddConditionBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;

/**
 * Typed references to add_schedule_set_schedule: the second add-schedule step (recurring or custom
 * schedule, the start date and the condition groups).
 */
public final class AddScheduleSetScheduleBinding {

  /** The recurring schedule: its start date and its condition group. */
  public static final class RecurringScheduleLayout {
    @NonNull public final View root;
    @NonNull public final TextInputLayout startDateLayout;
    @NonNull public final TextView startDateTv;
    @NonNull public final LinearLayout conditionLl;

    /**
     * Each lookup runs on the nested view passed in, so these ids are resolved only within that
     * subtree and not across the whole screen.
     */
    RecurringScheduleLayout(View root) {
      this.root = root;
      startDateLayout = root.findViewById(R.id.start_date_layout);
      startDateTv = root.findViewById(R.id.start_date_tv);
      conditionLl = root.findViewById(R.id.conditionLl);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  @NonNull private final View rootView;
  @NonNull public final View editableGroup;
  @NonNull public final View recurringOptionIcon;
  @NonNull public final TextView recurringOptionTv;
  @NonNull public final View customOptionIcon;
  @NonNull public final TextView customOptionTv;
  @NonNull public final TextView nonEditableTv;
  @NonNull public final RecurringScheduleLayout layoutRecurringSchedule;
  @NonNull public final AddConditionBinding layoutCustomSchedule;
  @NonNull public final Button continueBtn;

  private AddScheduleSetScheduleBinding(@NonNull View root) {
    rootView = root;
    editableGroup = root.findViewById(R.id.editable_group);
    recurringOptionIcon = root.findViewById(R.id.recurring_option_icon);
    recurringOptionTv = root.findViewById(R.id.recurring_option_tv);
    customOptionIcon = root.findViewById(R.id.custom_option_icon);
    customOptionTv = root.findViewById(R.id.custom_option_tv);
    nonEditableTv = root.findViewById(R.id.non_editable_tv);
    // The nested view is first found by its id in the outer layout, and its own children are then
    // looked up inside it.
    layoutRecurringSchedule = new RecurringScheduleLayout(root.findViewById(R.id.layout_recurring_schedule));
    // The custom-schedule view is bound by AddConditionBinding's own bind, which resolves that
    // layout's child views.
    layoutCustomSchedule = AddConditionBinding.bind(root.findViewById(R.id.layout_custom_schedule));
    continueBtn = root.findViewById(R.id.continue_btn);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddScheduleSetScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the returned view is the layout's own root and not the
    // parent. The parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.add_schedule_set_schedule, parent, false);
    if (attachToParent) {
      // Adding the root here happens only when attachToParent is set, and then parent must be
      // non-null.
      parent.addView(root);
    }
    return new AddScheduleSetScheduleBinding(root);
  }
}
