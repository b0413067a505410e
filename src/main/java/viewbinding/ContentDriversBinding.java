package viewbinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/**
 * Typed references to the drivers content of fragment_drivers (bound from the fragment root): the selected driver's ID card and the list.
 */
public final class ContentDriversBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ContentDriverIdCardLayoutBinding contentDriverIdCardLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ContentDriversBinding(@NonNull View rootView, @NonNull LinearLayout layout, @NonNull ContentDriverIdCardLayoutBinding contentDriverIdCardLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layout = layout;
    this.contentDriverIdCardLayout = contentDriverIdCardLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static ContentDriversBinding bind(@NonNull View rootView) {
    View layoutView = find(rootView, R.id.drivers_content);
    View contentDriverIdCardLayoutView = find(rootView, R.id.content_driver_id_card_layout);
    View recyclerViewView = find(rootView, R.id.recycler_view);
    return new ContentDriversBinding((View) rootView, (LinearLayout) layoutView, ContentDriverIdCardLayoutBinding.bind(contentDriverIdCardLayoutView), (RecyclerView) recyclerViewView);
  }
}
