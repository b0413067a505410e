/*
 * Binds layout_bottom_bar for two bars: the reset/apply pair and the add-service/schedule pair.
 * bind looks up all four buttons and accepts the root when at least one pair is complete, leaving
 * any unfound button's field null. The inflate overloads inflate without attaching and then reuse
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to layout_bottom_bar: a filter sheet's reset and apply.
 */
public final class BottomBarBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The filter bar's buttons (null in the landing's service bar). */
  public final TextView tvReset;

  public final TextView tvApply;

  /** The maintenance tab's service bar buttons (null in the filter bar). */
  public final TextView addServiceButton;

  public final TextView serviceScheduleButton;

  private BottomBarBinding(@NonNull LinearLayout rootView, TextView tvReset, TextView tvApply,
      TextView addServiceButton, TextView serviceScheduleButton) {
    this.rootView = rootView;
    this.tvReset = tvReset;
    this.tvApply = tvApply;
    this.addServiceButton = addServiceButton;
    this.serviceScheduleButton = serviceScheduleButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    // All four lookups run before the check, so the outcome depends only on which pairs are found,
    // not on lookup order.
    TextView tvReset = ViewBindings.findChildViewById(rootView, R.id.tv_reset);
    TextView tvApply = ViewBindings.findChildViewById(rootView, R.id.tv_apply);
    TextView addServiceButton = ViewBindings.findChildViewById(rootView, R.id.add_service_button);
    TextView serviceScheduleButton = ViewBindings.findChildViewById(rootView, R.id.service_schedule_button);
    // Either bar's pair of buttons must be there.
    if ((tvReset == null || tvApply == null) && (addServiceButton == null || serviceScheduleButton == null)) {
      // This is reached only when neither pair is whole, and the named id is tv_reset first, then
      // tv_apply. For example, a bar holding only tv_reset and add_service_button has a null
      // tvApply and a null serviceScheduleButton, so it fails naming tv_apply.
      int id = tvReset == null ? R.id.tv_reset : tvApply == null ? R.id.tv_apply : R.id.add_service_button;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Both pairs may be present, in which case all four fields are set; a caller using one pair
    // must still allow the other pair's fields to be null.
    return new BottomBarBinding((LinearLayout) rootView, tvReset, tvApply, addServiceButton, serviceScheduleButton);
  }
}
