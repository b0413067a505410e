/*
 * Holds the support ticket screen's views. inflate builds fragment_support_ticket and hands its
 * FrameLayout root to the private constructor, which looks up every field itself. The ticket
 * detail header and the loader are wrapped in the nested TicketDetail and Loader holders, and
 * TicketDetail finds its three text views inside its own LinearLayout. There is no bind method, so
 * a binding only comes from inflating this layout. Unlike the find-based bindings, nothing here
 * raises a missing-view error; each field holds what its lookup returned.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.common.newWidgets.LocoStickyDualHorizontalButtons;
import com.ixlevio.helpdesk.views.TicketField;
import com.yamme1.R;

/** The views of fragment_support_ticket: the ticket form, its detail header and its loader. */
public final class FragmentSupportTicketBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TicketDetail partialLayoutTicketDetail;
  @NonNull public final TicketField etIssueTitle;
  @NonNull public final TicketField ddIssueCategory;
  @NonNull public final TicketField ddIssueSubCategory;
  @NonNull public final TicketField ddIssueVehicle;
  @NonNull public final TicketField etIssueVehicleNumber;
  @NonNull public final TicketField etIssueDescription;
  @NonNull public final TicketField etIssueResolution;
  @NonNull public final View imageSelectorFrag;
  @NonNull public final LocoStickyDualHorizontalButtons bottomButtonBar;
  @NonNull public final Loader includeLoader;

  /** The status and times of a ticket shown read-only. */
  public static final class TicketDetail {
    @NonNull private final LinearLayout root;
    @NonNull public final TextView tvStatus;
    @NonNull public final TextView tvCreatedAt;
    @NonNull public final TextView tvUpdatedAt;

    /**
     * Searches inside the header's own LinearLayout, so these three ids are matched within the
     * header rather than across the whole screen.
     */
    TicketDetail(@NonNull LinearLayout root) {
      this.root = root;
      tvStatus = ViewBindings.findChildViewById(root, R.id.tv_status);
      tvCreatedAt = ViewBindings.findChildViewById(root, R.id.tv_created_at);
      tvUpdatedAt = ViewBindings.findChildViewById(root, R.id.tv_updated_at);
    }

    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  }

  /** The loader drawn over the form while a request runs. */
  public static final class Loader {
    @NonNull public final View loaderLayout;

    Loader(@NonNull View loaderLayout) {
      this.loaderLayout = loaderLayout;
    }
  }

  private FragmentSupportTicketBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The header is found in the screen first, then handed to TicketDetail, which does its own
    // lookups within it.
    partialLayoutTicketDetail = new TicketDetail(ViewBindings.findChildViewById(rootView, R.id.partial_layout_ticket_detail));
    // The generic lookup takes its target type from the field it is assigned to, so the
    // TicketField and button bar fields need no explicit casts.
    etIssueTitle = ViewBindings.findChildViewById(rootView, R.id.et_issue_title);
    ddIssueCategory = ViewBindings.findChildViewById(rootView, R.id.dd_issue_category);
    ddIssueSubCategory = ViewBindings.findChildViewById(rootView, R.id.dd_issue_sub_category);
    ddIssueVehicle = ViewBindings.findChildViewById(rootView, R.id.dd_issue_vehicle);
    etIssueVehicleNumber = ViewBindings.findChildViewById(rootView, R.id.et_issue_vehicle_number);
    etIssueDescription = ViewBindings.findChildViewById(rootView, R.id.et_issue_description);
    etIssueResolution = ViewBindings.findChildViewById(rootView, R.id.et_issue_resolution);
    imageSelectorFrag = ViewBindings.findChildViewById(rootView, R.id.image_selector_frag);
    bottomButtonBar = ViewBindings.findChildViewById(rootView, R.id.bottom_button_bar);
    // The loader is kept as a plain View inside Loader, so callers reach it as
    // includeLoader.loaderLayout.
    includeLoader = new Loader(ViewBindings.findChildViewById(rootView, R.id.include_loader));
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-built layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and adding happens below; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_support_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentSupportTicketBinding((FrameLayout) root);
  }
}
