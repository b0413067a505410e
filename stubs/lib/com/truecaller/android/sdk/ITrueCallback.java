// Stand-in for the Truecaller Android SDK (not served here): the callback that gets the result.
package com.truecaller.android.sdk;

public interface ITrueCallback {
  void onSuccessProfileShared(TrueProfile profile);

  void onFailureProfileShared(TrueError error);

  void onVerificationRequired(TrueError error);
}
