/*
 * Binds the passbook_filter_dialog layout, a ConstraintLayout with a close icon, two
 * RecyclerViews, a vehicle selection card and an included bottom bar. bind looks up each child by
 * ID in a fixed order. For the included bar it builds a nested BottomBarBinding from the found
 * view, so layoutBottomBar exposes that layout's own fields instead of a raw View. inflate creates
 * the view from the resource and hands it to bind, and any missing child stops binding with its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

public final class PassbookFilterDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFilterClose;

  /**
   * Nested binding for the included bottom bar, built in bind by BottomBarBinding.bind on the view
   * whose ID is layout_bottom_bar.
   */
  @NonNull
  public final BottomBarBinding layoutBottomBar;

  @NonNull
  public final RecyclerView recyclerFilter;

  @NonNull
  public final RecyclerView recyclerSubfilter;

  @NonNull
  public final TextView tvFiltersText;

  @NonNull
  public final CardView vehicleSelectionFilter;

  @NonNull
  public final TextView vehicleSelectionFilterTv;

  /**
   * A plain View with no cast, so a view of any type with ID view5 satisfies the lookup.
   */
  @NonNull
  public final View view5;

  private PassbookFilterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFilterClose, @NonNull BottomBarBinding layoutBottomBar,
      @NonNull RecyclerView recyclerFilter, @NonNull RecyclerView recyclerSubfilter,
      @NonNull TextView tvFiltersText, @NonNull CardView vehicleSelectionFilter,
      @NonNull TextView vehicleSelectionFilterTv, @NonNull View view5) {
    this.rootView = rootView;
    this.ivFilterClose = ivFilterClose;
    this.layoutBottomBar = layoutBottomBar;
    this.recyclerFilter = recyclerFilter;
    this.recyclerSubfilter = recyclerSubfilter;
    this.tvFiltersText = tvFiltersText;
    this.vehicleSelectionFilter = vehicleSelectionFilter;
    this.vehicleSelectionFilterTv = vehicleSelectionFilterTv;
    this.view5 = view5;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassbookFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassbookFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the next step, so bind
    // always sees the inflated root.
    View root = inflater.inflate(R.layout.passbook_filter_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassbookFilterDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_filter_close;
      ImageView ivFilterClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFilterClose == null) {
        break missingId;
      }

      id = R.id.layout_bottom_bar;
      // Fetched as a plain View because it is the root of an included layout; that layout's
      // children are resolved by BottomBarBinding.bind.
      View layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception from this call comes before the checks of
      // recycler_filter and the children after it.
      BottomBarBinding binding_layoutBottomBar = BottomBarBinding.bind(layoutBottomBar);

      id = R.id.recycler_filter;
      RecyclerView recyclerFilter = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilter == null) {
        break missingId;
      }

      id = R.id.recycler_subfilter;
      RecyclerView recyclerSubfilter =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubfilter == null) {
        break missingId;
      }

      id = R.id.tv_filters_text;
      TextView tvFiltersText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFiltersText == null) {
        break missingId;
      }

      id = R.id.vehicle_selection_filter;
      CardView vehicleSelectionFilter = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleSelectionFilter == null) {
        break missingId;
      }

      id = R.id.vehicle_selection_filter_tv;
      TextView vehicleSelectionFilterTv =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleSelectionFilterTv == null) {
        break missingId;
      }

      id = R.id.view5;
      // Another untyped lookup, which checks only that the view exists.
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      return new PassbookFilterDialogBinding((ConstraintLayout) rootView, ivFilterClose,
          binding_layoutBottomBar, recyclerFilter, recyclerSubfilter, tvFiltersText,
          vehicleSelectionFilter, vehicleSelectionFilterTv, view5);
    }
    // id holds the last ID tried, for example R.id.view5 when every other child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
