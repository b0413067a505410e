package viewbinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yamme1.R;

/**
 * Typed references to a floating action button layout.
 */
public final class FabLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabButton;

  private FabLayoutBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.fabButton = fabButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FabLayoutBinding bind(@NonNull View rootView) {
    View fabButtonView = find(rootView, R.id.fab_button);
    return new FabLayoutBinding((FrameLayout) rootView, (FloatingActionButton) fabButtonView);
  }
}
