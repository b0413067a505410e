/*
 * Gives typed access to the scanner screen's views. Both inflate overloads end in bind, which
 * looks up the four views first and only then builds the binding, so a failed lookup leaves no
 * half-filled object. The loader include is wrapped in its own binding.
 */
package databinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.binding.IncludeLoaderBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.yamme1.R;

/**
 * Typed references to the fragment_device_code_scanner layout: the camera scanner, its torch button, the error text and the loader.
 */
public final class FragmentDeviceCodeScannerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final IncludeLoaderBinding loader;

  private FragmentDeviceCodeScannerBinding(@NonNull FrameLayout rootView, @NonNull DecoratedBarcodeView barcodeView, @NonNull ImageView flashButton, @NonNull TextView errorTv, @NonNull IncludeLoaderBinding loader) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.flashButton = flashButton;
    this.errorTv = errorTv;
    this.loader = loader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FragmentDeviceCodeScannerBinding bind(@NonNull View rootView) {
    View barcodeViewView = find(rootView, R.id.barcode_view);
    View flashButtonView = find(rootView, R.id.flash_button);
    View errorTvView = find(rootView, R.id.error_tv);
    View loaderView = find(rootView, R.id.loader);
    // Each cast requires the layout to declare the matching class, or a ClassCastException is
    // thrown here. For example, barcode_view must be a DecoratedBarcodeView and the root must be a
    // FrameLayout.
    return new FragmentDeviceCodeScannerBinding((FrameLayout) rootView, (DecoratedBarcodeView) barcodeViewView, (ImageView) flashButtonView, (TextView) errorTvView, IncludeLoaderBinding.bind(loaderView));
  }

  @NonNull
  public static FragmentDeviceCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceCodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so parent only supplies layout params. addView then attaches
    // the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
