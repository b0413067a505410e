/*
 * Binds a CoordinatorLayout screen holding a WebView, a loading indicator, a linear layout and an
 * included driver-verification layout wrapped in its own binding. inflate builds
 * R.layout.web_view_driver_scrap and calls bind. bind looks up four children in order and throws
 * on the first missing one. The root is exposed both through getRoot and through the
 * coordinatorLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.yamme1.R;

/**
 * @noinspection ALL
 */
public final class WebViewDriverScrapBinding {
  private final CoordinatorLayout rootView;

  public final LinearLayout afterScrapView;

  public final DriverVerificationBinding driverVerificationLayout;

  /**
   * Same object as rootView. bind sets it from the root rather than by lookup, because the search
   * covers only descendants.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final LoadingIndicatorView progressBar;

  public final WebView webTnc;

  private WebViewDriverScrapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout afterScrapView,
      @NonNull DriverVerificationBinding driverVerificationLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LoadingIndicatorView progressBar,
      @NonNull WebView webTnc) {
    this.rootView = rootView;
    this.afterScrapView = afterScrapView;
    this.driverVerificationLayout = driverVerificationLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.webTnc = webTnc;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewDriverScrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewDriverScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned and attached only through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.web_view_driver_scrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewDriverScrapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.after_scrap_view;
      LinearLayout afterScrapView = ViewBindings.findChildViewById(rootView, id);
      if (afterScrapView == null) {
        break missingId;
      }

      id = R.id.driver_verification_layout;
      View driverVerificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverVerificationLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from DriverVerificationBinding.bind
      // escapes before progress_bar and web_tnc are checked and skips the missing-view message.
      DriverVerificationBinding binding_driverVerificationLayout = DriverVerificationBinding.bind(driverVerificationLayout);

      // The cast happens before the last two lookups, so a wrong root type throws
      // ClassCastException even if progress_bar or web_tnc is also missing.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_tnc;
      WebView webTnc = ViewBindings.findChildViewById(rootView, id);
      if (webTnc == null) {
        break missingId;
      }

      return new WebViewDriverScrapBinding((CoordinatorLayout) rootView, afterScrapView,
          binding_driverVerificationLayout, coordinatorLayout, progressBar, webTnc);
    }
    // Reached only by a break, with id holding the first absent ID, for example one ending in
    // id/web_tnc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
