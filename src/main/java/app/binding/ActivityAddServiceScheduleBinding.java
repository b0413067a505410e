/*
 * Inflates the add-service-schedule screen with no parent and keeps typed references to its
 * stepper card, the stepper and the included progress loader. inflate is the only way to get a
 * binding; the private constructor does the id lookups itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.ixlevio.R;
import com.ixlevio.common.widget.StepperView;

/**
 * Typed references to activity_add_service_schedule: the stepper above the add-schedule steps,
 * their navigation host and the loader.
 */
public final class ActivityAddServiceScheduleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View stepperCv;

  @NonNull
  public final StepperView stepper;

  @NonNull
  public final ProgressLoaderBinding progressView;

  private ActivityAddServiceScheduleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Lookups run in the constructor rather than in a separate bind method, so a binding can only
    // come from inflate.
    this.stepperCv = rootView.findViewById(R.id.stepper_cv);
    this.stepper = rootView.findViewById(R.id.stepper);
    // The included loader's root view is wrapped in ProgressLoaderBinding to reach its inner
    // views.
    this.progressView = ProgressLoaderBinding.bind(rootView.findViewById(R.id.progress_view));
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddServiceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_add_service_schedule, null, false);
    return new ActivityAddServiceScheduleBinding((LinearLayout) root);
  }
}
