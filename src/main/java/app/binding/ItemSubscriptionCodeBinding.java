/*
 * Binds a code row from the item_subscriptions_code layout. inflate inflates the row and passes it
 * to bind, which finds the single required text view and pairs it with the root LinearLayout.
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
import com.yamme1.R;

/**
 * Typed references to one row of a subscription code list.
 */
public final class ItemSubscriptionCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTv;

  private ItemSubscriptionCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView codeTv) {
    this.rootView = rootView;
    this.codeTv = codeTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static ItemSubscriptionCodeBinding bind(@NonNull View rootView) {
    // The view under code_tv must be a TextView or a subclass, or this cast throws
    // ClassCastException.
    TextView codeTv = (TextView) find(rootView, R.id.code_tv);
    return new ItemSubscriptionCodeBinding((LinearLayout) rootView, codeTv);
  }

  @NonNull
  public static ItemSubscriptionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_subscriptions_code, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
