/*
 * Holds the action and reapply buttons of layout_limit_actions. Here the lookups happen in the
 * constructor through require, which throws naming the first ID it cannot find. bind only calls
 * the constructor, and the root is kept as a plain View without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to layout_limit_actions: the limit's action (deactivate or create) and reapply buttons. */
public final class LimitActionsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button reapplyButton;

  private LimitActionsBinding(@NonNull View root) {
    rootView = root;
    actionButton = require(root, R.id.action_button);
    reapplyButton = require(root, R.id.reapply_button);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_limit_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitActionsBinding bind(@NonNull View root) {
    return new LimitActionsBinding(root);
  }

  /**
   * V is inferred from the field being assigned, so a view of another type fails with a
   * ClassCastException at that assignment. View.findViewById also matches the root itself, not
   * only its children.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
