/*
 * Inflates sheet_alert_subscription_detail and resolves six views plus an included chip group in
 * the constructor, each through RequiredViews.find.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.yamme1.R;

/** Typed references to an alert subscription's detail sheet: its alert, conditions, entities and buttons. */
public final class SubscriptionDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertName;

  @NonNull
  public final TextView alertDetails;

  @NonNull
  public final TextView detailsHeader;

  @NonNull
  public final TextView entityType;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button viewAlertButton;

  @NonNull
  public final ChipGroupBinding chipGroupBinding;

  /**
   * Private and reached only from inflate, so every instance comes from this layout.
   */
  private SubscriptionDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each found view is cast to its field's type, so a view of another class throws
    // ClassCastException at that step.
    this.alertName = (TextView) find(rootView, R.id.alert_name);
    this.alertDetails = (TextView) find(rootView, R.id.alert_details);
    this.detailsHeader = (TextView) find(rootView, R.id.details_header);
    this.entityType = (TextView) find(rootView, R.id.entity_type);
    this.closeButton = (Button) find(rootView, R.id.close_button);
    this.viewAlertButton = (Button) find(rootView, R.id.view_alert_button);
    // The chip group's root is found as a plain view and then wrapped by ChipGroupBinding.bind.
    // This runs last, after the six direct views.
    this.chipGroupBinding = ChipGroupBinding.bind(find(rootView, R.id.chip_group_layout));
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no bind method here, so this is the only entry point, and the root is cast to
    // LinearLayout.
    return new SubscriptionDetailBinding((LinearLayout) inflater.inflate(R.layout.sheet_alert_subscription_detail, null, false));
  }
}
