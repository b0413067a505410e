package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;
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
    this.titleTv = (TextView) find(rootView, R.id.title_tv);
    this.optionsLayout = (LinearLayoutCompat) find(rootView, R.id.options_layout);
  }

  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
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
