/*
 * Binds the pop-up dialog layout, a ConstraintLayout root whose card holds the dialog's text,
 * icon, button and animation views. inflate builds R.layout.dialog_pop_up and passes the root to
 * bind. bind checks seven child IDs in a fixed order and constructs the binding only when all of
 * them are found. Otherwise it throws a NullPointerException naming the first absent ID. After
 * construction, callers reach each view through a final public field and never need a null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.BrandColourLottieAnimationView;
import com.ixlevio.common.newWidgets.LocoConstraintLayoutCard;
import com.ixlevio.common.newWidgets.LocoDualHorizontalButtons;
import com.ixlevio.common.newWidgets.LocoImageView;
import com.ixlevio.common.newWidgets.LocoPrimaryButton;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

/**
 * @noinspection ALL
 */
public final class PopUpDialogBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.dialog_card_layout, not from an ID matching the field name. The lookup in
   * bind is what links the two, so trace layout changes by the ID.
   */
  public final LocoConstraintLayoutCard dialogCard;

  public final LocoTextView dialogDescriptionTv;

  public final LocoImageView dialogIconIv;

  public final LocoPrimaryButton dialogPositiveButton;

  public final LocoTextView dialogTitleTv;

  public final LocoDualHorizontalButtons dualButtons;

  public final BrandColourLottieAnimationView lottieAnimation;

  private PopUpDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocoConstraintLayoutCard dialogCard, @NonNull LocoTextView dialogDescriptionTv,
      @NonNull LocoImageView dialogIconIv, @NonNull LocoPrimaryButton dialogPositiveButton,
      @NonNull LocoTextView dialogTitleTv, @NonNull LocoDualHorizontalButtons dualButtons,
      @NonNull BrandColourLottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.dialogCard = dialogCard;
    this.dialogDescriptionTv = dialogDescriptionTv;
    this.dialogIconIv = dialogIconIv;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitleTv = dialogTitleTv;
    this.dualButtons = dualButtons;
    this.lottieAnimation = lottieAnimation;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attaching, so the root gets no parent-derived layout
    // parameters and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the inflated root itself, and any attaching is done
    // by the explicit addView. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and the first null breaks out. For example, if
    // dialog_title_tv is absent, the first four lookups succeed and id is left at
    // R.id.dialog_title_tv. The break then skips dual_buttons and lottie_animation entirely.
    missingId: {
      id = R.id.dialog_card_layout;
      LocoConstraintLayoutCard dialogCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogCard == null) {
        break missingId;
      }

      id = R.id.dialog_description_tv;
      LocoTextView dialogDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescriptionTv == null) {
        break missingId;
      }

      id = R.id.dialog_icon_iv;
      LocoImageView dialogIconIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogIconIv == null) {
        break missingId;
      }

      id = R.id.dialog_positive_button;
      LocoPrimaryButton dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      LocoTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.dual_buttons;
      LocoDualHorizontalButtons dualButtons = ViewBindings.findChildViewById(rootView, id);
      if (dualButtons == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      BrandColourLottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Another root type passes all seven lookups and then
      // throws ClassCastException here.
      return new PopUpDialogBinding((ConstraintLayout) rootView, dialogCard, dialogDescriptionTv,
          dialogIconIv, dialogPositiveButton, dialogTitleTv, dualButtons, lottieAnimation);
    }
    // Reports the entry name of the failing ID, such as id/dialog_title_tv in the case above,
    // instead of returning a binding with a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
