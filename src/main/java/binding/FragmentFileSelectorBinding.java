/*
 * Binds the file selector's layout, whose only required view is the list. inflate builds the tree,
 * and bind finds the RecyclerView either as the root itself or among its children, throwing with
 * the resource name when neither holds it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to the file selector's layout: its list of files under their add row. */
public final class FragmentFileSelectorBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFileSelectorBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params, and adding happens below; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_file_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views of the layout; throws naming the view it does not find. */
  @NonNull
  public static FragmentFileSelectorBinding bind(@NonNull View rootView) {
    // The root is checked first because findChildViewById looks only below the root, so a layout
    // whose root is the list itself would otherwise not be found.
    View recyclerView = rootView.getId() == R.id.recyclerView ? rootView : ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    return new FragmentFileSelectorBinding(rootView, (RecyclerView) recyclerView);
  }
}
