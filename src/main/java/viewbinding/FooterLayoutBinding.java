package viewbinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to a screen footer with its save button.
 */
public final class FooterLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button saveButton;

  private FooterLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.saveButton = saveButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FooterLayoutBinding bind(@NonNull View rootView) {
    View saveButtonView = find(rootView, R.id.save_button);
    return new FooterLayoutBinding((FrameLayout) rootView, (Button) saveButtonView);
  }
}
