/*
 * Wraps item_subscription_group, inflated without a parent, and resolves its title_tv and
 * options_layout children through RequiredViews.find as soon as the binding is built. The options
 * container is typed as LinearLayoutCompat, so the layout must use that class for it.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.yamme1.R;

/** Typed references to a group of subscription fields: its title and its options side by side. */
public final class GroupItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayoutCompat optionsLayout;

  private GroupItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each cast throws ClassCastException if the view found under that id is of another class.
    this.titleTv = (TextView) find(rootView, R.id.title_tv);
    this.optionsLayout = (LinearLayoutCompat) find(rootView, R.id.options_layout);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return new GroupItemBinding((LinearLayout) inflater.inflate(R.layout.item_subscription_group, null, false));
  }
}
