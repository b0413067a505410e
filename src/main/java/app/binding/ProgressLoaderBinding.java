/*
 * Wraps the progress-loader layout: inflate creates it from its resource and passes the root to
 * bind, which requires one inner LinearLayout under a FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to layout_progress_loader: a loader shown over a screen while it waits.
 */
public final class ProgressLoaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llLoader;

  private ProgressLoaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llLoader) {
    this.rootView = rootView;
    this.llLoader = llLoader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only for layout params and attaching separately keeps the returned view
    // the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.layout_progress_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup the labeled block has one exit: if ll_loader is absent, the break
      // reaches the throw with id still set to it.
      id = R.id.ll_loader;
      LinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }
      // The root is cast unchecked; a root other than FrameLayout throws ClassCastException.
      return new ProgressLoaderBinding((FrameLayout) rootView, llLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
