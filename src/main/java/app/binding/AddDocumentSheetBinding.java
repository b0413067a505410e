/*
 * Holds typed references to the four views of the add-document sheet layout, so callers need no
 * lookups of their own. Either inflate overload creates the layout and passes its root to bind.
 * bind can also be called alone on a view that was inflated elsewhere. bind finds each child by ID
 * and builds the immutable holder. Once it returns, every field is set and final, so callers can
 * use the views without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.ixlevio.common.newWidgets.LocoPrimaryStickyButtonView;
import com.ixlevio.common.widget.LocoFloatingActionButton;
import com.yamme1.R;

public final class AddDocumentSheetBinding {
@NonNull
private final CoordinatorLayout rootView;

/**
 * The list inside the sheet; nothing in this class sets an adapter or layout manager on it.
 */
@NonNull
public final RecyclerView addDocumentRv;

@NonNull
public final LocoPrimaryStickyButtonView addDocumentStickyButton;

@NonNull
public final LocoFloatingActionButton addFab;

@NonNull
public final CircularRevealFrameLayout sheet;

private AddDocumentSheetBinding(@NonNull CoordinatorLayout rootView,
    @NonNull RecyclerView addDocumentRv,
    @NonNull LocoPrimaryStickyButtonView addDocumentStickyButton,
    @NonNull LocoFloatingActionButton addFab, @NonNull CircularRevealFrameLayout sheet) {
  this.rootView = rootView;
  this.addDocumentRv = addDocumentRv;
  this.addDocumentStickyButton = addDocumentStickyButton;
  this.addFab = addFab;
  this.sheet = sheet;
}

@NonNull
public CoordinatorLayout getRoot() {
  return rootView;
}

@NonNull
public static AddDocumentSheetBinding bind(@NonNull View rootView) {
  int id;
  // The labeled block lets any failed lookup jump straight to the error path while id still holds
  // the ID that was not found. For example, if add_fab is absent, id equals R.id.add_fab when the
  // break runs and the message names that resource.
  missingId: {
    id = R.id.add_document_rv;
    RecyclerView addDocumentRv = ViewBindings.findChildViewById(rootView, id);
    if (addDocumentRv == null) {
      break missingId;
    }

    id = R.id.add_document_sticky_button;
    LocoPrimaryStickyButtonView addDocumentStickyButton = ViewBindings.findChildViewById(rootView, id);
    if (addDocumentStickyButton == null) {
      break missingId;
    }

    id = R.id.add_fab;
    LocoFloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
    if (addFab == null) {
      break missingId;
    }

    id = R.id.sheet;
    CircularRevealFrameLayout sheet = ViewBindings.findChildViewById(rootView, id);
    if (sheet == null) {
      break missingId;
    }

    // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
    // ClassCastException instead of the missing-view exception.
    return new AddDocumentSheetBinding((CoordinatorLayout) rootView, addDocumentRv,
        addDocumentStickyButton, addFab, sheet);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static AddDocumentSheetBinding inflate(@NonNull LayoutInflater inflater) {
  // Convenience form with no parent, so the root gets no parent-derived layout parameters and
  // stays unattached.
  return inflate(inflater, null, false);
}

@NonNull
public static AddDocumentSheetBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false stops the inflater from attaching the view itself, so attachment happens at most
  // once, below. The parent is still passed so the root's layout parameters can be generated from
  // it.
  View root = inflater.inflate(R.layout.fragment_add_document_sheet, parent, false);
  if (attachToParent) {
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    parent.addView(root);
  }
  return bind(root);
}
}
