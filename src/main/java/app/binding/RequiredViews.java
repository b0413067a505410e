package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/**
 * The lookup the binding classes share: the view of this id (the root itself or a view under it)
 * that their layout must hold, or the error naming it.
 */
public final class RequiredViews {
  private RequiredViews() {}

  public static View find(View rootView, int id) {
    View view = rootView.getId() == id ? rootView : ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
