// Stand-in for the Truecaller Android SDK (com.truecaller.android:truecaller-sdk, not served by the
// registries reached here): the profile a user shares from the Truecaller app.
package com.truecaller.android.sdk;

public class TrueProfile {
  public final String phoneNumber;
  public final String countryCode;
  public final String firstName;
  public final String lastName;

  public TrueProfile(String phoneNumber, String countryCode, String firstName, String lastName) {
    this.phoneNumber = phoneNumber;
    this.countryCode = countryCode;
    this.firstName = firstName;
    this.lastName = lastName;
  }
}
