/*
 * Inflates item_subscription_edit_text without a parent and resolves its input layout and edit
 * text through RequiredViews.find during construction, so a binding exists only once both lookups
 * have returned.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputLayout;
import com.yamme1.R;

/** Typed references to one text, number or time field of a subscription. */
public final class EditTextItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputLayoutTil;

  @NonNull
  public final EditText inputEt;

  private EditTextItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.inputLayoutTil = (TextInputLayout) find(rootView, R.id.input_layout_til);
    this.inputEt = (EditText) find(rootView, R.id.input_et);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere by this call; the cast needs a LinearLayout root.
    return new EditTextItemBinding((LinearLayout) inflater.inflate(R.layout.item_subscription_edit_text, null, false));
  }
}
