/*
 * Binds a two-action bar. inflate inflates layout_button_bar and passes it to bind, which finds
 * tv_view_schedule and then tv_confirm. bind stops at the first one missing and names it in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to layout_button_bar: a sheet's two actions side by side.
 */
public final class LayoutButtonBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewSchedule;

  @NonNull
  public final TextView tvConfirm;

  private LayoutButtonBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvViewSchedule, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvViewSchedule = tvViewSchedule;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the bar itself for bind, while the parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.layout_button_bar, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonBarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If tv_view_schedule is absent, the break leaves id on it,
    // so the message names tv_view_schedule and tv_confirm is never looked up.
    missingId: {
      id = R.id.tv_view_schedule;
      TextView tvViewSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvViewSchedule == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      // Both actions were found. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new LayoutButtonBarBinding((LinearLayout) rootView, tvViewSchedule, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
