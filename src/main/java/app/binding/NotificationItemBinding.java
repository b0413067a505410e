/*
 * Binds one row of the notification list: inflate builds item_notification_list, and the private
 * constructor looks up the title, text and time views in it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** item_notification_list: one notification's title, text and time. */
public final class NotificationItemBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleTv;
  @NonNull public final TextView descriptionTv;
  @NonNull public final TextView timeTv;

  private NotificationItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
    descriptionTv = ViewBindings.findChildViewById(rootView, R.id.description_tv);
    timeTv = ViewBindings.findChildViewById(rootView, R.id.time_tv);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the row take layout params from its
    // container; when attachToParent is true, parent must not be null, because addView is then
    // called on it.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new NotificationItemBinding(root);
  }
}
