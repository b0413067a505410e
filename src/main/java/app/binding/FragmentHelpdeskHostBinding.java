/*
 * Inflates fragment_helpdesk_host with no parent and keeps only its FrameLayout root, without
 * looking up any child views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.yamme1.R;

/** fragment_helpdesk_host: the nav host of the helpdesk screens. */
public final class FragmentHelpdeskHostBinding {
  @NonNull private final FrameLayout rootView;

  private FragmentHelpdeskHostBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpdeskHostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params, and the cast throws
    // ClassCastException if the layout's root is not a FrameLayout.
    View root = inflater.inflate(R.layout.fragment_helpdesk_host, null, false);
    return new FragmentHelpdeskHostBinding((FrameLayout) root);
  }
}
