/*
 * Binds the passbook download dialog. The inflate overloads build dialog_wallet_passbook_download
 * and pass its root to bind, which checks the six children in order inside a labelled block,
 * recording each id first so that a failed lookup can be reported by resource name. The e-mail
 * entry area is an included layout: bind finds its root by id and wraps it in an
 * EditEmailDialogBinding, so callers reach its views through emailEditLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import app.binding.EditEmailDialogBinding;
import com.yamme1.R;

/**
 * Typed references to dialog_wallet_passbook_download: download or e-mail the passbook statement.
 */
public final class PassbookDownloadDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadModeButton;

  @NonNull
  public final TextView emailModeButton;

  /**
   * A nested binding, not a view; its root is the child found under email_edit_layout.
   */
  @NonNull
  public final EditEmailDialogBinding emailEditLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView cancelButton;

  private PassbookDownloadDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadModeButton, @NonNull TextView emailModeButton, @NonNull EditEmailDialogBinding emailEditLayout, @NonNull ProgressBar progressBar, @NonNull Button submitButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.downloadModeButton = downloadModeButton;
    this.emailModeButton = emailModeButton;
    this.emailEditLayout = emailEditLayout;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassbookDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassbookDownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; when attachToParent is true it must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_wallet_passbook_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassbookDownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_mode_button;
      TextView downloadModeButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadModeButton == null) {
        break missingId;
      }
      id = R.id.email_mode_button;
      TextView emailModeButton = ViewBindings.findChildViewById(rootView, id);
      if (emailModeButton == null) {
        break missingId;
      }
      id = R.id.email_edit_layout;
      // Found as a plain View first, so a null is caught here before it could be handed to the
      // nested bind.
      View emailEditLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emailEditLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure inside it surfaces ahead
      // of a missing progress bar, submit or cancel view.
      EditEmailDialogBinding emailEditLayout = EditEmailDialogBinding.bind(emailEditLayoutView);
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      // This is the last lookup; if it fails, id still holds cancel_button and the message names
      // it.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      return new PassbookDownloadDialogBinding((LinearLayout) rootView, downloadModeButton, emailModeButton, emailEditLayout, progressBar, submitButton, cancelButton);
    }
    // Reached only through a break; id then holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
