/*
 * Binds the card under the renewal list: bind finds the two texts, the loader and the button
 * through find and casts each one. Both inflate overloads create layout_order_summary_card and
 * then call bind, so every binding has passed the same four lookups.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to the card under the renewal list: the selected count or total, its loader and the view summary button.
 */
public final class OrderSummaryCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView selectedQuantityTv;

  @NonNull
  public final ProgressBar totalAmountLoader;

  @NonNull
  public final Button viewSummaryButton;

  private OrderSummaryCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotalAmount, @NonNull TextView selectedQuantityTv, @NonNull ProgressBar totalAmountLoader, @NonNull Button viewSummaryButton) {
    this.rootView = rootView;
    this.tvTotalAmount = tvTotalAmount;
    this.selectedQuantityTv = selectedQuantityTv;
    this.totalAmountLoader = totalAmountLoader;
    this.viewSummaryButton = viewSummaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static OrderSummaryCardBinding bind(@NonNull View rootView) {
    // This order decides which missing id is reported first: the total text, then the quantity,
    // the loader and the button.
    TextView tvTotalAmount = (TextView) find(rootView, R.id.tv_total_amount);
    TextView selectedQuantityTv = (TextView) find(rootView, R.id.selected_quantity_tv);
    // Cast to ProgressBar, so a view of another class under this id fails the bind with a
    // ClassCastException.
    ProgressBar totalAmountLoader = (ProgressBar) find(rootView, R.id.total_amount_loader);
    Button viewSummaryButton = (Button) find(rootView, R.id.view_summary_button);
    return new OrderSummaryCardBinding((LinearLayout) rootView, tvTotalAmount, selectedQuantityTv, totalAmountLoader, viewSummaryButton);
  }

  @NonNull
  public static OrderSummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSummaryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false gives the card the parent's layout
    // params; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_order_summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
