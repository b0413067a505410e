/*
 * Binds the landing navigation screen, whose ConstraintLayout root holds two fragment containers,
 * floating and sticky action buttons, cards with text views and an included bottom bar. inflate
 * builds R.layout.activity_v3_landing_navigation and passes the root to bind. bind looks up twelve
 * children in a fixed order, wraps the bottom bar in its own BottomBarBinding, and throws on the
 * first missing ID. Every field is final and non-null once constructed, so callers never
 * null-check these views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoPrimaryStickyButtonView;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoFloatingActionButton;
import com.yamme1.R;

/**
 * @noinspection ALL
 */
public final class V3LandingNavigationBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView addDocumentContainer;

  public final LocoPrimaryStickyButtonView buyTaltazoButton;

  public final LocoFloatingActionButton createSubscriptionFab;

  public final CardView cvNewAlerts;

  public final CardView cvRequestTaltazo;

  /**
   * Wraps the included bottom-bar layout rather than a single view. Its children are reached
   * through this nested binding.
   */
  public final BottomBarBinding layoutButtonBar;

  /**
   * Filled from R.id.map_open, not from an ID matching the field name, so search by the ID when
   * tracing layout changes.
   */
  public final LocoFloatingActionButton mapOpenFab;

  /**
   * Filled from R.id.no_tracking_device_sticky_button. The field name drops the word sticky.
   */
  public final LocoPrimaryStickyButtonView noTrackingDeviceButton;

  public final CardView serviceButtonBarCv;

  public final LocoBrandColorTextView tvNewAlerts;

  public final LocoBrandColorTextView tvReqTaltazo;

  /**
   * The binding holds only this container view, not any fragment placed in it.
   */
  public final FragmentContainerView v3LandingHostFragment;

  private V3LandingNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView addDocumentContainer,
      @NonNull LocoPrimaryStickyButtonView buyTaltazoButton,
      @NonNull LocoFloatingActionButton createSubscriptionFab, @NonNull CardView cvNewAlerts,
      @NonNull CardView cvRequestTaltazo, @NonNull BottomBarBinding layoutButtonBar,
      @NonNull LocoFloatingActionButton mapOpenFab,
      @NonNull LocoPrimaryStickyButtonView noTrackingDeviceButton,
      @NonNull CardView serviceButtonBarCv, @NonNull LocoBrandColorTextView tvNewAlerts,
      @NonNull LocoBrandColorTextView tvReqTaltazo,
      @NonNull FragmentContainerView v3LandingHostFragment) {
    this.rootView = rootView;
    this.addDocumentContainer = addDocumentContainer;
    this.buyTaltazoButton = buyTaltazoButton;
    this.createSubscriptionFab = createSubscriptionFab;
    this.cvNewAlerts = cvNewAlerts;
    this.cvRequestTaltazo = cvRequestTaltazo;
    this.layoutButtonBar = layoutButtonBar;
    this.mapOpenFab = mapOpenFab;
    this.noTrackingDeviceButton = noTrackingDeviceButton;
    this.serviceButtonBarCv = serviceButtonBarCv;
    this.tvNewAlerts = tvNewAlerts;
    this.tvReqTaltazo = tvReqTaltazo;
    this.v3LandingHostFragment = v3LandingHostFragment;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V3LandingNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root stays detached and gets no parent-derived layout
    // parameters until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V3LandingNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the root itself is returned for bind. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_v3_landing_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V3LandingNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so leaving this block early means id names the
    // child that was not found. A complete run returns from inside the block.
    missingId: {
      id = R.id.add_document_container;
      FragmentContainerView addDocumentContainer = ViewBindings.findChildViewById(rootView, id);
      if (addDocumentContainer == null) {
        break missingId;
      }

      id = R.id.buy_taltazo_button;
      LocoPrimaryStickyButtonView buyTaltazoButton = ViewBindings.findChildViewById(rootView, id);
      if (buyTaltazoButton == null) {
        break missingId;
      }

      id = R.id.create_subscription_fab;
      LocoFloatingActionButton createSubscriptionFab = ViewBindings.findChildViewById(rootView, id);
      if (createSubscriptionFab == null) {
        break missingId;
      }

      id = R.id.cv_new_alerts;
      CardView cvNewAlerts = ViewBindings.findChildViewById(rootView, id);
      if (cvNewAlerts == null) {
        break missingId;
      }

      id = R.id.cv_request_taltazo;
      CardView cvRequestTaltazo = ViewBindings.findChildViewById(rootView, id);
      if (cvRequestTaltazo == null) {
        break missingId;
      }

      id = R.id.layout_button_bar;
      // Looked up as a plain View because the included layout is wrapped on the next line. A null
      // here breaks out before BottomBarBinding.bind is ever called.
      View layoutButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonBar == null) {
        break missingId;
      }
      // Any exception thrown inside BottomBarBinding.bind propagates straight out of this method.
      // It bypasses the missing-view message below, and map_open and the later IDs are not
      // checked.
      BottomBarBinding binding_layoutButtonBar = BottomBarBinding.bind(layoutButtonBar);

      id = R.id.map_open;
      LocoFloatingActionButton mapOpenFab = ViewBindings.findChildViewById(rootView, id);
      if (mapOpenFab == null) {
        break missingId;
      }

      id = R.id.no_tracking_device_sticky_button;
      LocoPrimaryStickyButtonView noTrackingDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (noTrackingDeviceButton == null) {
        break missingId;
      }

      id = R.id.service_button_bar_cv;
      CardView serviceButtonBarCv = ViewBindings.findChildViewById(rootView, id);
      if (serviceButtonBarCv == null) {
        break missingId;
      }

      id = R.id.tv_new_alerts;
      LocoBrandColorTextView tvNewAlerts = ViewBindings.findChildViewById(rootView, id);
      if (tvNewAlerts == null) {
        break missingId;
      }

      id = R.id.tv_req_taltazo;
      LocoBrandColorTextView tvReqTaltazo = ViewBindings.findChildViewById(rootView, id);
      if (tvReqTaltazo == null) {
        break missingId;
      }

      id = R.id.v3_landing_host_fragment;
      FragmentContainerView v3LandingHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (v3LandingHostFragment == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all twelve lookups succeed.
      // Any other root type throws ClassCastException here.
      return new V3LandingNavigationBinding((ConstraintLayout) rootView, addDocumentContainer,
          buyTaltazoButton, createSubscriptionFab, cvNewAlerts, cvRequestTaltazo,
          binding_layoutButtonBar, mapOpenFab, noTrackingDeviceButton, serviceButtonBarCv,
          tvNewAlerts, tvReqTaltazo, v3LandingHostFragment);
    }
    // Names only the first absent ID in lookup order. For example, a missing cv_new_alerts hides
    // any later gap such as tv_req_taltazo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
