/*
 * Binds one subscription entry from item_subscriptions_list. It holds nine required text views:
 * title, code and status, plus label and value pairs for expiry, validity and remaining days.
 * inflate inflates the layout and passes the row to bind, which looks up each view with find and
 * casts it. The instance is built only once all nine are found.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to one subscription of the account: its asset, code, status chip, expiry, validity and remaining days.
 */
public final class ItemSubscriptionsListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView status;

  /**
   * Each label sits beside its value field (expiryDate, validityDate, daysRemaining). Both members
   * of each pair are required, so taking a label out of the layout breaks bind just as taking out
   * a value would.
   */
  @NonNull
  public final TextView expiryLabel;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final TextView validityLabel;

  @NonNull
  public final TextView validityDate;

  @NonNull
  public final TextView remainingDaysLabel;

  @NonNull
  public final TextView daysRemaining;

  private ItemSubscriptionsListBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView code, @NonNull TextView status, @NonNull TextView expiryLabel, @NonNull TextView expiryDate, @NonNull TextView validityLabel, @NonNull TextView validityDate, @NonNull TextView remainingDaysLabel, @NonNull TextView daysRemaining) {
    this.rootView = rootView;
    this.title = title;
    this.code = code;
    this.status = status;
    this.expiryLabel = expiryLabel;
    this.expiryDate = expiryDate;
    this.validityLabel = validityLabel;
    this.validityDate = validityDate;
    this.remainingDaysLabel = remainingDaysLabel;
    this.daysRemaining = daysRemaining;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static ItemSubscriptionsListBinding bind(@NonNull View rootView) {
    // Lookups follow field order, from title first to days_remaining last. The first absent ID
    // stops bind there, so the views after it are never looked up.
    TextView title = (TextView) find(rootView, R.id.title);
    TextView code = (TextView) find(rootView, R.id.code);
    TextView status = (TextView) find(rootView, R.id.status);
    TextView expiryLabel = (TextView) find(rootView, R.id.expiry_label);
    TextView expiryDate = (TextView) find(rootView, R.id.expiry_date);
    TextView validityLabel = (TextView) find(rootView, R.id.validity_label);
    TextView validityDate = (TextView) find(rootView, R.id.validity_date);
    TextView remainingDaysLabel = (TextView) find(rootView, R.id.remaining_days_label);
    TextView daysRemaining = (TextView) find(rootView, R.id.days_remaining);
    // The row's top view must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemSubscriptionsListBinding((LinearLayout) rootView, title, code, status, expiryLabel, expiryDate, validityLabel, validityDate, remainingDaysLabel, daysRemaining);
  }

  @NonNull
  public static ItemSubscriptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the row's layout params. false makes inflate return the row itself
    // for bind.
    View root = inflater.inflate(R.layout.item_subscriptions_list, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
