/*
 * Inflates or binds fragment_device_details: device and vehicle texts, a status badge, a recycler
 * view, the assign/unassign button, and an included loader turned into an IncludeLoaderBinding.
 * Both inflate overloads end in bind. bind fetches every view into locals through
 * RequiredViews.find first, and casts them only while building the binding.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/**
 * Typed references to the fragment_device_details layout: the device, its vehicle, status badge, detail rows and the assign or unassign button.
 */
public final class FragmentDeviceDetailsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deviceNumber;

  @NonNull
  public final TextView deviceLabel;

  @NonNull
  public final TextView vehicleLabel;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView portableText;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final TextView inProgressTv;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final Button assignUnassignButton;

  @NonNull
  public final IncludeLoaderBinding loaderLayout;

  private FragmentDeviceDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView deviceNumber, @NonNull TextView deviceLabel, @NonNull TextView vehicleLabel, @NonNull TextView vehicleName, @NonNull TextView portableText, @NonNull TextView statusBadge, @NonNull TextView inProgressTv, @NonNull RecyclerView deviceList, @NonNull Button assignUnassignButton, @NonNull IncludeLoaderBinding loaderLayout) {
    this.rootView = rootView;
    this.deviceNumber = deviceNumber;
    this.deviceLabel = deviceLabel;
    this.vehicleLabel = vehicleLabel;
    this.vehicleName = vehicleName;
    this.portableText = portableText;
    this.statusBadge = statusBadge;
    this.inProgressTv = inProgressTv;
    this.deviceList = deviceList;
    this.assignUnassignButton = assignUnassignButton;
    this.loaderLayout = loaderLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FragmentDeviceDetailsBinding bind(@NonNull View rootView) {
    // All ten finds run in this order before any cast, so a missing view is reported before a view
    // of the wrong type.
    View deviceNumberView = find(rootView, R.id.device_number);
    View deviceLabelView = find(rootView, R.id.device_label);
    View vehicleLabelView = find(rootView, R.id.vehicle_label);
    View vehicleNameView = find(rootView, R.id.vehicle_name);
    View portableTextView = find(rootView, R.id.portable_text);
    View statusBadgeView = find(rootView, R.id.status_badge);
    View inProgressTvView = find(rootView, R.id.in_progress_tv);
    View deviceListView = find(rootView, R.id.device_list);
    View assignUnassignButtonView = find(rootView, R.id.assign_unassign_button);
    View loaderLayoutView = find(rootView, R.id.loader_layout);
    // Casts run left to right in the argument list, so a wrong type at device_number throws
    // ClassCastException before IncludeLoaderBinding.bind is reached; the loader binding is built
    // last.
    return new FragmentDeviceDetailsBinding((FrameLayout) rootView, (TextView) deviceNumberView, (TextView) deviceLabelView, (TextView) vehicleLabelView, (TextView) vehicleNameView, (TextView) portableTextView, (TextView) statusBadgeView, (TextView) inProgressTvView, (RecyclerView) deviceListView, (Button) assignUnassignButtonView, IncludeLoaderBinding.bind(loaderLayoutView));
  }

  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the root is created detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the layout's root and not the parent;
    // the optional addView afterwards attaches it without changing what bind gets.
    View root = inflater.inflate(R.layout.fragment_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
