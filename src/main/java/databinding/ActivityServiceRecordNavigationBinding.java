/*
 * Wraps the inflated activity_service_record_navigation layout. Its root must be a LinearLayout.
 * The only way in is inflate, and getRoot hands back that same root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.ixlevio.R;

/**
 * Typed references to activity_service_record_navigation: the service record's navigation host.
 */
public final class ActivityServiceRecordNavigationBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityServiceRecordNavigationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceRecordNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a parent. The
    // cast below throws ClassCastException if the layout root is not a LinearLayout.
    View root = inflater.inflate(R.layout.activity_service_record_navigation, null, false);
    return new ActivityServiceRecordNavigationBinding((LinearLayout) root);
  }
}
