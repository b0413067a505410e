/*
 * Gives typed handles to layout_language_toolbar, whose ConstraintLayout root doubles as clRoot
 * and holds the one required child, btn_save. bind returns an instance or throws
 * NullPointerException with the missing id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the layout_language_toolbar layout (the save button above the language list); clRoot is the root.
 */
public final class LanguageToolbarBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ConstraintLayout clRoot;

@NonNull
public final Button btnSave;

private LanguageToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave) {
  this.rootView = rootView;
  // clRoot is the root itself rather than a lookup result, because findChildViewById searches only
  // below the view it is given.
  this.clRoot = rootView;
  this.btnSave = btnSave;
}

@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static LanguageToolbarBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.btn_save;
    // If btn_save is absent, id still holds R.id.btn_save when the block is left, so the message
    // names it.
    Button btnSave = ViewBindings.findChildViewById(rootView, id);
    if (btnSave == null) {
      break missingId;
    }

    // If rootView is not a ConstraintLayout, this cast throws ClassCastException after btn_save
    // was found.
    return new LanguageToolbarBinding((ConstraintLayout) rootView, btnSave);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LanguageToolbarBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LanguageToolbarBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The root takes layout params from parent but is not attached. With attachToParent true, parent
  // must be non-null for addView.
  View root = inflater.inflate(R.layout.layout_language_toolbar, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
