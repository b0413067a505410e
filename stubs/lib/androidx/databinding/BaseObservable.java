// Stand-in for androidx.databinding:databinding-common (not served here): keeps the callbacks of an
// Observable and calls each one on a change.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class BaseObservable implements Observable {
  private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

  @Override
  public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    callbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    callbacks.remove(callback);
  }

  public void notifyChange() {
    for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) {
      callback.onPropertyChanged(this, 0);
    }
  }
}
