/*
 * Binds layout_card_action_widget, whose single required child is the FrameLayout container;
 * inflate inflates without attaching, optionally adds the root to parent, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to layout_card_action_widget: the toll-tag list's filter tabs, held in container.
 */
public final class CardActionWidgetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  private CardActionWidgetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.layout_card_action_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionWidgetBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block: a missing container throws at once, naming it,
    // as in "Missing required view with ID: <package>:id/container".
    int id = R.id.container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast to LinearLayout runs after the lookup succeeds; a root of another type throws
    // ClassCastException.
    return new CardActionWidgetBinding((LinearLayout) rootView, container);
  }
}
