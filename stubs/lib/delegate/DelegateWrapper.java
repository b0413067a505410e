// Stand-in for the library that wraps an activity's AppCompatDelegate (which one the code does not
// tell; it is not to be had here): the activity keeps its own delegate, so it works as AppCompat's.
package delegate;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

public final class DelegateWrapper {
  private DelegateWrapper() {}

  public static AppCompatDelegate wrap(Activity activity, AppCompatDelegate delegate) {
    return delegate;
  }
}
