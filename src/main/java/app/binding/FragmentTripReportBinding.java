/*
 * Binds the trip report screen: inflate builds fragment_trip_report and hands its root to bind,
 * which fetches the player card, the partial report, both progress bars, the bottom-sheet card and
 * the recenter button, in that order. The first view not found ends the labeled block, and its id
 * becomes the exception message. The player card and the partial report are turned into nested
 * bindings only after all six lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the fragment_trip_report layout: the movement report's map (with the date
 * picker, the map settings, recenter and the playback card) and its bottom sheet of movements.
 */
public final class FragmentTripReportBinding {
@NonNull
private final CoordinatorLayout rootView;

@NonNull
public final PlayerCardBinding playerCard;

@NonNull
public final PartialTripReportBinding partialTripReport;

@NonNull
public final ProgressBar progressBarMap;

@NonNull
public final ProgressBar progressBarContent;

@NonNull
public final CardView bottomSheetCardview;

@NonNull
public final FloatingActionButton recenter;

private FragmentTripReportBinding(@NonNull CoordinatorLayout rootView,
    @NonNull PlayerCardBinding playerCard, @NonNull PartialTripReportBinding partialTripReport,
    @NonNull ProgressBar progressBarMap, @NonNull ProgressBar progressBarContent,
    @NonNull CardView bottomSheetCardview, @NonNull FloatingActionButton recenter) {
  this.rootView = rootView;
  this.playerCard = playerCard;
  this.partialTripReport = partialTripReport;
  this.progressBarMap = progressBarMap;
  this.progressBarContent = progressBarContent;
  this.bottomSheetCardview = bottomSheetCardview;
  this.recenter = recenter;
}

@NonNull
public CoordinatorLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentTripReportBinding bind(@NonNull View rootView) {
  // Tracks the id being looked up, so a break leaves the missing one in it.
  int id;
  missingId: {
    id = R.id.player_card;
    // Kept as a plain View here; it becomes a PlayerCardBinding only in the final return, as the
    // partial report becomes a PartialTripReportBinding.
    View playerCard = ViewBindings.findChildViewById(rootView, id);
    if (playerCard == null) break missingId;
    id = R.id.partial_trip_report;
    View partialTripReport = ViewBindings.findChildViewById(rootView, id);
    if (partialTripReport == null) break missingId;
    id = R.id.progress_bar_map;
    ProgressBar progressBarMap = ViewBindings.findChildViewById(rootView, id);
    if (progressBarMap == null) break missingId;
    id = R.id.progress_bar_content;
    ProgressBar progressBarContent = ViewBindings.findChildViewById(rootView, id);
    if (progressBarContent == null) break missingId;
    id = R.id.bottom_sheet_cardview;
    CardView bottomSheetCardview = ViewBindings.findChildViewById(rootView, id);
    if (bottomSheetCardview == null) break missingId;
    id = R.id.recenter;
    FloatingActionButton recenter = ViewBindings.findChildViewById(rootView, id);
    if (recenter == null) break missingId;
    // The root is cast to CoordinatorLayout, and the two nested binds run after every check, so
    // their own failures come last.
    return new FragmentTripReportBinding((CoordinatorLayout) rootView, PlayerCardBinding.bind(playerCard),
        PartialTripReportBinding.bind(partialTripReport), progressBarMap, progressBarContent,
        bottomSheetCardview, recenter);
  }
  // For example, with progress_bar_content absent, the first three views are found and the message
  // names package:id/progress_bar_content.
  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
}

@NonNull
public static FragmentTripReportBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent, so the root gets no layout params from a container.
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentTripReportBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent only supplies layout params; addView does the attaching, so bind always sees the
  // inflated root, and attachToParent with a null parent throws.
  View root = inflater.inflate(R.layout.fragment_trip_report, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
