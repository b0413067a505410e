package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.common.widget.ActionToolbar;
import com.yamme1.R;

/** Typed references to a landing tab shown on its own (SecondaryTabsFragment): its toolbar and its page's container. */
public final class SecondaryTabsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarLayout toolbarLayout;

  /** The toolbar (an included layout). */
  public static final class ToolbarLayout {
    @NonNull
    public final ActionToolbar toolbar;

    ToolbarLayout(@NonNull ActionToolbar toolbar) {
      this.toolbar = toolbar;
    }
  }

  private SecondaryTabsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.secondary_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static SecondaryTabsBinding bind(@NonNull View rootView) {
    ActionToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    return new SecondaryTabsBinding((LinearLayout) rootView, new ToolbarLayout(toolbar));
  }
}
