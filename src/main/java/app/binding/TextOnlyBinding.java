/*
 * Wraps a layout whose root is a single AppCompatTextView; bind casts the given view and keeps it
 * as the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class TextOnlyBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private TextOnlyBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // An explicit null guard makes a null view fail at once, with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatTextView throws ClassCastException here.
    return new TextOnlyBinding((AppCompatTextView) rootView);
  }
}
