/*
 * Holds the four views of the loco_edit_text_with_drop_down layout: an input container, a
 * drop-down text view, the EditText and an error text view. The single inflate overload inflates
 * without a parent and passes the root to bind. bind looks up all four before checking any. If one
 * or more is missing, it throws one message for the whole layout instead of naming an ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the loco_edit_text_with_drop_down layout (a field with a drop-down label and an error line). */
public final class LocoEditTextWithDropDownBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView dropDownTv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final TextView errorTv;

  private LocoEditTextWithDropDownBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputContainer, @NonNull TextView dropDownTv, @NonNull EditText inputEt,
      @NonNull TextView errorTv) {
    this.rootView = rootView;
    this.inputContainer = inputContainer;
    this.dropDownTv = dropDownTv;
    this.inputEt = inputEt;
    this.errorTv = errorTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocoEditTextWithDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout params from the XML are not applied, and the
    // result is never attached; callers must add getRoot() to a container themselves.
    return bind(inflater.inflate(R.layout.loco_edit_text_with_drop_down, null, false));
  }

  @NonNull
  public static LocoEditTextWithDropDownBinding bind(@NonNull View rootView) {
    LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, R.id.input_container);
    TextView dropDownTv = ViewBindings.findChildViewById(rootView, R.id.drop_down_tv);
    EditText inputEt = ViewBindings.findChildViewById(rootView, R.id.input_et);
    TextView errorTv = ViewBindings.findChildViewById(rootView, R.id.error_tv);
    if (inputContainer == null || dropDownTv == null || inputEt == null || errorTv == null) {
      throw new NullPointerException("Missing required view in loco_edit_text_with_drop_down");
    }
    return new LocoEditTextWithDropDownBinding((LinearLayout) rootView, inputContainer, dropDownTv,
        inputEt, errorTv);
  }
}
