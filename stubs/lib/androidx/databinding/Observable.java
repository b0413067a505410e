// Stand-in for androidx.databinding:databinding-common (not served here): a value that tells its
// callbacks when it changes, so a binding can show the new value.
package androidx.databinding;

public interface Observable {
  void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

  void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

  abstract class OnPropertyChangedCallback {
    public abstract void onPropertyChanged(Observable sender, int propertyId);
  }
}
