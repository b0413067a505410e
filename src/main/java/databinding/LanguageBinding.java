/*
 * Gives a screen typed handles to the fragment_language layout: a nested toolbar binding, a title,
 * the language list and a nested loader binding. inflate builds the view tree and passes its root
 * to bind. bind looks each required child up in a fixed order, wraps the two included layouts in
 * their own bindings, and either returns a filled instance or throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.IncludeLoaderBinding;
import com.yamme1.R;

/**
 * Typed references to the fragment_language layout's views; bind fills every field or throws.
 */
public final class LanguageBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final LanguageToolbarBinding includeToolbar;

@NonNull
public final TextView tvTitle;

@NonNull
public final RecyclerView rvLanguages;

@NonNull
public final IncludeLoaderBinding includeLoader;

private LanguageBinding(@NonNull FrameLayout rootView, @NonNull LanguageToolbarBinding includeToolbar, @NonNull TextView tvTitle, @NonNull RecyclerView rvLanguages, @NonNull IncludeLoaderBinding includeLoader) {
  this.rootView = rootView;
  this.includeToolbar = includeToolbar;
  this.tvTitle = tvTitle;
  this.rvLanguages = rvLanguages;
  this.includeLoader = includeLoader;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static LanguageBinding bind(@NonNull View rootView) {
  // Holds the id being looked up, so after a break it names the missing view. For example, if
  // rv_languages is absent, the exception carries the resource name of rv_languages.
  int id;
  // Any break skips the return at the end of this block and falls through to the throw below.
  missingId: {
    id = R.id.include_toolbar;
    View includeToolbar = ViewBindings.findChildViewById(rootView, id);
    if (includeToolbar == null) {
      break missingId;
    }
    // The toolbar's own bind runs before tv_title is checked, so a toolbar without btn_save throws
    // from there, naming btn_save first.
    LanguageToolbarBinding binding_includeToolbar = LanguageToolbarBinding.bind(includeToolbar);

    id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.rv_languages;
    RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
    if (rvLanguages == null) {
      break missingId;
    }

    id = R.id.include_loader;
    View includeLoader = ViewBindings.findChildViewById(rootView, id);
    if (includeLoader == null) {
      break missingId;
    }
    IncludeLoaderBinding binding_includeLoader = IncludeLoaderBinding.bind(includeLoader);

    // The root cast runs only after every child is found; a root that is not a FrameLayout throws
    // ClassCastException here.
    return new LanguageBinding((FrameLayout) rootView, binding_includeToolbar, tvTitle, rvLanguages, binding_includeLoader);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LanguageBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating against parent without attaching gives the root layout params from parent, while the
  // view returned is the root itself. attachToParent true needs a non-null parent, since addView
  // is called on it.
  View root = inflater.inflate(R.layout.fragment_language, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
