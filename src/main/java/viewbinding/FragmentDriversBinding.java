/*
 * Builds typed references for the fragment_drivers layout, whose FrameLayout root holds the
 * add-driver button's view. Both inflate overloads inflate detached, add the root to the parent if
 * asked, and finish in bind. bind finds that view by id and hands it to FabLayoutBinding.bind, so
 * a missing view fails while the binding is being built.
 */
package viewbinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to the fragment_drivers layout: the drivers content and the add-driver button.
 */
public final class FragmentDriversBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FabLayoutBinding addDriverFabLayout;

  private FragmentDriversBinding(@NonNull FrameLayout rootView, @NonNull FabLayoutBinding addDriverFabLayout) {
    this.rootView = rootView;
    this.addDriverFabLayout = addDriverFabLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FragmentDriversBinding bind(@NonNull View rootView) {
    // The button's enclosing view is found first, and FabLayoutBinding then looks up fab_button
    // inside it.
    View addDriverFabLayoutView = find(rootView, R.id.add_driver_fab_layout);
    return new FragmentDriversBinding((FrameLayout) rootView, FabLayoutBinding.bind(addDriverFabLayoutView));
  }

  @NonNull
  public static FragmentDriversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriversBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so bind receives the layout's own FrameLayout root. When
    // attachToParent is set, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
