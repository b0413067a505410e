/*
 * Holds typed references to the views of the driver_consigner layout. Both inflate overloads end
 * in bind, which casts the root to LinearLayout and hands it to the constructor. The constructor
 * looks up each child by id with findViewById and stores it in a public final field. The
 * one-argument inflate gives a detached layout, while the three-argument form inflates detached
 * and then adds the root to the parent when asked. Callers read the views through the fields and
 * the whole layout through getRoot.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/** The live view's driver and consignor duty section (layout driver_consigner). */
public final class DriverConsignerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibExpandCollapse;

  @NonNull
  public final TextView tvDriverConsignerTitle;

  @NonNull
  public final LinearLayout clDriverConsignerLayout;

  @NonNull
  public final TextView tvAssignDriverInactive;

  @NonNull
  public final RelativeLayout rlAssignDriverActive;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView btnCallDriver;

  @NonNull
  public final TextView btnChangeDriver;

  @NonNull
  public final View viewDriverConsignerDivider;

  @NonNull
  public final TextView tvAssignDutyInactive;

  @NonNull
  public final RelativeLayout rlAssignDutyActive;

  @NonNull
  public final TextView tvDutyName;

  @NonNull
  public final TextView endDutyTv;

  /**
   * Lookups happen once, here, and the fields keep those views for the binding's lifetime.
   * findViewById searches the whole tree below the root, so views nested inside child layouts are
   * found too.
   */
  private DriverConsignerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ibExpandCollapse = rootView.findViewById(R.id.ib_expand_collapse);
    this.tvDriverConsignerTitle = rootView.findViewById(R.id.tv_driver_consigner_title);
    this.clDriverConsignerLayout = rootView.findViewById(R.id.cl_driver_consigner_layout);
    this.tvAssignDriverInactive = rootView.findViewById(R.id.tv_assign_driver_inactive);
    this.rlAssignDriverActive = rootView.findViewById(R.id.rl_assign_driver_active);
    this.tvDriverName = rootView.findViewById(R.id.tv_driver_name);
    this.btnCallDriver = rootView.findViewById(R.id.btn_call_driver);
    this.btnChangeDriver = rootView.findViewById(R.id.btn_change_driver);
    this.viewDriverConsignerDivider = rootView.findViewById(R.id.view_driver_consigner_divider);
    this.tvAssignDutyInactive = rootView.findViewById(R.id.tv_assign_duty_inactive);
    this.rlAssignDutyActive = rootView.findViewById(R.id.rl_assign_duty_active);
    this.tvDutyName = rootView.findViewById(R.id.tv_duty_name);
    this.endDutyTv = rootView.findViewById(R.id.end_duty_tv);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverConsignerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the root in the XML are not applied, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverConsignerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build the root's layout params from
    // the parent while leaving the adding to the step below.
    View root = inflater.inflate(R.layout.driver_consigner, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is set, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverConsignerBinding bind(@NonNull View rootView) {
    // A ClassCastException is thrown when the given view is not a LinearLayout.
    return new DriverConsignerBinding((LinearLayout) rootView);
  }
}
