/*
 * Binds the reminder empty state. inflate inflates layout_no_reminder and passes it to bind, which
 * finds the heading and then the help line. bind builds the instance only when both exist, and
 * otherwise throws a NullPointerException carrying the resource name of the first one missing.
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
 * Typed references to layout_no_reminder: the maintenance tab's empty state, a heading over a line of help.
 */
public final class LayoutNoReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the ID no_reminder_title_tv; there is no ID named title. The field name does not
   * follow the ID.
   */
  @NonNull
  public final TextView title;

  /**
   * Bound to no_reminder_sub_heading_tv. The field name mentions no data, but this ID is the one
   * to look for in the layout.
   */
  @NonNull
  public final TextView noDataSubHeadingTv;

  private LayoutNoReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView noDataSubHeadingTv) {
    this.rootView = rootView;
    this.title = title;
    this.noDataSubHeadingTv = noDataSubHeadingTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the empty-state view itself rather than the parent.
    View root = inflater.inflate(R.layout.layout_no_reminder, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoReminderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If no_reminder_title_tv is missing, the break keeps id on
    // it, the message names it, and the second lookup is skipped.
    missingId: {
      id = R.id.no_reminder_title_tv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.no_reminder_sub_heading_tv;
      TextView noDataSubHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (noDataSubHeadingTv == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutNoReminderBinding((LinearLayout) rootView, title, noDataSubHeadingTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
