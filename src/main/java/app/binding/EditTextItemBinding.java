package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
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

  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return new EditTextItemBinding((LinearLayout) inflater.inflate(R.layout.item_subscription_edit_text, null, false));
  }
}
