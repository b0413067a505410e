/*
 * Binds an item_title view to its title text view; inflate passes parent and the attach flag
 * straight to the inflater and binds whatever view it returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to item_title: a section heading of a list. */
public final class TitleItemBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView title;

  private TitleItemBinding(@NonNull View rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(R.layout.item_title, parent, attachToParent));
  }

  @NonNull
  public static TitleItemBinding bind(@NonNull View rootView) {
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    // The message names only the layout, not the missing id; findChildViewById searches below
    // rootView, never rootView itself.
    if (title == null) {
      throw new NullPointerException("Missing required view in item_title");
    }
    return new TitleItemBinding(rootView, title);
  }
}
