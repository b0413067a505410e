/*
 * Inflates R.layout.location_fragment and fills twenty-five fields: twenty-one plain child views,
 * three nested bindings built from included layouts, and the root itself under a second name. bind
 * walks the ids in a fixed order and finds each child with ViewBindings.findChildViewById. It
 * hands each included layout's root on to that layout's own bind. The first null result breaks out
 * to a NullPointerException naming that id. The returned object is immutable and only holds
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.newWidgets.LocoImageView;
import com.ixlevio.common.newWidgets.LocoSeparator;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.ixlevio.common.widget.LocoBrandColorImageView;
import com.ixlevio.common.widget.LocoFloatingActionButtonMap;
import com.richpath.RichPathView;
import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

public final class LocationFragmentBinding {
  /**
   * The same object as mainContainer. It is private here and exposed through getRoot.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout bottomSheetLl;

  /**
   * A child found under the id constraintLayout. Despite the name, it is a lookup below the root,
   * so it is a different view from rootView and mainContainer.
   */
  public final ConstraintLayout constraintLayout;

  /**
   * A binding for an included layout, not a view. Its root is the view found under
   * fault_count_layout, and its own fields reach that layout's children.
   */
  public final FaultCountLayoutBinding faultCountLayout;

  public final LocoFloatingActionButtonMap fullscreenFab;

  public final RichPathView ivMotionStatusDot;

  public final TaltazoLayoutBinding lastTollLayout;

  public final VehicleBottomSheetBinding layoutLiveViewBottomsheet;

  /**
   * Typed only as View, so bind applies no cast and accepts any view class with this id.
   */
  public final View line;

  /**
   * Holds the container view only; a fragment shown inside it is not a field of this binding.
   */
  public final FragmentContainerView mapConfigContainer;

  public final ConstraintLayout mapContainer;

  public final FragmentContainerView mapFragment;

  public final LocoImageView motionStatusInfoIv;

  public final LoadingIndicatorView progressBar;

  public final LocoFloatingActionButtonMap recenterFab;

  /**
   * Not looked up: bind assigns the cast root here, so mainContainer is the same reference that
   * getRoot() returns.
   */
  public final ConstraintLayout mainContainer;

  public final LocoSeparator separatorView;

  public final CoordinatorLayout sheetContainer;

  public final LinearLayoutCompat shimmerLoadingLl;

  /**
   * A ConstraintLayout Group, which refers to other views by id rather than holding them as
   * children. It is found like any other child.
   */
  public final Group sinceTimeViewGroup;

  public final TextView tvCurrentLocation;

  public final TextView tvLastUpdated;

  public final TextView tvMotionStatusLive;

  public final TextView tvMsgBanner;

  public final LocoTextView tvSinceTime;

  public final LocoBrandColorImageView vtLiveStreamIv;

  private LocationFragmentBinding(ConstraintLayout rootView,
      LinearLayout bottomSheetLl, ConstraintLayout constraintLayout,
      FaultCountLayoutBinding faultCountLayout,
      LocoFloatingActionButtonMap fullscreenFab, RichPathView ivMotionStatusDot,
      TaltazoLayoutBinding lastTollLayout,
      VehicleBottomSheetBinding layoutLiveViewBottomsheet, View line,
      FragmentContainerView mapConfigContainer, ConstraintLayout mapContainer,
      FragmentContainerView mapFragment, LocoImageView motionStatusInfoIv,
      LoadingIndicatorView progressBar,
      LocoFloatingActionButtonMap recenterFab,
      ConstraintLayout mainContainer, LocoSeparator separatorView,
      CoordinatorLayout sheetContainer, LinearLayoutCompat shimmerLoadingLl,
      Group sinceTimeViewGroup, TextView tvCurrentLocation,
      TextView tvLastUpdated, TextView tvMotionStatusLive,
      TextView tvMsgBanner, LocoTextView tvSinceTime,
      LocoBrandColorImageView vtLiveStreamIv) {
    this.rootView = rootView;
    this.bottomSheetLl = bottomSheetLl;
    this.constraintLayout = constraintLayout;
    this.faultCountLayout = faultCountLayout;
    this.fullscreenFab = fullscreenFab;
    this.ivMotionStatusDot = ivMotionStatusDot;
    this.lastTollLayout = lastTollLayout;
    this.layoutLiveViewBottomsheet = layoutLiveViewBottomsheet;
    this.line = line;
    this.mapConfigContainer = mapConfigContainer;
    this.mapContainer = mapContainer;
    this.mapFragment = mapFragment;
    this.motionStatusInfoIv = motionStatusInfoIv;
    this.progressBar = progressBar;
    this.recenterFab = recenterFab;
    this.mainContainer = mainContainer;
    this.separatorView = separatorView;
    this.sheetContainer = sheetContainer;
    this.shimmerLoadingLl = shimmerLoadingLl;
    this.sinceTimeViewGroup = sinceTimeViewGroup;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvLastUpdated = tvLastUpdated;
    this.tvMotionStatusLive = tvMotionStatusLive;
    this.tvMsgBanner = tvMsgBanner;
    this.tvSinceTime = tvSinceTime;
    this.vtLiveStreamIv = vtLiveStreamIv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LocationFragmentBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  public static LocationFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching is done manually below, so bind receives this
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.location_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationFragmentBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Success returns inside the block. A null lookup breaks out, so the code after the block runs
    // only on failure, with id left at the failing lookup.
    missingId: {
      id = R.id.bottom_sheet_ll;
      LinearLayout bottomSheetLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLl == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fault_count_layout;
      // Left uncast as View, because the included layout's root class matters only to the nested
      // binding's bind below.
      View faultCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultCountLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. A failure inside it therefore
      // surfaces before any later id in this method is checked.
      FaultCountLayoutBinding binding_faultCountLayout = FaultCountLayoutBinding.bind(faultCountLayout);

      id = R.id.fullscreen_fab;
      LocoFloatingActionButtonMap fullscreenFab = (LocoFloatingActionButtonMap) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenFab == null) {
        break missingId;
      }

      id = R.id.iv_motion_status_dot;
      RichPathView ivMotionStatusDot = (RichPathView) ViewBindings.findChildViewById(rootView, id);
      if (ivMotionStatusDot == null) {
        break missingId;
      }

      id = R.id.last_toll_layout;
      View lastTollLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastTollLayout == null) {
        break missingId;
      }
      // As with the fault count include, a view missing inside this layout fails in
      // TaltazoLayoutBinding.bind, not here.
      TaltazoLayoutBinding binding_lastTollLayout = TaltazoLayoutBinding.bind(lastTollLayout);

      id = R.id.layout_live_view_bottomsheet;
      View layoutLiveViewBottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveViewBottomsheet == null) {
        break missingId;
      }
      // The third nested binding. The layoutLiveViewBottomsheet field stores this result, not the
      // raw included view.
      VehicleBottomSheetBinding binding_layoutLiveViewBottomsheet = VehicleBottomSheetBinding.bind(layoutLiveViewBottomsheet);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.map_config_container;
      FragmentContainerView mapConfigContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mapConfigContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      ConstraintLayout mapContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.motion_status_info_iv;
      LocoImageView motionStatusInfoIv = (LocoImageView) ViewBindings.findChildViewById(rootView, id);
      if (motionStatusInfoIv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = (LoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recenter_fab;
      LocoFloatingActionButtonMap recenterFab = (LocoFloatingActionButtonMap) ViewBindings.findChildViewById(rootView, id);
      if (recenterFab == null) {
        break missingId;
      }

      // No lookup and no null check here; the root is simply cast. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, after fourteen successful
      // lookups and before the remaining ten are tried.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.separator_view;
      LocoSeparator separatorView = (LocoSeparator) ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.sheet_container;
      CoordinatorLayout sheetContainer = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      // The id is spelled shimmerLoadingll, with a lowercase final l, while the field is
      // shimmerLoadingLl. The lookup depends only on the id as declared in the layout.
      id = R.id.shimmerLoadingll;
      LinearLayoutCompat shimmerLoadingLl = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoadingLl == null) {
        break missingId;
      }

      id = R.id.since_time_view_group;
      Group sinceTimeViewGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (sinceTimeViewGroup == null) {
        break missingId;
      }

      id = R.id.tv_currentLocation;
      TextView tvCurrentLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_last_updated;
      TextView tvLastUpdated = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_motion_status_live;
      TextView tvMotionStatusLive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMotionStatusLive == null) {
        break missingId;
      }

      id = R.id.tv_msg_banner;
      TextView tvMsgBanner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsgBanner == null) {
        break missingId;
      }

      id = R.id.tv_since_time;
      LocoTextView tvSinceTime = (LocoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSinceTime == null) {
        break missingId;
      }

      id = R.id.vt_live_stream_iv;
      LocoBrandColorImageView vtLiveStreamIv = (LocoBrandColorImageView) ViewBindings.findChildViewById(rootView, id);
      if (vtLiveStreamIv == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and mainContainer hold the same
      // reference.
      return new LocationFragmentBinding((ConstraintLayout) rootView, bottomSheetLl,
          constraintLayout, binding_faultCountLayout, fullscreenFab, ivMotionStatusDot,
          binding_lastTollLayout, binding_layoutLiveViewBottomsheet, line, mapConfigContainer,
          mapContainer, mapFragment, motionStatusInfoIv, progressBar, recenterFab, mainContainer,
          separatorView, sheetContainer, shimmerLoadingLl, sinceTimeViewGroup, tvCurrentLocation,
          tvLastUpdated, tvMotionStatusLive, tvMsgBanner, tvSinceTime, vtLiveStreamIv);
    }
    // For example, if every view up to map_fragment is found but motion_status_info_iv is absent,
    // id holds R.id.motion_status_info_iv. The message then ends with its resource name in
    // package:id/motion_status_info_iv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
