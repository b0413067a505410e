/*
 * Holds the loco_email_chip layout: its root, an email text view and a cancel view. bind looks up
 * both text views among the root's children and throws one generic message if either is missing.
 * inflate uses no parent, so the caller attaches the chip itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the loco_email_chip layout (one email and its remove button); chipLayout is the root. */
public final class LocoEmailChipBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chipLayout;

  @NonNull
  public final TextView locoEmailId;

  @NonNull
  public final TextView cancelChip;

  private LocoEmailChipBinding(@NonNull LinearLayout rootView, @NonNull TextView locoEmailId,
      @NonNull TextView cancelChip) {
    this.rootView = rootView;
    // chipLayout is the same object as rootView, not a separate lookup, so the layout needs no
    // chip_layout child.
    this.chipLayout = rootView;
    this.locoEmailId = locoEmailId;
    this.cancelChip = cancelChip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocoEmailChipBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.loco_email_chip, null, false));
  }

  @NonNull
  public static LocoEmailChipBinding bind(@NonNull View rootView) {
    TextView locoEmailId = ViewBindings.findChildViewById(rootView, R.id.loco_email_id);
    TextView cancelChip = ViewBindings.findChildViewById(rootView, R.id.cancel_chip);
    if (locoEmailId == null || cancelChip == null) {
      throw new NullPointerException("Missing required view in loco_email_chip");
    }
    return new LocoEmailChipBinding((LinearLayout) rootView, locoEmailId, cancelChip);
  }
}
