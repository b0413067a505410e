// Stand-in for androidx.databinding:databinding-common (not served here): an observable boolean.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
  private boolean value;

  public ObservableBoolean() {}

  public ObservableBoolean(boolean value) {
    this.value = value;
  }

  public boolean get() {
    return value;
  }

  /** Stores the value and tells the callbacks, when it differs from the one held. */
  public void set(boolean value) {
    if (value != this.value) {
      this.value = value;
      notifyChange();
    }
  }
}
