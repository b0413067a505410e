/*
 * Binds the sub-login layout: a fragment container, the root RelativeLayout and an included loader
 * layout. inflate creates the layout and passes its root to bind. bind looks up the container,
 * casts the root, then finds the loader view and wraps it in its own IncludeLoaderBinding. Callers
 * therefore reach the loader's inner views through the viewLoader field rather than through a
 * plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

public final class SubLoginBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final FragmentContainerView frameContainer;

@NonNull
public final RelativeLayout rootLayout;

/**
 * A nested binding for the included loader layout, built by IncludeLoaderBinding.bind while this
 * class's bind runs.
 */
@NonNull
public final IncludeLoaderBinding viewLoader;

private SubLoginBinding(@NonNull RelativeLayout rootView,
    @NonNull FragmentContainerView frameContainer, @NonNull RelativeLayout rootLayout,
    @NonNull IncludeLoaderBinding viewLoader) {
  this.rootView = rootView;
  this.frameContainer = frameContainer;
  this.rootLayout = rootLayout;
  this.viewLoader = viewLoader;
}

@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static SubLoginBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.frame_container;
    FragmentContainerView frameContainer = ViewBindings.findChildViewById(rootView, id);
    if (frameContainer == null) {
      break missingId;
    }

    // The root is cast rather than looked up; a root of any other type throws ClassCastException
    // before view_loader is searched.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    id = R.id.view_loader;
    // The include is first found as a plain View, so a null can be reported under view_loader
    // before any nested binding is attempted.
    View viewLoader = ViewBindings.findChildViewById(rootView, id);
    if (viewLoader == null) {
      break missingId;
    }
    // Nothing surrounds this call, so anything IncludeLoaderBinding.bind throws propagates out of
    // this method unchanged.
    IncludeLoaderBinding binding_viewLoader = IncludeLoaderBinding.bind(viewLoader);

    return new SubLoginBinding((RelativeLayout) rootView, frameContainer, rootLayout,
        binding_viewLoader);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static SubLoginBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static SubLoginBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false leaves attachment to the addView below, so the root is added to a parent at most
  // once.
  View root = inflater.inflate(R.layout.activity_sub_login, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
