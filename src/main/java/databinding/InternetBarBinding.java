/*
 * Wraps the internet bar layout. bind finds the single text view under the root and throws with
 * its resource name if it is absent. Otherwise it casts the root to FrameLayout and builds the
 * binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the layout_internet_bar layout's views (included by the splash).
 */
public final class InternetBarBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final TextView internetBar;

private InternetBarBinding(@NonNull FrameLayout rootView, @NonNull TextView internetBar) {
  this.rootView = rootView;
  this.internetBar = internetBar;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static InternetBarBinding bind(@NonNull View rootView) {
  // The id is kept in a local so the error message names the same resource that was searched.
  int id = R.id.internet_bar;
  TextView internetBar = ViewBindings.findChildViewById(rootView, id);
  if (internetBar == null) {
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  return new InternetBarBinding((FrameLayout) rootView, internetBar);
}
}
