/*
 * A data-binding class for the new-limit form. The mapper or inflate creates it from a root view,
 * and the constructor hands that root to ViewDataBinding before fetching the amount field, the
 * name field and the save button. It throws on the first of these that is absent. bind creates it
 * with no DataBindingComponent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.yamme1.R;

/** The data binding of fragment_create_new_limit: the new limit's amount and name, and save. */
public final class CreateLimitBinding extends ViewDataBinding {
  @NonNull
  public final EditText amountEt;

  @NonNull
  public final EditText limitNameEt;

  @NonNull
  public final Button saveButton;

  public CreateLimitBinding(DataBindingComponent component, @NonNull View root) {
    super(component, root, 0);
    amountEt = require(root, R.id.amount_et);
    limitNameEt = require(root, R.id.limit_name_et);
    saveButton = require(root, R.id.save_button);
  }

  @NonNull
  public static CreateLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_new_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateLimitBinding bind(@NonNull View root) {
    return new CreateLimitBinding(null, root);
  }

  /**
   * The result is cast to whatever type the receiving field expects, so a view of another class
   * fails with ClassCastException at the assignment. An absent id throws with its resource name.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
