/*
 * Holds the views of the vehicle call-to-action layout: a CardView, a Lottie animation view and
 * six LinearLayouts. inflate creates the layout and hands the root to bind. bind searches the
 * eight children in order and throws with the name of the first one not found. A returned binding
 * has every field set and final, so callers can attach listeners without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.yamme1.R;

public final class VehicleCtaBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final CardView dashCardView;

@NonNull
public final LinearLayout dashViewLl;

@NonNull
public final LinearLayout eta;

@NonNull
public final LinearLayout llCtaRoot;

/**
 * Lottie animation view; this class only locates it and sets no animation or playback state.
 */
@NonNull
public final LottieAnimationView lottieAnimation;

@NonNull
public final LinearLayout navigate;

@NonNull
public final LinearLayout nearestVehicle;

@NonNull
public final LinearLayout shareLocation;

private VehicleCtaBinding(@NonNull ConstraintLayout rootView, @NonNull CardView dashCardView,
    @NonNull LinearLayout dashViewLl, @NonNull LinearLayout eta, @NonNull LinearLayout llCtaRoot,
    @NonNull LottieAnimationView lottieAnimation, @NonNull LinearLayout navigate,
    @NonNull LinearLayout nearestVehicle, @NonNull LinearLayout shareLocation) {
  this.rootView = rootView;
  this.dashCardView = dashCardView;
  this.dashViewLl = dashViewLl;
  this.eta = eta;
  this.llCtaRoot = llCtaRoot;
  this.lottieAnimation = lottieAnimation;
  this.navigate = navigate;
  this.nearestVehicle = nearestVehicle;
  this.shareLocation = shareLocation;
}

@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static VehicleCtaBinding bind(@NonNull View rootView) {
  int id;
  // id carries the last ID tried out of the block. If eta is absent, dash_card_view and
  // dash_view_ll were already found, the five later lookups are skipped and the message names eta.
  missingId: {
    id = R.id.dash_card_view;
    CardView dashCardView = ViewBindings.findChildViewById(rootView, id);
    if (dashCardView == null) {
      break missingId;
    }

    id = R.id.dash_view_ll;
    LinearLayout dashViewLl = ViewBindings.findChildViewById(rootView, id);
    if (dashViewLl == null) {
      break missingId;
    }

    id = R.id.eta;
    LinearLayout eta = ViewBindings.findChildViewById(rootView, id);
    if (eta == null) {
      break missingId;
    }

    // A child found by ID among the root's descendants, separate from the root held in rootView.
    id = R.id.ll_cta_root;
    LinearLayout llCtaRoot = ViewBindings.findChildViewById(rootView, id);
    if (llCtaRoot == null) {
      break missingId;
    }

    id = R.id.lottie_animation;
    LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
    if (lottieAnimation == null) {
      break missingId;
    }

    id = R.id.navigate;
    LinearLayout navigate = ViewBindings.findChildViewById(rootView, id);
    if (navigate == null) {
      break missingId;
    }

    id = R.id.nearest_vehicle;
    LinearLayout nearestVehicle = ViewBindings.findChildViewById(rootView, id);
    if (nearestVehicle == null) {
      break missingId;
    }

    id = R.id.share_location;
    LinearLayout shareLocation = ViewBindings.findChildViewById(rootView, id);
    if (shareLocation == null) {
      break missingId;
    }

    // The root must be a ConstraintLayout; other root types throw ClassCastException at this cast.
    return new VehicleCtaBinding((ConstraintLayout) rootView, dashCardView, dashViewLl, eta,
        llCtaRoot, lottieAnimation, navigate, nearestVehicle, shareLocation);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static VehicleCtaBinding inflate(@NonNull LayoutInflater inflater) {
  // No parent and no attaching, so the root gets no parent-derived layout parameters until the
  // caller adds it somewhere.
  return inflate(inflater, null, false);
}

@NonNull
public static VehicleCtaBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false leaves attachment to the addView below, so the root is never added twice.
  View root = inflater.inflate(R.layout.view_vehicle_cta, parent, false);
  if (attachToParent) {
    // Requires a non-null parent whenever attachToParent is true.
    parent.addView(root);
  }
  return bind(root);
}
}
