/*
 * Wraps the empty-result message layout: bind checks that the message text exists, then keeps it
 * together with the root, which must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the layout_no_search_result layout (the message a list shows when nothing matches). */
public final class NoSearchResultBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  private NoSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSearchResultBinding bind(@NonNull View rootView) {
    // A null here means the given view has no descendant with id message_text; the exception below
    // turns that into an immediate failure, so callers never receive a binding with a null field.
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: message_text");
    }
    return new NoSearchResultBinding((LinearLayout) rootView, messageText);
  }
}
