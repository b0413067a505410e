/*
 * Inflates one legend entry whose layout root is itself the text view, so no child lookup is
 * needed and getRoot returns that same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yamme1.R;

/** Typed references to item_fuel_chart_legend: one legend entry of the fuel chart. */
public final class ItemFuelChartLegendBinding {
  @NonNull
  public final TextView legendText;

  private ItemFuelChartLegendBinding(@NonNull TextView legendText) {
    this.legendText = legendText;
  }

  @NonNull
  public TextView getRoot() {
    return legendText;
  }

  @NonNull
  public static ItemFuelChartLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fuel_chart_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a TextView; parent must be non-null when
    // attachToParent is true.
    return new ItemFuelChartLegendBinding((TextView) root);
  }
}
