// Stand-in for the Truecaller Android SDK (not served here): why a profile was not shared.
package com.truecaller.android.sdk;

public class TrueError {
  private final int errorType;

  public TrueError(int errorType) {
    this.errorType = errorType;
  }

  public int getErrorType() {
    return errorType;
  }
}
