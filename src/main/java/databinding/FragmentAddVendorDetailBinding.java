/*
 * Holds typed references to the add-vendor form: the name field, the phone number widget, the add
 * button and a progress loader. inflate builds the tree with no parent, and the constructor looks
 * each view up by id. The phone and loader includes are wrapped in their own binding classes.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import app.binding.PhoneNumberWidgetBinding;
import app.binding.ProgressLoaderBinding;
import com.ixlevio.R;

/**
 * Typed references to fragment_add_vendor_detail: the add-vendor form.
 */
public final class FragmentAddVendorDetailBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final EditText vendorName;
  @NonNull public final PhoneNumberWidgetBinding phoneNumber;
  @NonNull public final Button addVendorButton;
  @NonNull public final ProgressLoaderBinding progressView;

  private FragmentAddVendorDetailBinding(@NonNull FrameLayout root) {
    rootView = root;
    vendorName = root.findViewById(R.id.vendor_name);
    phoneNumber = PhoneNumberWidgetBinding.bind(root.findViewById(R.id.phone_number));
    addVendorButton = root.findViewById(R.id.add_vendor_button);
    progressView = ProgressLoaderBinding.bind(root.findViewById(R.id.progress_view));
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no parent layout params; the cast needs the
    // layout's root to be a FrameLayout.
    return new FragmentAddVendorDetailBinding((FrameLayout) inflater.inflate(R.layout.fragment_add_vendor_detail, null, false));
  }
}
