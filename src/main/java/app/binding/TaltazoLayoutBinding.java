/*
 * Holds typed handles to an already-inflated layout_last_toll view: bind finds the last-toll text
 * view under the given root and either returns a binding or throws naming the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the layout_last_toll layout (the live view's last toll crossed). */
public final class TaltazoLayoutBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView lastTollTv;

private TaltazoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView lastTollTv) {
  this.rootView = rootView;
  this.lastTollTv = lastTollTv;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static TaltazoLayoutBinding bind(@NonNull View rootView) {
  int id = R.id.last_toll_tv;
  TextView lastTollTv = ViewBindings.findChildViewById(rootView, id);
  if (lastTollTv == null) {
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
  // The root must be a LinearLayout, or this cast throws ClassCastException.
  return new TaltazoLayoutBinding((LinearLayout) rootView, lastTollTv);
}
}
