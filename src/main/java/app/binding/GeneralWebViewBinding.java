/*
 * Holds the loading bar and WebView of general_web_view. The constructor looks up
 * general_web_progress_bar and web_view inside the root once. inflate creates that root with no
 * parent and casts it to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** general_web_view: the in-app browser's page and its loading bar. */
public final class GeneralWebViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ProgressBar generalWebProgressBar;
  @NonNull public final WebView webView;

  private GeneralWebViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    generalWebProgressBar = ViewBindings.findChildViewById(rootView, R.id.general_web_progress_bar);
    webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params and the
    // view is not attached. The caller adds getRoot to its own container.
    return new GeneralWebViewBinding((LinearLayout) inflater.inflate(R.layout.general_web_view, null, false));
  }
}
