/*
 * Gives typed access to the activity_service_schedule_navigation root, a LinearLayout. Both
 * inflate overloads end in bind, which only casts an existing view, so a view that is already
 * inflated can be wrapped without inflating it again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * Typed references to activity_service_schedule_navigation: the schedules' navigation host.
 */
public final class ActivityServiceScheduleNavigationBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityServiceScheduleNavigationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceScheduleNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceScheduleNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams from the parent while
    // leaving the add for later. Parent must be non-null whenever attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_service_schedule_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceScheduleNavigationBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the view is not a LinearLayout.
    return new ActivityServiceScheduleNavigationBinding((LinearLayout) rootView);
  }
}
