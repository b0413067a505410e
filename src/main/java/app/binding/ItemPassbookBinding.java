/*
 * Binds item_passbook, one transaction row with an icon and five texts. Both inflate overloads and
 * bind end in the constructor, which fetches each view through require in field order. A returned
 * binding therefore holds all six views. The root is kept as a plain View, so no class is required
 * of the row's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to item_passbook: one transaction's icon, texts, amount and time. */
public final class ItemPassbookBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView valuePoint1;

  @NonNull
  public final TextView valuePoint2;

  @NonNull
  public final TextView valuePoint3;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView time;

  private ItemPassbookBinding(@NonNull View root) {
    rootView = root;
    // If several ids are missing, the first in this order is the one named in the exception; with
    // every id absent, that is icon.
    icon = require(root, R.id.icon);
    valuePoint1 = require(root, R.id.value_point_1);
    valuePoint2 = require(root, R.id.value_point_2);
    valuePoint3 = require(root, R.id.value_point_3);
    amount = require(root, R.id.amount);
    time = require(root, R.id.time);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_passbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassbookBinding bind(@NonNull View root) {
    return new ItemPassbookBinding(root);
  }

  /**
   * V is inferred from the field being assigned, so a view of another class under the id fails
   * with ClassCastException there. A missing id throws NullPointerException carrying the id's
   * resource name.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
