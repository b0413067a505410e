/*
 * Binds dialog_document_sort's title and option list, and checks both before the binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to the sort sheet (dialog_document_sort): its title and the list of sort options. */
public final class SortDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView sortOptionsList;

  private SortDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView sortOptionsList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.sortOptionsList = sortOptionsList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root has no layout params until it is attached.
    return bind(inflater.inflate(R.layout.dialog_document_sort, null, false));
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static SortDialogBinding bind(@NonNull View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    RecyclerView sortOptionsList = ViewBindings.findChildViewById(rootView, R.id.sort_options_list);
    // Both views are looked up before either is checked. When both are missing, the title wins
    // because the ternary tests it first, so the message names title_text.
    if (titleText == null || sortOptionsList == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(titleText == null ? R.id.title_text : R.id.sort_options_list));
    }
    // A root that is not a LinearLayout fails here with ClassCastException.
    return new SortDialogBinding((LinearLayout) rootView, titleText, sortOptionsList);
  }
}
