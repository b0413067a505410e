/*
 * Holds the loco_email_edit_text_with_chips layout: an email container, a chip container, the
 * email EditText and a helper text view. Only the parent-taking inflate overload exists; it
 * inflates against the parent, optionally attaches the root and calls bind. bind looks up all four
 * views first and throws a single message naming the layout, not the ID, if any is absent. The
 * root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the loco_email_edit_text_with_chips layout (email chips, the entry and a helper line). */
public final class LocoEmailEditTextWithChipsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final LinearLayout chipContainer;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView helperTv;

  private LocoEmailEditTextWithChipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emailContainer, @NonNull LinearLayout chipContainer,
      @NonNull EditText emailEt, @NonNull TextView helperTv) {
    this.rootView = rootView;
    this.emailContainer = emailContainer;
    this.chipContainer = chipContainer;
    this.emailEt = emailEt;
    this.helperTv = helperTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocoEmailEditTextWithChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; false leaves the root detached but with the
    // parent's layout params.
    View root = inflater.inflate(R.layout.loco_email_edit_text_with_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocoEmailEditTextWithChipsBinding bind(@NonNull View rootView) {
    LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, R.id.email_container);
    LinearLayout chipContainer = ViewBindings.findChildViewById(rootView, R.id.chip_container);
    EditText emailEt = ViewBindings.findChildViewById(rootView, R.id.email_et);
    TextView helperTv = ViewBindings.findChildViewById(rootView, R.id.helper_tv);
    // One combined null check. For example, with helper_tv absent the message is the same as for a
    // missing email_et.
    if (emailContainer == null || chipContainer == null || emailEt == null || helperTv == null) {
      throw new NullPointerException("Missing required view in loco_email_edit_text_with_chips");
    }
    return new LocoEmailEditTextWithChipsBinding((LinearLayout) rootView, emailContainer,
        chipContainer, emailEt, helperTv);
  }
}
