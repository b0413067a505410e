/*
 * Binds one numbered step of the toll tab's empty state. inflate builds item_fas_tag_step, and
 * bind casts the root to LinearLayout. The constructor finds its views through
 * FasTagEmptyStateBinding.find, which throws naming the first one missing. The two step lines stay
 * plain Views, while number, title and text are cast to TextView.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to the item_fas_tag_step layout: a numbered "how to buy" step. */
public final class ItemFasTagStepBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View stepLineTop;

  @NonNull
  public final View stepLineBottom;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  private ItemFasTagStepBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lines are never cast, so any widget type works for them, while a number, title or text
    // that is not a TextView fails with a ClassCastException.
    this.stepLineTop = FasTagEmptyStateBinding.find(rootView, R.id.step_line_top);
    this.stepLineBottom = FasTagEmptyStateBinding.find(rootView, R.id.step_line_bottom);
    this.number = (TextView) FasTagEmptyStateBinding.find(rootView, R.id.number);
    // title and text use the same ids as the card layout; each lookup searches only this step's
    // own root.
    this.title = (TextView) FasTagEmptyStateBinding.find(rootView, R.id.title);
    this.text = (TextView) FasTagEmptyStateBinding.find(rootView, R.id.text);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFasTagStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fas_tag_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFasTagStepBinding bind(@NonNull View rootView) {
    return new ItemFasTagStepBinding((LinearLayout) rootView);
  }
}
