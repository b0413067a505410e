/*
 * Binds a layout_transaction_status view to its eight child views. inflate builds the tree and
 * passes it to bind, which looks each child up in a fixed order inside a labelled block. The first
 * miss breaks out to a single throw that names that id, and only a full set reaches the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to layout_transaction_status: a payment's status sheet.
 */
public final class TransactionStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView transactionIdText;

  @NonNull
  public final Button supportButton;

  @NonNull
  public final Button passbookButton;

  private TransactionStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusIcon, @NonNull TextView statusTitle, @NonNull TextView amountText, @NonNull TextView dateText, @NonNull TextView messageText, @NonNull TextView transactionIdText, @NonNull Button supportButton, @NonNull Button passbookButton) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusTitle = statusTitle;
    this.amountText = amountText;
    this.dateText = dateText;
    this.messageText = messageText;
    this.transactionIdText = transactionIdText;
    this.supportButton = supportButton;
    this.passbookButton = passbookButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach; the root then gets no layout params
   * derived from a parent.
   */
  @NonNull
  public static TransactionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root for bind. The
    // manual addView then attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_transaction_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionStatusBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on leaving the block it names the view that was not
    // found.
    int id;
    // Checks run in the order below and stop at the first null. With status_icon present but
    // status_title missing, the break happens with id set to R.id.status_title, and no later
    // lookups run.
    missingId: {
      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.transaction_id_text;
      TextView transactionIdText = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdText == null) {
        break missingId;
      }
      id = R.id.support_button;
      Button supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }
      id = R.id.passbook_button;
      Button passbookButton = ViewBindings.findChildViewById(rootView, id);
      if (passbookButton == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new TransactionStatusBinding((LinearLayout) rootView, statusIcon, statusTitle, amountText, dateText, messageText, transactionIdText, supportButton, passbookButton);
    }
    // Only reached through a break, so getResourceName turns the last id tried into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
