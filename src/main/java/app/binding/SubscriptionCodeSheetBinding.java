package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the sheet listing the subscriptions or assets of a line item: its title and the list.
 */
public final class SubscriptionCodeSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RecyclerView recyclerView;

  private SubscriptionCodeSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static SubscriptionCodeSheetBinding bind(@NonNull View rootView) {
    TextView titleTv = (TextView) find(rootView, R.id.title_tv);
    RecyclerView recyclerView = (RecyclerView) find(rootView, R.id.recycler_view);
    return new SubscriptionCodeSheetBinding((LinearLayout) rootView, titleTv, recyclerView);
  }

  private static View find(View rootView, int id) {
    View view = rootView.getId() == id ? rootView : ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public static SubscriptionCodeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionCodeSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_subscription_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
