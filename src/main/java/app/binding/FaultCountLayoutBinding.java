/*
 * Binds an inflated layout_fault_count view by finding its count text and pairing it with the
 * LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the layout_fault_count layout (the live view's count of active fault codes). */
public final class FaultCountLayoutBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView faultCountTv;

private FaultCountLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView faultCountTv) {
  this.rootView = rootView;
  this.faultCountTv = faultCountTv;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FaultCountLayoutBinding bind(@NonNull View rootView) {
  // The id is kept in a local so that the same value feeds both the lookup and the resource name
  // in the error.
  int id = R.id.fault_count_tv;
  TextView faultCountTv = ViewBindings.findChildViewById(rootView, id);
  if (faultCountTv == null) {
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
  // A root of another type gets past the lookup but throws ClassCastException at this cast.
  return new FaultCountLayoutBinding((LinearLayout) rootView, faultCountTv);
}
}
