/*
 * Binds the item_pdf_attachment_view layout to a PDFView and a loading indicator under a
 * ConstraintLayout root. Unlike the other bindings, it resolves children through
 * ChildViewFinder.findChildViewById. Its only inflate form takes a parent and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.yamme1.R;

import views.ChildViewFinder;

/**
 * Constructed only through bind, after both views are found.
 */
public final class PdfAttachmentItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LoadingIndicatorView progressBar;

  private PdfAttachmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDFView pdfView, @NonNull LoadingIndicatorView progressBar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's root; attaching, if requested,
    // happens next.
    View root = inflater.inflate(R.layout.item_pdf_attachment_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfAttachmentItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.document_attachment_pdf_view;
      // A null result from ChildViewFinder counts as a missing view and breaks out with id set to
      // the PDF view's ID.
      PDFView pdfView = (PDFView) ChildViewFinder.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Checked second, so when both views are absent the error names
      // document_attachment_pdf_view.
      LoadingIndicatorView progressBar =
          (LoadingIndicatorView) ChildViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new PdfAttachmentItemBinding((ConstraintLayout) rootView, pdfView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
