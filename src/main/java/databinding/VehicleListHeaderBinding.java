/*
 * Typed references to the vehicle list header's views. These are a search box, a horizontal scroll
 * view, a container for status tabs, and an empty-state block with its text and two buttons. Only
 * bind is offered, so the binding is built from a root that is already inflated, as
 * VehicleListBinding does with its vehicle_list_header include. bind looks up all seven children,
 * throws one NullPointerException if any is null, and casts the root to LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/** Typed references to layout_vehicle_list_header: the vehicle list's search, status tabs and banner. */
public final class VehicleListHeaderBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * The field is the AppCompat SearchView, so the layout must use that class; a framework
   * SearchView fails the assignment in bind with ClassCastException.
   */
  @NonNull public final SearchView locoSearchView;
  @NonNull public final HorizontalScrollView horizontalScrollView;
  /**
   * Only the container is bound; whatever tabs it holds have no field of their own.
   */
  @NonNull public final FrameLayout statusTabsContainer;
  @NonNull public final LinearLayout noVehicleLayout;
  @NonNull public final TextView noVehicleText;
  @NonNull public final Button chatOnWhatsapp;
  @NonNull public final Button btnRequestNow;

  private VehicleListHeaderBinding(@NonNull LinearLayout rootView, @NonNull SearchView locoSearchView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull FrameLayout statusTabsContainer,
      @NonNull LinearLayout noVehicleLayout, @NonNull TextView noVehicleText, @NonNull Button chatOnWhatsapp,
      @NonNull Button btnRequestNow) {
    this.rootView = rootView;
    this.locoSearchView = locoSearchView;
    this.horizontalScrollView = horizontalScrollView;
    this.statusTabsContainer = statusTabsContainer;
    this.noVehicleLayout = noVehicleLayout;
    this.noVehicleText = noVehicleText;
    this.chatOnWhatsapp = chatOnWhatsapp;
    this.btnRequestNow = btnRequestNow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListHeaderBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches the root's descendants but not the root itself. If
    // rootView is not a ViewGroup, every lookup returns null and the check below throws.
    SearchView locoSearchView = ViewBindings.findChildViewById(rootView, R.id.loco_search_view);
    HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, R.id.horizontal_scroll_view);
    FrameLayout statusTabsContainer = ViewBindings.findChildViewById(rootView, R.id.status_tabs_container);
    LinearLayout noVehicleLayout = ViewBindings.findChildViewById(rootView, R.id.no_vehicle_layout);
    TextView noVehicleText = ViewBindings.findChildViewById(rootView, R.id.no_vehicle_text);
    Button chatOnWhatsapp = ViewBindings.findChildViewById(rootView, R.id.chat_on_whatsapp);
    Button btnRequestNow = ViewBindings.findChildViewById(rootView, R.id.btn_request_now);
    // All seven lookups run before this single check, so the message does not say which view is
    // missing.
    if (locoSearchView == null || horizontalScrollView == null || statusTabsContainer == null || noVehicleLayout == null
        || noVehicleText == null || chatOnWhatsapp == null || btnRequestNow == null) {
      throw new NullPointerException("Missing required view in layout_vehicle_list_header");
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new VehicleListHeaderBinding((LinearLayout) rootView, locoSearchView, horizontalScrollView,
        statusTabsContainer, noVehicleLayout, noVehicleText, chatOnWhatsapp, btnRequestNow);
  }
}
