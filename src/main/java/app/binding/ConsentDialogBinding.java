/*
 * Wraps the consent-update dialog's layout in typed references. inflate builds the view tree, then
 * bind finds the accept button and the included loader and casts the root to FrameLayout; the
 * private constructor only stores them. The loader is wrapped in turn by
 * IncludeLoaderBinding.bind, which handles that sub-layout's own views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the dialog_consent_agreement_update layout's views; bind fills every field
 * or throws.
 */
public final class ConsentDialogBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final Button acceptButton;

@NonNull
public final IncludeLoaderBinding dialogLoader;

private ConsentDialogBinding(@NonNull FrameLayout rootView, @NonNull Button acceptButton,
    @NonNull IncludeLoaderBinding dialogLoader) {
  this.rootView = rootView;
  this.acceptButton = acceptButton;
  this.dialogLoader = dialogLoader;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ConsentDialogBinding bind(@NonNull View rootView) {
  int id;
  // id always holds the view being looked up. A break leaves the block carrying that id, so the
  // throw below names the absent view: a layout without dialog_loader gives dialog_loader's
  // resource name, after accept_button was already found.
  missingId: {
    id = R.id.accept_button;
    Button acceptButton = ViewBindings.findChildViewById(rootView, id);
    if (acceptButton == null) {
      break missingId;
    }

    id = R.id.dialog_loader;
    View dialogLoader = ViewBindings.findChildViewById(rootView, id);
    if (dialogLoader == null) {
      break missingId;
    }
    IncludeLoaderBinding binding_dialogLoader = IncludeLoaderBinding.bind(dialogLoader);

    return new ConsentDialogBinding((FrameLayout) rootView, acceptButton, binding_dialogLoader);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static ConsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ConsentDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent with attachToRoot false lets the inflater build layout params from parent
  // without adding the view; the addView below then attaches it only when attachToParent is true.
  View root = inflater.inflate(R.layout.dialog_consent_agreement_update, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
