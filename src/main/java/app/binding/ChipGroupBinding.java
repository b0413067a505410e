/*
 * Wraps a ConstraintLayout root that holds an ExpandableChipGroup and a "view all" text view, and
 * gives typed access to both. bind looks the two children up by id in order. It builds the holder
 * only when both are found; otherwise it stops at the first missing one and throws.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.ExpandableChipGroup;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.yamme1.R;

public final class ChipGroupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableChipGroup chipGroup;

  @NonNull
  public final LocoBrandColorTextView viewAllText;

  private ChipGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableChipGroup chipGroup, @NonNull LocoBrandColorTextView viewAllText) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.viewAllText = viewAllText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it names the view that was not
      // found. If chipGroup is missing, view_all_tv is never searched.
      id = R.id.chipGroup;
      ExpandableChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.view_all_tv;
      LocoBrandColorTextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      return new ChipGroupBinding((ConstraintLayout) rootView, chipGroup, viewAllText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
