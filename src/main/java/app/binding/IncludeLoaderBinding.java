package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.yamme1.R;

/**
 * Typed references to the view_loader layout (a full-size loader that screens include and show
 * while a request runs); its root is the loader itself. MAP: a data binding too, as the icon
 * screen's layout includes it.
 */
public final class IncludeLoaderBinding extends ViewDataBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout llLoader;

private IncludeLoaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLoader) {
  super(null, rootView, 0);
  this.rootView = rootView;
  this.llLoader = llLoader;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static IncludeLoaderBinding bind(@NonNull View rootView) {
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }
  LinearLayout llLoader = (LinearLayout) rootView;
  return new IncludeLoaderBinding(llLoader, llLoader);
}

@NonNull
public static IncludeLoaderBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static IncludeLoaderBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_loader, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
