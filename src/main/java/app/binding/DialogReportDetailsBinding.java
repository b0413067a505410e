/*
 * Binds the dialog_report_details layout, whose ConstraintLayout root holds seven required
 * children, including a RecyclerView and an inner ConstraintLayout. inflate builds the view from
 * the resource, optionally attaches it, and hands the root to bind. bind checks the children in a
 * fixed order and builds the binding only when all are found; otherwise it throws with the name of
 * the first missing ID. Every field is final and set once, so the binding is a fixed set of view
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.common.newWidgets.LocoPrimaryStickyButtonView;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

/**
 * Created only through bind, so each public field refers to a view found under the root.
 */
public final class DialogReportDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocoTextView descriptionTv;

  @NonNull
  public final LocoPrimaryStickyButtonView generateBtn;

  @NonNull
  public final LocoTextView listHeaderTv;

  @NonNull
  public final LinearLayoutCompat loaderLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LocoTextView titleTv;

  /**
   * A nested ConstraintLayout found by ID under the root, a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout viewContainerOne;

  private DialogReportDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocoTextView descriptionTv, @NonNull LocoPrimaryStickyButtonView generateBtn,
      @NonNull LocoTextView listHeaderTv, @NonNull LinearLayoutCompat loaderLayout,
      @NonNull RecyclerView recyclerView, @NonNull LocoTextView titleTv,
      @NonNull ConstraintLayout viewContainerOne) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.generateBtn = generateBtn;
    this.listHeaderTv = listHeaderTv;
    this.loaderLayout = loaderLayout;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
    this.viewContainerOne = viewContainerOne;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for that parent
    // type without adding the view yet.
    View root = inflater.inflate(R.layout.dialog_report_details, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The lookup order decides which ID is reported when several children are absent:
    // description_tv is checked first and view_container_one last.
    missingId: {
      id = R.id.description_tv;
      LocoTextView descriptionTv = (LocoTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.generate_btn;
      LocoPrimaryStickyButtonView generateBtn =
          (LocoPrimaryStickyButtonView) ViewBindings.findChildViewById(rootView, id);
      if (generateBtn == null) {
        break missingId;
      }

      id = R.id.list_header_tv;
      LocoTextView listHeaderTv = (LocoTextView) ViewBindings.findChildViewById(rootView, id);
      if (listHeaderTv == null) {
        break missingId;
      }

      id = R.id.loader_layout;
      LinearLayoutCompat loaderLayout =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The RecyclerView is returned as found; bind sets no adapter or layout manager on it.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      LocoTextView titleTv = (LocoTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.view_container_one;
      ConstraintLayout viewContainerOne =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContainerOne == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast fails.
      return new DialogReportDetailsBinding((ConstraintLayout) rootView, descriptionTv,
          generateBtn, listHeaderTv, loaderLayout, recyclerView, titleTv, viewContainerOne);
    }
    // For example, if only loader_layout is missing, the checks stop there and its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
