/*
 * Holds the two texts of item_place_autocomplete, place_area_tv and place_address_tv, found once
 * in the constructor. inflate builds the row using the given parent's layout params and passes it
 * to bind. bind only casts the root and constructs the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** A row of the place search (layout item_place_autocomplete): the place's name and address. */
public final class ItemPlaceAutocompleteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeAreaTv;

  @NonNull
  public final TextView placeAddressTv;

  private ItemPlaceAutocompleteBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and all its descendants. The field types set the class of
    // each result.
    this.placeAreaTv = rootView.findViewById(R.id.place_area_tv);
    this.placeAddressTv = rootView.findViewById(R.id.place_address_tv);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceAutocompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_place_autocomplete, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceAutocompleteBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemPlaceAutocompleteBinding((LinearLayout) rootView);
  }
}
