// Stand-in for androidx.databinding:databinding-common (not served here): an observable value.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
  private T value;

  public ObservableField() {}

  public ObservableField(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  /** Stores the value and tells the callbacks, when it differs from the one held. */
  public void set(T value) {
    if (value == this.value || (value != null && value.equals(this.value))) {
      return;
    }
    this.value = value;
    notifyChange();
  }
}
