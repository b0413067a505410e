/*
 * Typed holder for a transaction detail card whose root is a LocoConstraintLayoutCard. It exposes
 * label/value text pairs for amount, attachment, payment mode, payment time and transaction id,
 * along with a payment title, two Groups and an inner container. Callers pass an already inflated
 * view to bind. bind looks up every child by id in field order and throws, naming the first id not
 * found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoConstraintLayoutCard;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.yamme1.R;

public final class TransactionDetailBinding {
  /**
   * Kept private; detailCard holds the same instance for outside callers.
   */
  @NonNull
  private final LocoConstraintLayoutCard rootView;

  @NonNull
  public final LocoTextView amountLabel;

  @NonNull
  public final LocoTextView amountValue;

  @NonNull
  public final LocoTextView attachmentLabel;

  @NonNull
  public final LocoBrandColorTextView attachmentValue;

  @NonNull
  public final Group attachmentGroup;

  /**
   * Same object as the private root, set from a cast in bind rather than from a lookup.
   */
  @NonNull
  public final LocoConstraintLayoutCard detailCard;

  @NonNull
  public final LocoTextView paymentTitle;

  @NonNull
  public final LocoTextView paymentModeLabel;

  @NonNull
  public final LocoTextView paymentModeValue;

  @NonNull
  public final LocoTextView paymentTimeLabel;

  @NonNull
  public final LocoTextView paymentTimeValue;

  @NonNull
  public final Group paymentGroup;

  @NonNull
  public final LocoTextView transactionIdLabel;

  @NonNull
  public final LocoTextView transactionIdValue;

  @NonNull
  public final ConstraintLayout viewContainer;

  private TransactionDetailBinding(@NonNull LocoConstraintLayoutCard rootView,
      @NonNull LocoTextView amountLabel, @NonNull LocoTextView amountValue,
      @NonNull LocoTextView attachmentLabel, @NonNull LocoBrandColorTextView attachmentValue,
      @NonNull Group attachmentGroup, @NonNull LocoConstraintLayoutCard detailCard,
      @NonNull LocoTextView paymentTitle, @NonNull LocoTextView paymentModeLabel,
      @NonNull LocoTextView paymentModeValue, @NonNull LocoTextView paymentTimeLabel,
      @NonNull LocoTextView paymentTimeValue, @NonNull Group paymentGroup,
      @NonNull LocoTextView transactionIdLabel, @NonNull LocoTextView transactionIdValue,
      @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.amountValue = amountValue;
    this.attachmentLabel = attachmentLabel;
    this.attachmentValue = attachmentValue;
    this.attachmentGroup = attachmentGroup;
    this.detailCard = detailCard;
    this.paymentTitle = paymentTitle;
    this.paymentModeLabel = paymentModeLabel;
    this.paymentModeValue = paymentModeValue;
    this.paymentTimeLabel = paymentTimeLabel;
    this.paymentTimeValue = paymentTimeValue;
    this.paymentGroup = paymentGroup;
    this.transactionIdLabel = transactionIdLabel;
    this.transactionIdValue = transactionIdValue;
    this.viewContainer = viewContainer;
  }

  /**
   * Every path either returns a new holder or throws, so the result is never null.
   */
  public static TransactionDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always carries the id of the lookup in progress; on a break it is the one that returned
    // null. Example: if payment_mode_value_tv is missing, the five amount and attachment lookups
    // succeed, as do payment_detail_title_tv and payment_mode_tv. id is then
    // R.id.payment_mode_value_tv when the block exits, and the six later ids are never searched.
    missingId: {
      id = R.id.amount_tv;
      LocoTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_value_tv;
      LocoTextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.attachment_tv;
      LocoTextView attachmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLabel == null) {
        break missingId;
      }

      id = R.id.attachment_value_tv;
      LocoBrandColorTextView attachmentValue = ViewBindings.findChildViewById(rootView, id);
      if (attachmentValue == null) {
        break missingId;
      }

      id = R.id.attachment_views_group;
      Group attachmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (attachmentGroup == null) {
        break missingId;
      }

      // The card is the root view itself, so it needs no id lookup and can never be reported as
      // missing. A root of another class throws ClassCastException here instead, after the
      // attachment lookups have already run.
      LocoConstraintLayoutCard detailCard = (LocoConstraintLayoutCard) rootView;

      id = R.id.payment_detail_title_tv;
      LocoTextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.payment_mode_tv;
      LocoTextView paymentModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeLabel == null) {
        break missingId;
      }

      id = R.id.payment_mode_value_tv;
      LocoTextView paymentModeValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeValue == null) {
        break missingId;
      }

      id = R.id.payment_time_tv;
      LocoTextView paymentTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentTimeLabel == null) {
        break missingId;
      }

      id = R.id.payment_time_value_tv;
      LocoTextView paymentTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentTimeValue == null) {
        break missingId;
      }

      id = R.id.payment_views_group;
      Group paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.transaction_id_tv;
      LocoTextView transactionIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdLabel == null) {
        break missingId;
      }

      id = R.id.transaction_id_value_tv;
      LocoTextView transactionIdValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdValue == null) {
        break missingId;
      }

      id = R.id.view_container;
      // view_container is searched among the root's children, so it is a separate view inside the
      // card; if it is missing, its name is the one reported.
      ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, so the private root and detailCard end up as
      // the same instance.
      return new TransactionDetailBinding((LocoConstraintLayoutCard) rootView, amountLabel,
          amountValue, attachmentLabel, attachmentValue, attachmentGroup, detailCard, paymentTitle,
          paymentModeLabel, paymentModeValue, paymentTimeLabel, paymentTimeValue, paymentGroup,
          transactionIdLabel, transactionIdValue, viewContainer);
    }
    // Reached only through a break, so id always holds an assigned value here. The message is the
    // fixed prefix followed by the resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
