/*
 * Holds typed references to the KYC form's views. The private constructor looks each one up from a
 * single root through RequiredViews.find. The only way to get an instance is inflate, which
 * inflates activity_kyc without a parent, so the caller must attach getRoot() itself. Each lookup
 * is cast to its field's type, so an id that names a different widget class makes construction
 * throw a ClassCastException.
 */
package binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import app.binding.IncludeLoaderBinding;
import com.ixlevio.common.widget.LocoSpinner;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.yamme1.R;

/** Typed references to the KYC form: its fields, state list, document photos, consent, submit button and loaders. */
public final class ActivityKycBinding {
  /**
   * The inflated activity_kyc root; getRoot() returns it, and every lookup searches below it.
   */
  @NonNull
  private final View rootView;

  /**
   * Each form field comes as a pair: the outer LocoTextInputLayout, which can show the field's
   * error, and the inner LocoTextInputEditText that holds the typed text.
   */
  @NonNull
  public final LocoTextInputLayout kycFirstNameEt;

  @NonNull
  public final LocoTextInputEditText kycFirstNameText;

  @NonNull
  public final LocoTextInputLayout kycLastNameEt;

  @NonNull
  public final LocoTextInputEditText kycLastNameText;

  @NonNull
  public final LocoTextInputLayout kycPanNumberEt;

  @NonNull
  public final LocoTextInputEditText kycPanNumberText;

  @NonNull
  public final LocoTextInputLayout kycEmailIdEt;

  @NonNull
  public final LocoTextInputEditText kycEmailIdText;

  @NonNull
  public final LocoTextInputLayout kycAdhaarNumberEt;

  @NonNull
  public final LocoTextInputEditText kycAdhaarNumberText;

  @NonNull
  public final LocoTextInputLayout kycAddressLine1Et;

  @NonNull
  public final LocoTextInputEditText kycAddressLine1Text;

  @NonNull
  public final LocoTextInputLayout kycAddressLine2Et;

  @NonNull
  public final LocoTextInputEditText kycAddressLine2Text;

  @NonNull
  public final LocoTextInputLayout kycPinCodeEt;

  @NonNull
  public final LocoTextInputEditText kycPinCodeText;

  @NonNull
  public final LocoTextInputLayout kycCityEt;

  @NonNull
  public final LocoTextInputEditText kycCityText;

  @NonNull
  public final TextView kycNoticeText;

  /**
   * The state comes from a spinner rather than a text field, so its error is shown in the separate
   * kycStateSpinnerError view.
   */
  @NonNull
  public final LocoSpinner kycStateSpinner;

  @NonNull
  public final TextView kycStateSpinnerError;

  /**
   * Each of the three document photos has its own error text, so each can be flagged on its own.
   */
  @NonNull
  public final TextView panImageFragError;

  @NonNull
  public final TextView aadharFrontImageFragError;

  @NonNull
  public final TextView aadharBackImageFragError;

  /**
   * These three texts sit beside the matching photo error views, one for each document photo.
   */
  @NonNull
  public final TextView panSample;

  @NonNull
  public final TextView aadharFrontSample;

  @NonNull
  public final TextView aadharBackSample;

  /**
   * Although it is named a checkbox, it is bound as a plain TextView, so only TextView methods are
   * available without a further cast.
   */
  @NonNull
  public final TextView kycCheckbox;

  @NonNull
  public final Button kycSubmit;

  @NonNull
  public final LinearLayout kycFieldLoaderLl;

  /**
   * Typed as a plain View, so any widget class under this id binds.
   */
  @NonNull
  public final View kycFormLayout;

  /**
   * The loader is an included layout, so it gets its own binding rather than a single view.
   */
  @NonNull
  public final IncludeLoaderBinding kycLoader;

  /**
   * Private, so instances come only from inflate.
   */
  private ActivityKycBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.kycFirstNameEt = (LocoTextInputLayout) find(rootView, R.id.kyc_first_name_et);
    this.kycFirstNameText = (LocoTextInputEditText) find(rootView, R.id.kyc_first_name_text);
    this.kycLastNameEt = (LocoTextInputLayout) find(rootView, R.id.kyc_last_name_et);
    this.kycLastNameText = (LocoTextInputEditText) find(rootView, R.id.kyc_last_name_text);
    this.kycPanNumberEt = (LocoTextInputLayout) find(rootView, R.id.kyc_pan_number_et);
    this.kycPanNumberText = (LocoTextInputEditText) find(rootView, R.id.kyc_pan_number_text);
    this.kycEmailIdEt = (LocoTextInputLayout) find(rootView, R.id.kyc_email_id_et);
    this.kycEmailIdText = (LocoTextInputEditText) find(rootView, R.id.kyc_email_id_text);
    this.kycAdhaarNumberEt = (LocoTextInputLayout) find(rootView, R.id.kyc_adhaar_number_et);
    this.kycAdhaarNumberText = (LocoTextInputEditText) find(rootView, R.id.kyc_adhaar_number_text);
    this.kycAddressLine1Et = (LocoTextInputLayout) find(rootView, R.id.kyc_address_line1_et);
    this.kycAddressLine1Text = (LocoTextInputEditText) find(rootView, R.id.kyc_address_line1_text);
    this.kycAddressLine2Et = (LocoTextInputLayout) find(rootView, R.id.kyc_address_line2_et);
    this.kycAddressLine2Text = (LocoTextInputEditText) find(rootView, R.id.kyc_address_line2_text);
    this.kycPinCodeEt = (LocoTextInputLayout) find(rootView, R.id.kyc_pin_code_et);
    this.kycPinCodeText = (LocoTextInputEditText) find(rootView, R.id.kyc_pin_code_text);
    this.kycCityEt = (LocoTextInputLayout) find(rootView, R.id.kyc_city_et);
    this.kycCityText = (LocoTextInputEditText) find(rootView, R.id.kyc_city_text);
    this.kycNoticeText = (TextView) find(rootView, R.id.kyc_notice_text);
    this.kycStateSpinner = (LocoSpinner) find(rootView, R.id.kyc_state_spinner);
    this.kycStateSpinnerError = (TextView) find(rootView, R.id.kyc_state_spinner_error);
    this.panImageFragError = (TextView) find(rootView, R.id.pan_image_frag_error);
    this.aadharFrontImageFragError = (TextView) find(rootView, R.id.aadhar_front_image_frag_error);
    this.aadharBackImageFragError = (TextView) find(rootView, R.id.aadhar_back_image_frag_error);
    this.panSample = (TextView) find(rootView, R.id.pan_sample);
    this.aadharFrontSample = (TextView) find(rootView, R.id.aadhar_front_sample);
    this.aadharBackSample = (TextView) find(rootView, R.id.aadhar_back_sample);
    this.kycCheckbox = (TextView) find(rootView, R.id.kyc_checkbox);
    this.kycSubmit = (Button) find(rootView, R.id.kyc_submit);
    this.kycFieldLoaderLl = (LinearLayout) find(rootView, R.id.kyc_field_loader_ll);
    // Casting to View changes nothing; the lookup only has to succeed.
    this.kycFormLayout = (View) find(rootView, R.id.kyc_form_layout);
    // find returns the included layout's root, which IncludeLoaderBinding.bind then searches for
    // the loader's own views.
    this.kycLoader = IncludeLoaderBinding.bind(find(rootView, R.id.kyc_loader));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container
    // until the caller attaches it.
    return new ActivityKycBinding(inflater.inflate(R.layout.activity_kyc, null, false));
  }

  /** The view under this id; throws naming it when the layout lacks it. */
}
