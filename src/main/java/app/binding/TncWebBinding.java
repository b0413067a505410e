/*
 * Typed holder for a CoordinatorLayout screen that shows a WebView with a loading indicator. bind
 * treats the root itself as the content layout and looks up the progress bar and the web view by
 * id. If either is missing, it throws with the name of the first missing id.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.yamme1.R;

public final class TncWebBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final WebView webView;

  private TncWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentLayout, @NonNull LoadingIndicatorView progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static TncWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentLayout is the same object as rootView, exposed under a public field. A root that is
      // not a CoordinatorLayout fails here with a ClassCastException before any lookup runs.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_tnc;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new TncWebBinding((CoordinatorLayout) rootView, contentLayout, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
