package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the assign and cancel buttons under the vehicle search.
 */
public final class AssignBottomBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button assign;

  private AssignBottomBarBinding(@NonNull LinearLayout rootView, @NonNull Button cancel, @NonNull Button assign) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.assign = assign;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static AssignBottomBarBinding bind(@NonNull View rootView) {
    View cancelView = find(rootView, R.id.cancel);
    View assignView = find(rootView, R.id.assign);
    return new AssignBottomBarBinding((LinearLayout) rootView, (Button) cancelView, (Button) assignView);
  }

  private static View find(View rootView, int id) {
    View view = rootView.getId() == id ? rootView : ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

}
