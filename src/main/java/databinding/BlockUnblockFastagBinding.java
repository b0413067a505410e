/*
 * Inflates layout_block_unblock_taltazo and checks every view it binds. Each of the eleven fields
 * goes through require, which fails fast with the missing id's resource name instead of leaving a
 * null. The factories chain inflate to bind to the private constructor, so wrapping an existing
 * view with bind gets the same checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import com.yamme1.R;

/** Typed references to layout_block_unblock_taltazo: a toll tag's vehicle, its block switch and why it is blocked, its limit (or the way to create one). */
public final class BlockUnblockFastagBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvVehicleNumber;

  @NonNull
  public final View blockSwitchLayout;

  @NonNull
  public final SwitchCompat blockSwitch;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final View limitingLinearLayout;

  @NonNull
  public final TextView tvLimitAmount;

  @NonNull
  public final TextView tvLimitDetail;

  @NonNull
  public final TextView tvLimitStatusLabel;

  @NonNull
  public final TextView tvLimitStatusDate;

  @NonNull
  public final ImageView createLimitArrowIv;

  @NonNull
  public final View createNewLimitRl;

  private BlockUnblockFastagBinding(@NonNull View root) {
    rootView = root;
    tvVehicleNumber = require(root, R.id.tv_vehicle_number);
    blockSwitchLayout = require(root, R.id.block_switch_layout);
    // The target field's type picks V. A view of another type at block_switch fails with
    // ClassCastException at this assignment, because erasure moves the cast to the caller.
    blockSwitch = require(root, R.id.block_switch);
    tvBlock = require(root, R.id.tv_block);
    limitingLinearLayout = require(root, R.id.limiting_linear_layout);
    tvLimitAmount = require(root, R.id.tv_limit_amount);
    tvLimitDetail = require(root, R.id.tv_limit_detail);
    tvLimitStatusLabel = require(root, R.id.tv_limit_status_label);
    tvLimitStatusDate = require(root, R.id.tv_limit_status_date);
    createLimitArrowIv = require(root, R.id.create_limit_arrow_iv);
    createNewLimitRl = require(root, R.id.create_new_limit_rl);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockUnblockFastagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockUnblockFastagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams without attaching. Parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_block_unblock_taltazo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockUnblockFastagBinding bind(@NonNull View root) {
    return new BlockUnblockFastagBinding(root);
  }

  /**
   * root.findViewById checks root and its descendants. getResourceName turns the int id into a
   * package:id/name string; for R.id.tv_block the string ends in id/tv_block.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
