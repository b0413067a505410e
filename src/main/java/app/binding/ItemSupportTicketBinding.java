/*
 * Binds a support ticket row. inflate inflates item_support_ticket with its parent's layout
 * params, optionally attaches it, and passes the row to bind. bind looks up all five text views
 * before checking any of them, and builds the instance only if none is null. Only the
 * three-argument inflate is offered, so a caller without a parent passes null and false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the item_support_ticket layout (one row of the ticket list). */
public final class ItemSupportTicketBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ticketTitleTv;

  @NonNull
  public final TextView ticketStatusTv;

  @NonNull
  public final TextView ticketNumberTv;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView ticketUpdateTimeTv;

  private ItemSupportTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView ticketTitleTv,
      @NonNull TextView ticketStatusTv, @NonNull TextView ticketNumberTv,
      @NonNull TextView vehicleNumberTv, @NonNull TextView ticketUpdateTimeTv) {
    this.rootView = rootView;
    this.ticketTitleTv = ticketTitleTv;
    this.ticketStatusTv = ticketStatusTv;
    this.ticketNumberTv = ticketNumberTv;
    this.vehicleNumberTv = vehicleNumberTv;
    this.ticketUpdateTimeTv = ticketUpdateTimeTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the row rather than the parent, and the row is what bind must
    // receive.
    View root = inflater.inflate(R.layout.item_support_ticket, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportTicketBinding bind(@NonNull View rootView) {
    // All five lookups always run, even when an earlier one has already returned null.
    TextView ticketTitleTv = ViewBindings.findChildViewById(rootView, R.id.ticket_title_tv);
    TextView ticketStatusTv = ViewBindings.findChildViewById(rootView, R.id.ticket_status_tv);
    TextView ticketNumberTv = ViewBindings.findChildViewById(rootView, R.id.ticket_number_tv);
    TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, R.id.vehicle_number_tv);
    TextView ticketUpdateTimeTv = ViewBindings.findChildViewById(rootView, R.id.ticket_update_time_tv);
    // A single combined check is used. The message names the layout but not the absent ID, so
    // finding the culprit means checking each of the five IDs in the layout.
    if (ticketTitleTv == null || ticketStatusTv == null || ticketNumberTv == null
        || vehicleNumberTv == null || ticketUpdateTimeTv == null) {
      throw new NullPointerException("Missing required view in item_support_ticket");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemSupportTicketBinding((LinearLayout) rootView, ticketTitleTv, ticketStatusTv,
        ticketNumberTv, vehicleNumberTv, ticketUpdateTimeTv);
  }
}
