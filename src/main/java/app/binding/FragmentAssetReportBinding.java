/*
 * Inflates fragment_asset_report with no parent and looks up its status text and recycler view by
 * id in the private constructor, so inflate is the only way to get a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yamme1.R;

/** Typed references to the fragment_asset_report layout: the fuel/temperature report's rows. */
public final class FragmentAssetReportBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView reportStatus;

@NonNull
public final RecyclerView reportRecycler;

private FragmentAssetReportBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
  this.reportStatus = rootView.findViewById(R.id.asset_report_status);
  this.reportRecycler = rootView.findViewById(R.id.asset_report_recycler);
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentAssetReportBinding inflate(@NonNull LayoutInflater inflater) {
  // The cast succeeds only if the layout's root is a LinearLayout.
  return new FragmentAssetReportBinding((LinearLayout) inflater.inflate(R.layout.fragment_asset_report, null, false));
}
}
