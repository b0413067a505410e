/*
 * Gives the profile screen typed access to its rows and labels: user details, timezone, language,
 * KYC, password, support, help, icon choice, logout, version and a progress overlay. inflate
 * builds the layout with its parent's layout params and passes the root to bind. bind looks up
 * twenty-four views one by one and passes them with the root to the private constructor. It stops
 * at the first view not found and throws with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the fragment_profile layout's views; bind fills every field or throws.
 */
public final class ProfileBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final LinearLayout userDetails;

@NonNull
public final TextView tvUname;

@NonNull
public final TextView tvUsername;

@NonNull
public final TextView tvUserLoginId;

@NonNull
public final TextView tvMobileNumber;

@NonNull
public final TextView verifyStatus;

@NonNull
public final TextView tvSetAlert;

/**
 * Typed as plain View, so any view class with this id satisfies the lookup; kycLine below is the
 * same.
 */
@NonNull
public final View locoLine;

@NonNull
public final LinearLayout timezoneDetails;

@NonNull
public final TextView SetTimezone;

@NonNull
public final ImageView ivTimezoneArrow;

@NonNull
public final LinearLayout languageDetails;

@NonNull
public final ImageView ivLanguageIcon;

@NonNull
public final ImageView redDotLangauge;

@NonNull
public final View kycLine;

@NonNull
public final LinearLayout updateKycLayout;

@NonNull
public final TextView verifyStatusKyc;

@NonNull
public final LinearLayout changePasswordLayout;

@NonNull
public final LinearLayout supportDetails;

@NonNull
public final LinearLayout howToUseDetails;

@NonNull
public final LinearLayout selectIconLayout;

@NonNull
public final LinearLayout logoutLayout;

@NonNull
public final TextView tvVersion;

/**
 * A FrameLayout found by its own id, separate from the FrameLayout root passed to bind.
 */
@NonNull
public final FrameLayout progressLayout;

private ProfileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout userDetails, @NonNull TextView tvUname, @NonNull TextView tvUsername, @NonNull TextView tvUserLoginId, @NonNull TextView tvMobileNumber, @NonNull TextView verifyStatus, @NonNull TextView tvSetAlert, @NonNull View locoLine, @NonNull LinearLayout timezoneDetails, @NonNull TextView SetTimezone, @NonNull ImageView ivTimezoneArrow, @NonNull LinearLayout languageDetails, @NonNull ImageView ivLanguageIcon, @NonNull ImageView redDotLangauge, @NonNull View kycLine, @NonNull LinearLayout updateKycLayout, @NonNull TextView verifyStatusKyc, @NonNull LinearLayout changePasswordLayout, @NonNull LinearLayout supportDetails, @NonNull LinearLayout howToUseDetails, @NonNull LinearLayout selectIconLayout, @NonNull LinearLayout logoutLayout, @NonNull TextView tvVersion, @NonNull FrameLayout progressLayout) {
  this.rootView = rootView;
  this.userDetails = userDetails;
  this.tvUname = tvUname;
  this.tvUsername = tvUsername;
  this.tvUserLoginId = tvUserLoginId;
  this.tvMobileNumber = tvMobileNumber;
  this.verifyStatus = verifyStatus;
  this.tvSetAlert = tvSetAlert;
  this.locoLine = locoLine;
  this.timezoneDetails = timezoneDetails;
  this.SetTimezone = SetTimezone;
  this.ivTimezoneArrow = ivTimezoneArrow;
  this.languageDetails = languageDetails;
  this.ivLanguageIcon = ivLanguageIcon;
  this.redDotLangauge = redDotLangauge;
  this.kycLine = kycLine;
  this.updateKycLayout = updateKycLayout;
  this.verifyStatusKyc = verifyStatusKyc;
  this.changePasswordLayout = changePasswordLayout;
  this.supportDetails = supportDetails;
  this.howToUseDetails = howToUseDetails;
  this.selectIconLayout = selectIconLayout;
  this.logoutLayout = logoutLayout;
  this.tvVersion = tvVersion;
  this.progressLayout = progressLayout;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ProfileBinding bind(@NonNull View rootView) {
  // Declared outside the labeled block so its last value survives a break and reaches the message
  // below.
  int id;
  // Every step follows one pattern: store the id, search the root's descendants, break on null.
  // The steps run in the order shown, so when two views are missing only the earlier one is
  // reported, e.g. tv_uname before tv_username.
  missingId: {
    id = R.id.user_details;
    // findChildViewById returns null when the root is not a ViewGroup, so a bare-view root fails
    // at this first lookup with user_details named.
    LinearLayout userDetails = ViewBindings.findChildViewById(rootView, id);
    if (userDetails == null) {
      break missingId;
    }

    id = R.id.tv_uname;
    TextView tvUname = ViewBindings.findChildViewById(rootView, id);
    if (tvUname == null) {
      break missingId;
    }

    id = R.id.tv_username;
    TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
    if (tvUsername == null) {
      break missingId;
    }

    id = R.id.tv_user_login_id;
    TextView tvUserLoginId = ViewBindings.findChildViewById(rootView, id);
    if (tvUserLoginId == null) {
      break missingId;
    }

    id = R.id.tv_mobile_number;
    TextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvMobileNumber == null) {
      break missingId;
    }

    id = R.id.verify_status;
    TextView verifyStatus = ViewBindings.findChildViewById(rootView, id);
    if (verifyStatus == null) {
      break missingId;
    }

    id = R.id.tv_set_alert;
    TextView tvSetAlert = ViewBindings.findChildViewById(rootView, id);
    if (tvSetAlert == null) {
      break missingId;
    }

    id = R.id.loco_line;
    View locoLine = ViewBindings.findChildViewById(rootView, id);
    if (locoLine == null) {
      break missingId;
    }

    id = R.id.timezone_details;
    LinearLayout timezoneDetails = ViewBindings.findChildViewById(rootView, id);
    if (timezoneDetails == null) {
      break missingId;
    }

    // The field and the id keep the same capitalised spelling, so the lookup depends on the layout
    // using exactly this id.
    id = R.id.SetTimezone;
    TextView SetTimezone = ViewBindings.findChildViewById(rootView, id);
    if (SetTimezone == null) {
      break missingId;
    }

    id = R.id.iv_timezone_arrow;
    ImageView ivTimezoneArrow = ViewBindings.findChildViewById(rootView, id);
    if (ivTimezoneArrow == null) {
      break missingId;
    }

    id = R.id.language_details;
    LinearLayout languageDetails = ViewBindings.findChildViewById(rootView, id);
    if (languageDetails == null) {
      break missingId;
    }

    id = R.id.iv_language_icon;
    ImageView ivLanguageIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivLanguageIcon == null) {
      break missingId;
    }

    id = R.id.red_dot_langauge;
    ImageView redDotLangauge = ViewBindings.findChildViewById(rootView, id);
    if (redDotLangauge == null) {
      break missingId;
    }

    id = R.id.kyc_line;
    View kycLine = ViewBindings.findChildViewById(rootView, id);
    if (kycLine == null) {
      break missingId;
    }

    id = R.id.update_kyc_layout;
    LinearLayout updateKycLayout = ViewBindings.findChildViewById(rootView, id);
    if (updateKycLayout == null) {
      break missingId;
    }

    id = R.id.verify_status_kyc;
    TextView verifyStatusKyc = ViewBindings.findChildViewById(rootView, id);
    if (verifyStatusKyc == null) {
      break missingId;
    }

    id = R.id.change_password_layout;
    LinearLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
    if (changePasswordLayout == null) {
      break missingId;
    }

    id = R.id.support_details;
    LinearLayout supportDetails = ViewBindings.findChildViewById(rootView, id);
    if (supportDetails == null) {
      break missingId;
    }

    id = R.id.how_to_use_details;
    LinearLayout howToUseDetails = ViewBindings.findChildViewById(rootView, id);
    if (howToUseDetails == null) {
      break missingId;
    }

    id = R.id.select_icon_layout;
    LinearLayout selectIconLayout = ViewBindings.findChildViewById(rootView, id);
    if (selectIconLayout == null) {
      break missingId;
    }

    id = R.id.logout_layout;
    LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
    if (logoutLayout == null) {
      break missingId;
    }

    id = R.id.tv_version;
    TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
    if (tvVersion == null) {
      break missingId;
    }

    // Searched last, so a layout lacking every view still reports user_details, the first id
    // tried.
    id = R.id.progress_layout;
    FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
    if (progressLayout == null) {
      break missingId;
    }

    // Reached only when all twenty-four lookups succeeded; the root is cast, so bind throws
    // ClassCastException if given a root that is not a FrameLayout.
    return new ProfileBinding((FrameLayout) rootView, userDetails, tvUname, tvUsername, tvUserLoginId, tvMobileNumber, verifyStatus, tvSetAlert, locoLine, timezoneDetails, SetTimezone, ivTimezoneArrow, languageDetails, ivLanguageIcon, redDotLangauge, kycLine, updateKycLayout, verifyStatusKyc, changePasswordLayout, supportDetails, howToUseDetails, selectIconLayout, logoutLayout, tvVersion, progressLayout);
  }
  // getResourceName gives the package:type/entry form, e.g. <package>:id/tv_version when that view
  // is absent; an id unknown to these resources throws Resources.NotFoundException instead.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent, so the root's layout_ attributes have no container to produce params
  // from.
  return inflate(inflater, null, false);
}

@NonNull
public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so inflate returns the FrameLayout root that bind casts, not the parent;
  // the parent is still used to generate layout params.
  View root = inflater.inflate(R.layout.fragment_profile, parent, false);
  if (attachToParent) {
    // Requires a non-null parent whenever attachToParent is true.
    parent.addView(root);
  }
  // The view is attached before bind runs, so a missing required view throws with the root already
  // inside the parent.
  return bind(root);
}
}
