/*
 * Binds sheet_subscription_codes, a title and a list, either by inflating it or by wrapping an
 * existing root. Both paths go through bind and RequiredViews.find.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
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
    // Looked up in this order, title before list. Each cast requires the found view to be of that
    // type.
    TextView titleTv = (TextView) find(rootView, R.id.title_tv);
    RecyclerView recyclerView = (RecyclerView) find(rootView, R.id.recycler_view);
    // The root must be a LinearLayout for this cast.
    return new SubscriptionCodeSheetBinding((LinearLayout) rootView, titleTv, recyclerView);
  }

  @NonNull
  public static SubscriptionCodeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionCodeSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. The root is added by hand so that
    // bind always runs on it, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_subscription_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
