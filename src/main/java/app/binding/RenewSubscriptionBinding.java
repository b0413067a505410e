/*
 * Collects the renewal sheet's views so callers can show the duration input and the total and
 * react to its buttons. inflate builds the layout and hands the root to bind. bind resolves ten
 * views and two included sub-layouts through the shared find lookup, then passes them to the
 * private constructor. The included loader and no-data parts are wrapped in their own binding
 * objects, so callers reach their views through those fields.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to the order summary sheet: the summary, the duration, the total and the pay, share or create-order buttons.
 */
public final class RenewSubscriptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final LinearLayout detailsGroup;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final TextView durationLabel;

  /**
   * Declared with the widget's fully qualified class name, so the cast in bind requires the view
   * under unit_input to be of that type.
   */
  @NonNull
  public final com.ixlevio.common.newWidgets.LocoEditTextWithDropDown unitInput;

  @NonNull
  public final LinearLayout priceGroup;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final com.google.android.material.button.MaterialButton submitButton;

  @NonNull
  public final Button shareButton;

  /**
   * Built by passing the view with id loader_binding to IncludeLoaderBinding.bind; noDataBinding
   * is built the same way from no_data_binding.
   */
  @NonNull
  public final IncludeLoaderBinding loaderBinding;

  @NonNull
  public final NoDataBinding noDataBinding;

  private RenewSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView summaryTitle, @NonNull LinearLayout detailsGroup, @NonNull LinearLayout summaryContainer, @NonNull TextView durationLabel, @NonNull com.ixlevio.common.newWidgets.LocoEditTextWithDropDown unitInput, @NonNull LinearLayout priceGroup, @NonNull TextView totalLabel, @NonNull TextView totalValue, @NonNull com.google.android.material.button.MaterialButton submitButton, @NonNull Button shareButton, @NonNull IncludeLoaderBinding loaderBinding, @NonNull NoDataBinding noDataBinding) {
    this.rootView = rootView;
    this.summaryTitle = summaryTitle;
    this.detailsGroup = detailsGroup;
    this.summaryContainer = summaryContainer;
    this.durationLabel = durationLabel;
    this.unitInput = unitInput;
    this.priceGroup = priceGroup;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.submitButton = submitButton;
    this.shareButton = shareButton;
    this.loaderBinding = loaderBinding;
    this.noDataBinding = noDataBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static RenewSubscriptionBinding bind(@NonNull View rootView) {
    // find throws at the first absent id, so this order decides which view an error names; e.g.
    // without total_label, totalValue and every later view are never looked up.
    TextView summaryTitle = (TextView) find(rootView, R.id.summary_title);
    LinearLayout detailsGroup = (LinearLayout) find(rootView, R.id.details_group);
    LinearLayout summaryContainer = (LinearLayout) find(rootView, R.id.summary_container);
    TextView durationLabel = (TextView) find(rootView, R.id.duration_label);
    com.ixlevio.common.newWidgets.LocoEditTextWithDropDown unitInput = (com.ixlevio.common.newWidgets.LocoEditTextWithDropDown) find(rootView, R.id.unit_input);
    LinearLayout priceGroup = (LinearLayout) find(rootView, R.id.price_group);
    TextView totalLabel = (TextView) find(rootView, R.id.total_label);
    TextView totalValue = (TextView) find(rootView, R.id.total_value);
    com.google.android.material.button.MaterialButton submitButton = (com.google.android.material.button.MaterialButton) find(rootView, R.id.submit_button);
    Button shareButton = (Button) find(rootView, R.id.share_button);
    // The included view is found first and only then wrapped; if loader_binding is absent, find
    // throws before IncludeLoaderBinding.bind is called.
    IncludeLoaderBinding loaderBinding = IncludeLoaderBinding.bind(find(rootView, R.id.loader_binding));
    NoDataBinding noDataBinding = NoDataBinding.bind(find(rootView, R.id.no_data_binding));
    // Each cast in bind throws ClassCastException if the found view is of another class; the root
    // must be a LinearLayout.
    return new RenewSubscriptionBinding((LinearLayout) rootView, summaryTitle, detailsGroup, summaryContainer, durationLabel, unitInput, priceGroup, totalLabel, totalValue, submitButton, shareButton, loaderBinding, noDataBinding);
  }

  @NonNull
  public static RenewSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root, not the parent; the
    // parent only provides layout params here.
    View root = inflater.inflate(R.layout.renew_subscription, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
