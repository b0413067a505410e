/*
 * Inflates the alerts screen, whose root is itself a FragmentContainerView, and returns a binding
 * that exposes only that root. No child views are bound; the content comes from the fragments the
 * container hosts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import com.yamme1.R;

/** Typed reference to the alerts screen: the host of its navigation graph. */
public final class ActivityAlertAndSubscriptionBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityAlertAndSubscriptionBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertAndSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the caller attaches the returned root itself.
    View root = inflater.inflate(R.layout.activity_alert_and_subscription, null, false);
    return new ActivityAlertAndSubscriptionBinding((FragmentContainerView) root);
  }
}
