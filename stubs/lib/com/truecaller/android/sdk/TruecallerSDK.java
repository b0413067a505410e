// Stand-in for the Truecaller Android SDK (com.truecaller.android.sdk, not served here). The real
// SDK opens the Truecaller app and gets the user's profile back in onActivityResult; here the
// result intent itself carries the profile (extras phone_number, country_code, first_name,
// last_name), and the callback given to init receives it.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

public final class TruecallerSDK {
  /** The user closed the Truecaller sheet without sharing. */
  public static final int ERROR_TYPE_USER_DENIED = 2;

  private static TruecallerSDK instance;
  private final ITrueCallback callback;

  private TruecallerSDK(ITrueCallback callback) {
    this.callback = callback;
  }

  public static void init(ITrueCallback callback) {
    instance = new TruecallerSDK(callback);
  }

  public static TruecallerSDK getInstance() {
    if (instance == null) {
      throw new IllegalStateException("TruecallerSDK is not initialised");
    }
    return instance;
  }

  public static void clear() {
    instance = null;
  }

  /** Hands the Truecaller app's reply to the callback: the shared profile, or a refusal. */
  public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("phone_number") != null) {
      callback.onSuccessProfileShared(new TrueProfile(data.getStringExtra("phone_number"),
          data.getStringExtra("country_code"), data.getStringExtra("first_name"),
          data.getStringExtra("last_name")));
    } else {
      callback.onFailureProfileShared(new TrueError(ERROR_TYPE_USER_DENIED));
    }
    return true;
  }
}
