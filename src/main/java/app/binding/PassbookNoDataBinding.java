/*
 * Wraps an inflated empty-tab layout: bind looks up its one required text view beneath the given
 * root and builds the holder around both, or throws naming the absent id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the passbook_no_data layout (what the passbook shows when a tab is empty). */
public final class PassbookNoDataBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final AppCompatTextView passbookNoDataDescriptionLineTv;

private PassbookNoDataBinding(@NonNull LinearLayout rootView,
    @NonNull AppCompatTextView passbookNoDataDescriptionLineTv) {
  this.rootView = rootView;
  this.passbookNoDataDescriptionLineTv = passbookNoDataDescriptionLineTv;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static PassbookNoDataBinding bind(@NonNull View rootView) {
  int id = R.id.passbook_no_data_description_line_tv;
  // findChildViewById searches only the root's descendants, so a root carrying this id does not
  // count as a match.
  AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
  if (description == null) {
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
  // The root is cast, not checked; a root of another type fails with ClassCastException.
  return new PassbookNoDataBinding((LinearLayout) rootView, description);
}
}
