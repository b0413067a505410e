/*
 * Binds item_select_category for a selectable row. inflate builds the row, and bind fetches its
 * four children, checking them together before the private constructor. The constructor stores the
 * single selection_button view in two fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the item_select_category layout (a row of a pick list: a check mark, a
 * title and a separator). The check mark is one view, read as checkBox or as selectionButton.
 */
public final class ItemRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final CompoundButton selectionButton;

  @NonNull
  public final CompoundButton checkBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final View separator;

  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull CompoundButton selectionButton, @NonNull TextView title, @NonNull View separator) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.selectionButton = selectionButton;
    this.checkBox = selectionButton;
    this.title = title;
    this.separator = separator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // All four lookups run before any check. The selection view may be any CompoundButton
    // subclass, such as a CheckBox or a RadioButton.
    LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, R.id.item_layout);
    CompoundButton selectionButton = ViewBindings.findChildViewById(rootView, R.id.selection_button);
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
    // One combined check, so the message does not say which of the four ids was missing, unlike
    // the bindings here that name the id.
    if (itemLayout == null || selectionButton == null || title == null || separator == null) {
      throw new NullPointerException("Missing required view in item_select_category");
    }
    // The root must be a LinearLayout; any other class throws ClassCastException here.
    return new ItemRowBinding((LinearLayout) rootView, itemLayout, selectionButton, title, separator);
  }
}
