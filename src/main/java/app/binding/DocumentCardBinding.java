/*
 * Wraps one document card. inflate builds item_document_card_list, optionally adds it to a parent
 * and calls bind. bind fetches the eight child views through RequiredViews.find, casts the text
 * ones to TextView and the root to ConstraintLayout, and passes them to the private constructor.
 * The constructor only stores the references.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yamme1.R;

/**
 * Typed references to a document's card (item_document_card_list): its type, entity name and
 * phone, expiry badge, added-on date, and the reminder's date and action beside their anchor.
 */
public final class DocumentCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView documentTypeTv;

  @NonNull
  public final TextView detailsNameTv;

  @NonNull
  public final TextView detailsNumberTv;

  @NonNull
  public final TextView expiryDateTv;

  @NonNull
  public final TextView addedOnTv;

  @NonNull
  public final TextView reminderDateTv;

  @NonNull
  public final TextView reminderActionTv;

  @NonNull
  public final View reminderAnchor;

  private DocumentCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView documentTypeTv,
      @NonNull TextView detailsNameTv, @NonNull TextView detailsNumberTv,
      @NonNull TextView expiryDateTv, @NonNull TextView addedOnTv,
      @NonNull TextView reminderDateTv, @NonNull TextView reminderActionTv,
      @NonNull View reminderAnchor) {
    this.rootView = rootView;
    this.documentTypeTv = documentTypeTv;
    this.detailsNameTv = detailsNameTv;
    this.detailsNumberTv = detailsNumberTv;
    this.expiryDateTv = expiryDateTv;
    this.addedOnTv = addedOnTv;
    this.reminderDateTv = reminderDateTv;
    this.reminderActionTv = reminderActionTv;
    this.reminderAnchor = reminderAnchor;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; the addView below attaches only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_document_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static DocumentCardBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments left to right, so the lookups run in the order listed, from
    // document_type_tv to reminder_anchor. An exception from any lookup ends the call before the
    // later ones run. Only reminder_anchor keeps its plain View type; in the other seven places a
    // view of another class raises ClassCastException.
    return new DocumentCardBinding((ConstraintLayout) rootView,
        (TextView) find(rootView, R.id.document_type_tv),
        (TextView) find(rootView, R.id.details_name_tv),
        (TextView) find(rootView, R.id.details_number_tv),
        (TextView) find(rootView, R.id.expiry_date_tv),
        (TextView) find(rootView, R.id.added_on_tv),
        (TextView) find(rootView, R.id.reminder_date_tv),
        (TextView) find(rootView, R.id.reminder_action_tv),
        find(rootView, R.id.reminder_anchor));
  }
}
