/*
 * Binds item_spinner_layout, a ConstraintLayout that holds a field title, a CardView framing the
 * spinner and a text view for the selected value. Callers either inflate the layout through one of
 * two overloads or bind an existing view. Every path ends in bind, which confirms all three
 * children exist before the binding is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and non-null once bind returns.
 */
public final class SpinnerItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fieldTitleTv;

  @NonNull
  public final CardView spinnerCv;

  @NonNull
  public final AppCompatTextView spinnerSelectedTv;

  private SpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fieldTitleTv, @NonNull CardView spinnerCv,
      @NonNull AppCompatTextView spinnerSelectedTv) {
    this.rootView = rootView;
    this.fieldTitleTv = fieldTitleTv;
    this.spinnerCv = spinnerCv;
    this.spinnerSelectedTv = spinnerSelectedTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflated root, not the parent, comes back; a non-null parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_spinner_layout, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.field_title_tv;
      AppCompatTextView fieldTitleTv =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldTitleTv == null) {
        break missingId;
      }

      id = R.id.spinner_cv;
      CardView spinnerCv = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerCv == null) {
        break missingId;
      }

      id = R.id.spinner_selected_tv;
      // Checked last, so when several children are absent the error names field_title_tv or
      // spinner_cv first.
      AppCompatTextView spinnerSelectedTv =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelectedTv == null) {
        break missingId;
      }

      return new SpinnerItemBinding((ConstraintLayout) rootView, fieldTitleTv, spinnerCv,
          spinnerSelectedTv);
    }
    // The message names the first ID, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
