/*
 * Wraps the tracking tab's root, which is itself the SwipeRefreshLayout. bind only casts it, and
 * inflate always inflates with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.yamme1.R;

/** Typed references to fragment_cyvivo: the tracking tab, a pull to refresh around its screens' host. */
public final class CyviVoBinding {
  @NonNull private final SwipeRefreshLayout rootView;
  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  private CyviVoBinding(@NonNull SwipeRefreshLayout rootView) {
    this.rootView = rootView;
    // This is the same object as rootView, exposed under the layout's id name.
    this.swipeRefreshLayout = rootView;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CyviVoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes are not applied here.
    return bind(inflater.inflate(R.layout.fragment_cyvivo, null, false));
  }

  @NonNull
  public static CyviVoBinding bind(@NonNull View rootView) {
    return new CyviVoBinding((SwipeRefreshLayout) rootView);
  }
}
