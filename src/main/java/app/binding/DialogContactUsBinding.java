/*
 * Wraps the contact-us dialog. inflate builds the layout with no parent, casts its root to
 * FrameLayout and hands it to the constructor, which looks up the card, title, close control,
 * share text and e-mail button itself. There is no bind method, so inflate is the only way to
 * obtain one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** dialog_contact_us: the support phone and e-mail card. */
public final class DialogContactUsBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final View dialogCardLayout;
  @NonNull public final TextView titleText;
  @NonNull public final View closeButton;
  @NonNull public final TextView shareText;
  @NonNull public final TextView emailButton;

  private DialogContactUsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    dialogCardLayout = ViewBindings.findChildViewById(rootView, R.id.dialog_card_layout);
    titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
    shareText = ViewBindings.findChildViewById(rootView, R.id.share_text);
    emailButton = ViewBindings.findChildViewById(rootView, R.id.email_button);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no layout params from a container
    // here.
    View root = inflater.inflate(R.layout.dialog_contact_us, null, false);
    return new DialogContactUsBinding((FrameLayout) root);
  }
}
