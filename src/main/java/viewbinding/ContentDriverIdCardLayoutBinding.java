/*
 * Holds typed references to the driver ID card's views, resolved from an already inflated view.
 * bind looks up each view by id through RequiredViews.find, in a fixed order. It then casts the
 * root to LinearLayout and each found view to TextView and passes them to the private constructor.
 * Bind is therefore the only way to build one, and every field comes from a lookup.
 */
package viewbinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to the driver ID card: name, phone, licence, vehicle, and the change-vehicle and edit actions.
 */
public final class ContentDriverIdCardLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idCardName;

  @NonNull
  public final TextView idCardPhone;

  @NonNull
  public final TextView idCardLicense;

  @NonNull
  public final TextView idCardVehicle;

  @NonNull
  public final TextView idCardChangeVehicle;

  @NonNull
  public final TextView idCardEdit;

  /**
   * The constructor only stores the views it is given; all lookups and casts happen in bind.
   */
  private ContentDriverIdCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView idCardName, @NonNull TextView idCardPhone, @NonNull TextView idCardLicense, @NonNull TextView idCardVehicle, @NonNull TextView idCardChangeVehicle, @NonNull TextView idCardEdit) {
    this.rootView = rootView;
    this.idCardName = idCardName;
    this.idCardPhone = idCardPhone;
    this.idCardLicense = idCardLicense;
    this.idCardVehicle = idCardVehicle;
    this.idCardChangeVehicle = idCardChangeVehicle;
    this.idCardEdit = idCardEdit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static ContentDriverIdCardLayoutBinding bind(@NonNull View rootView) {
    // Each find searches below the given root. ContentDriversBinding passes the card's own view
    // found under content_driver_id_card_layout, so these ids are matched only inside the card.
    View idCardNameView = find(rootView, R.id.id_card_name);
    View idCardPhoneView = find(rootView, R.id.id_card_phone);
    View idCardLicenseView = find(rootView, R.id.id_card_license);
    View idCardVehicleView = find(rootView, R.id.id_card_vehicle);
    View idCardChangeVehicleView = find(rootView, R.id.id_card_change_vehicle);
    View idCardEditView = find(rootView, R.id.id_card_edit);
    // A ClassCastException is thrown if the root is not a LinearLayout or any found view is not a
    // TextView.
    return new ContentDriverIdCardLayoutBinding((LinearLayout) rootView, (TextView) idCardNameView, (TextView) idCardPhoneView, (TextView) idCardLicenseView, (TextView) idCardVehicleView, (TextView) idCardChangeVehicleView, (TextView) idCardEditView);
  }
}
