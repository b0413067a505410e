/*
 * Binds layout_subscription_details, which holds six label and value pairs of text views: code,
 * expiry, validity, remaining days, created and updated. Callers inflate it, optionally adding it
 * to a parent, or wrap an existing root. Both paths go through bind, which fetches the twelve
 * views through RequiredViews.find and passes them to the private constructor.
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
 * Typed references to the order summary of one subscription: code, expiry, validity, remaining days and its dates.
 */
public final class SubscriptionDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextView codeValue;

  @NonNull
  public final TextView expiryLabel;

  @NonNull
  public final TextView expiryValue;

  @NonNull
  public final TextView validityLabel;

  @NonNull
  public final TextView validityValue;

  @NonNull
  public final TextView remainingDaysLabel;

  @NonNull
  public final TextView remainingDaysValue;

  @NonNull
  public final TextView createdAtLabel;

  @NonNull
  public final TextView createdAtValue;

  @NonNull
  public final TextView updatedAtLabel;

  @NonNull
  public final TextView updatedAtValue;

  /**
   * Parameters follow the pair order, each label before its value. The constructor only stores
   * them, so bind is the single place that looks views up.
   */
  private SubscriptionDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView codeLabel, @NonNull TextView codeValue, @NonNull TextView expiryLabel, @NonNull TextView expiryValue, @NonNull TextView validityLabel, @NonNull TextView validityValue, @NonNull TextView remainingDaysLabel, @NonNull TextView remainingDaysValue, @NonNull TextView createdAtLabel, @NonNull TextView createdAtValue, @NonNull TextView updatedAtLabel, @NonNull TextView updatedAtValue) {
    this.rootView = rootView;
    this.codeLabel = codeLabel;
    this.codeValue = codeValue;
    this.expiryLabel = expiryLabel;
    this.expiryValue = expiryValue;
    this.validityLabel = validityLabel;
    this.validityValue = validityValue;
    this.remainingDaysLabel = remainingDaysLabel;
    this.remainingDaysValue = remainingDaysValue;
    this.createdAtLabel = createdAtLabel;
    this.createdAtValue = createdAtValue;
    this.updatedAtLabel = updatedAtLabel;
    this.updatedAtValue = updatedAtValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static SubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Lookups run in pair order, from code through updated. Each is cast to TextView, so a view of
    // another type at one of these IDs throws ClassCastException.
    TextView codeLabel = (TextView) find(rootView, R.id.code_label);
    TextView codeValue = (TextView) find(rootView, R.id.code_value);
    TextView expiryLabel = (TextView) find(rootView, R.id.expiry_label);
    TextView expiryValue = (TextView) find(rootView, R.id.expiry_value);
    TextView validityLabel = (TextView) find(rootView, R.id.validity_label);
    TextView validityValue = (TextView) find(rootView, R.id.validity_value);
    TextView remainingDaysLabel = (TextView) find(rootView, R.id.remaining_days_label);
    TextView remainingDaysValue = (TextView) find(rootView, R.id.remaining_days_value);
    TextView createdAtLabel = (TextView) find(rootView, R.id.created_at_label);
    TextView createdAtValue = (TextView) find(rootView, R.id.created_at_value);
    TextView updatedAtLabel = (TextView) find(rootView, R.id.updated_at_label);
    TextView updatedAtValue = (TextView) find(rootView, R.id.updated_at_value);
    // The twelve arguments are positional and all TextView, so a swapped pair would still compile.
    // Keep this order matched to the constructor's parameters.
    return new SubscriptionDetailsBinding((LinearLayout) rootView, codeLabel, codeValue, expiryLabel, expiryValue, validityLabel, validityValue, remainingDaysLabel, remainingDaysValue, createdAtLabel, createdAtValue, updatedAtLabel, updatedAtValue);
  }

  @NonNull
  public static SubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The root is added by hand below so bind runs the
    // same way whether or not it is attached. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
