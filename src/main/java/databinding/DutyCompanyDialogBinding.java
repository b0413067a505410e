/*
 * Wraps duty_company_dialog, a LinearLayout root, and holds a close button, a search view and the
 * company list. Both inflate overloads end in bind, which casts the view and looks up the three
 * children, so an existing view can be wrapped the same way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/** The consignor company picker of a vehicle's duty (layout duty_company_dialog). */
public final class DutyCompanyDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView companyListView;

  private DutyCompanyDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and its descendants, so these ids must sit under this root.
    this.closeButton = rootView.findViewById(R.id.close_button);
    this.searchView = rootView.findViewById(R.id.search_view);
    this.companyListView = rootView.findViewById(R.id.company_list_view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DutyCompanyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DutyCompanyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams here. With attachToParent true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.duty_company_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DutyCompanyDialogBinding bind(@NonNull View rootView) {
    return new DutyCompanyDialogBinding((LinearLayout) rootView);
  }
}
