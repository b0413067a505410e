/*
 * Gives typed access to the reminder detail sheet: a close button, title, vehicle number, a chip
 * group include, a conditions container, a progress include and a button bar include. Both inflate
 * overloads call bind, which checks the seven child views in order and wraps each include in its
 * own binding right after its root is found. All lookups share one id variable inside a labelled
 * block, so the first miss ends the search and is reported by name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import app.binding.ChipGroupBinding;
import app.binding.LayoutButtonBarBinding;
import app.binding.ProgressLoaderBinding;
import com.yamme1.R;

/**
 * Typed references to fragment_reminder_detail: a service reminder's sheet, its vehicle, tasks and conditions, and its actions.
 */
public final class FragmentReminderDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVehicleNumber;

  @NonNull
  public final ChipGroupBinding entityChipGroupLayout;

  /**
   * A plain LinearLayout rather than a binding, so its children are reached through the container
   * itself, not through fields here.
   */
  @NonNull
  public final LinearLayout layoutConditions;

  @NonNull
  public final ProgressLoaderBinding progressView;

  @NonNull
  public final LayoutButtonBarBinding layoutButtonBar;

  private FragmentReminderDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvTitle, @NonNull TextView tvVehicleNumber, @NonNull ChipGroupBinding entityChipGroupLayout, @NonNull LinearLayout layoutConditions, @NonNull ProgressLoaderBinding progressView, @NonNull LayoutButtonBarBinding layoutButtonBar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.tvVehicleNumber = tvVehicleNumber;
    this.entityChipGroupLayout = entityChipGroupLayout;
    this.layoutConditions = layoutConditions;
    this.progressView = progressView;
    this.layoutButtonBar = layoutButtonBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. Attachment happens below when requested, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_reminder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_vehicle_number;
      TextView tvVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber == null) {
        break missingId;
      }
      id = R.id.entity_chip_group_layout;
      View entityChipGroupLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (entityChipGroupLayoutView == null) {
        break missingId;
      }
      // Wrapped as soon as its root is found. If a later lookup fails, this binding is discarded
      // along with the exception.
      ChipGroupBinding entityChipGroupLayout = ChipGroupBinding.bind(entityChipGroupLayoutView);
      id = R.id.layout_conditions;
      LinearLayout layoutConditions = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditions == null) {
        break missingId;
      }
      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ProgressLoaderBinding progressView = ProgressLoaderBinding.bind(progressViewView);
      id = R.id.layout_button_bar;
      View layoutButtonBarView = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonBarView == null) {
        break missingId;
      }
      LayoutButtonBarBinding layoutButtonBar = LayoutButtonBarBinding.bind(layoutButtonBarView);
      // Casting the root requires the layout's root to be a LinearLayout.
      return new FragmentReminderDetailBinding((LinearLayout) rootView, btnClose, tvTitle, tvVehicleNumber, entityChipGroupLayout, layoutConditions, progressView, layoutButtonBar);
    }
    // Example: with btn_close and tv_title present but tv_vehicle_number absent, the break leaves
    // id at R.id.tv_vehicle_number, and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
