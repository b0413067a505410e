/*
 * Gives typed handles to dialog_service_dashboard: an icon, a title, a subtitle and two buttons.
 * There is only a no-parent inflate. The constructor finds each view with findViewById on the
 * inflated root, which also tests the root itself, and does no null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.ixlevio.R;

/**
 * Typed references to dialog_service_dashboard: a result sheet's icon, title, subtitle and its
 * primary and secondary buttons.
 */
public final class ServiceDashboardBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView ivIcon;
  @NonNull public final TextView title;
  @NonNull public final TextView tvSubtitle;
  @NonNull public final Button btnPrimary;
  @NonNull public final Button btnSecondary;

  private ServiceDashboardBinding(@NonNull View root) {
    rootView = root;
    // Each assignment casts the generic findViewById result to the field's type, so a view of
    // another class under the id throws ClassCastException.
    ivIcon = root.findViewById(R.id.iv_icon);
    title = root.findViewById(R.id.title);
    tvSubtitle = root.findViewById(R.id.tv_subtitle);
    btnPrimary = root.findViewById(R.id.btn_primary);
    btnSecondary = root.findViewById(R.id.btn_secondary);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return new ServiceDashboardBinding(inflater.inflate(R.layout.dialog_service_dashboard, null, false));
  }
}
