/*
 * Binds a ConstraintLayout root to its two required children, a text view and a linear layout, by
 * looking each one up under that root. Callers pass an already inflated view to bind, and a
 * missing child stops binding with that child's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every field holds a view that was found and is non-null.
 */
public final class AddConditionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addConditionTv;

  @NonNull
  public final LinearLayout conditionLl;

  private AddConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addConditionTv, @NonNull LinearLayout conditionLl) {
    this.rootView = rootView;
    this.addConditionTv = addConditionTv;
    this.conditionLl = conditionLl;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddConditionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Any null lookup breaks out of this labeled block with id still holding the failed ID, which
    // skips the constructor.
    missingId: {
      id = R.id.add_condition_tv;
      TextView addConditionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addConditionTv == null) {
        break missingId;
      }

      id = R.id.conditionLl;
      LinearLayout conditionLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (conditionLl == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new AddConditionBinding((ConstraintLayout) rootView, addConditionTv, conditionLl);
    }
    // Reached only by a break; getResourceName turns the numeric ID into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
