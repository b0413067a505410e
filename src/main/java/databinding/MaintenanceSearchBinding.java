/*
 * Gives typed handles to the maintenance_search layout: a search box, an add-new row with its
 * value text and button, a nested empty-state group, a list container, the list and an add-all
 * button. There is only a no-parent inflate. The constructor fills every field with plain
 * findViewById calls on the inflated root and checks none of them, then builds EmptyView from the
 * search_layout_empty view.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import com.ixlevio.R;

/**
 * Typed references to maintenance_search: the vehicle, service task and vendor picker.
 */
public final class MaintenanceSearchBinding {
  /** The empty state shown when there is nothing to pick. */
  public static final class EmptyView {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView noDataHeadingTv;
    @NonNull public final ImageView noDataIv;
    @NonNull public final TextView noDataSubHeadingTv;

    /**
     * Looks up its three children only inside the given view. root must be a LinearLayout or the
     * cast throws; a null root throws NullPointerException at the first findViewById.
     */
    EmptyView(@NonNull View root) {
      this.root = (LinearLayout) root;
      this.noDataHeadingTv = root.findViewById(R.id.no_data_heading_tv);
      this.noDataIv = root.findViewById(R.id.no_data_iv);
      this.noDataSubHeadingTv = root.findViewById(R.id.no_data_sub_heading_tv);
    }
  }

  @NonNull private final LinearLayout rootView;
  @NonNull public final SearchView maintenanceSearchEt2;
  @NonNull public final LinearLayout addNewLayout;
  @NonNull public final TextView searchEntityValue;
  @NonNull public final Button addNewBtn;
  @NonNull public final EmptyView searchLayoutEmpty;
  @NonNull public final RelativeLayout maintenanceSearchRl2;
  @NonNull public final RecyclerView maintenanceSearchRv2;
  @NonNull public final Button maintenanceAddAllServiceTaskBn;

  private MaintenanceSearchBinding(@NonNull LinearLayout root) {
    rootView = root;
    // findViewById also tests root itself, unlike ViewBindings.findChildViewById; an id it does
    // not find leaves the field null.
    maintenanceSearchEt2 = root.findViewById(R.id.maintenance_search_et2);
    addNewLayout = root.findViewById(R.id.add_new_layout);
    searchEntityValue = root.findViewById(R.id.search_entity_value);
    addNewBtn = root.findViewById(R.id.add_new_btn);
    // EmptyView receives whatever findViewById returns for search_layout_empty and does its own
    // lookups beneath it.
    searchLayoutEmpty = new EmptyView(root.findViewById(R.id.search_layout_empty));
    maintenanceSearchRl2 = root.findViewById(R.id.maintenance_search_rl2);
    maintenanceSearchRv2 = root.findViewById(R.id.maintenance_search_rv2);
    maintenanceAddAllServiceTaskBn = root.findViewById(R.id.maintenance_add_all_service_task_bn);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container; the cast
    // requires a LinearLayout root.
    return new MaintenanceSearchBinding((LinearLayout) inflater.inflate(R.layout.maintenance_search, null, false));
  }
}
