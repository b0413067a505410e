package binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
}
