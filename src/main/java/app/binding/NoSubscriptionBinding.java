/*
 * Binds the empty state of the renewal list. Both inflate overloads end in bind, which resolves
 * each view through the shared find helper and casts it, so every path to a binding runs the same
 * lookups; the one-argument inflate is the detached case, with no parent.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to the empty state of the renewal list: its image and message.
 */
public final class NoSubscriptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoSubscriptionFound;

  @NonNull
  public final TextView tvNoResultDisclaimer;

  private NoSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNoSubscriptionFound, @NonNull TextView tvNoResultDisclaimer) {
    this.rootView = rootView;
    this.ivNoSubscriptionFound = ivNoSubscriptionFound;
    this.tvNoResultDisclaimer = tvNoResultDisclaimer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static NoSubscriptionBinding bind(@NonNull View rootView) {
    // The image is looked up before the text, so when both are absent the image's id is the one
    // reported.
    ImageView ivNoSubscriptionFound = (ImageView) find(rootView, R.id.iv_no_subscription_found);
    TextView tvNoResultDisclaimer = (TextView) find(rootView, R.id.tv_no_result_disclaimer);
    return new NoSubscriptionBinding((LinearLayout) rootView, ivNoSubscriptionFound, tvNoResultDisclaimer);
  }

  @NonNull
  public static NoSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards lets the root take the parent's layout
    // params while attachToParent alone decides the attach; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
