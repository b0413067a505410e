/*
 * Holds typed references to the views of one toll tag card so callers can reach them without
 * repeated lookups. inflate builds the view tree, optionally attaches it, and hands it to bind,
 * which runs the constructor. The constructor looks up each of the eleven views through require,
 * which throws if any is absent, so a binding that is returned never holds a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to item_taltazo: one toll tag's card (vehicle, serial number, last toll, state, its action). */
public final class FastagCardBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView vehicleImg;

  @NonNull
  public final TextView vehicleNumber;

  @NonNull
  public final ImageView ivToll;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final View groupCardBalance;

  @NonNull
  public final TextView tvLastTxnAmount;

  @NonNull
  public final TextView lastTxnTime;

  @NonNull
  public final TextView cardState;

  @NonNull
  public final TextView tvStatusMsg;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final TextView tvCta;

  private FastagCardBinding(@NonNull View root) {
    rootView = root;
    vehicleImg = require(root, R.id.vehicle_img);
    vehicleNumber = require(root, R.id.vehicle_number);
    ivToll = require(root, R.id.iv_toll);
    tvSerialNumber = require(root, R.id.tv_serial_number);
    groupCardBalance = require(root, R.id.group_card_balance);
    tvLastTxnAmount = require(root, R.id.tv_last_txn_amount);
    lastTxnTime = require(root, R.id.last_txn_time);
    cardState = require(root, R.id.card_state);
    tvStatusMsg = require(root, R.id.tv_status_msg);
    buttonApply = require(root, R.id.button_apply);
    tvCta = require(root, R.id.tv_cta);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FastagCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent without adding it. The explicit addView then attaches it only when asked, and parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.item_taltazo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastagCardBinding bind(@NonNull View root) {
    return new FastagCardBinding(root);
  }

  /**
   * V is inferred from the field being assigned, so a view of the wrong class fails with
   * ClassCastException at that assignment. A missing id throws with the full resource name, e.g.
   * one ending in id/iv_toll.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
