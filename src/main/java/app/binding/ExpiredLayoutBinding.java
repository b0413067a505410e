/*
 * Inflates expired_layout or binds an existing one, resolving its four text views and a progress
 * bar. inflate only creates the view, with no parent, and delegates to bind, so both paths run the
 * same checks. bind uses a labelled block whose breaks carry the first missing id out to a single
 * throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the expired_layout layout's views (the expired-vehicle tab); bind fills every
 * field or throws.
 */
public final class ExpiredLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExpiredSince;

  @NonNull
  public final ProgressBar shimmerDetails;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvRenewalRequested;

  @NonNull
  public final TextView tvRenewal;

  private ExpiredLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExpiredSince,
      @NonNull ProgressBar shimmerDetails, @NonNull TextView tvDetails,
      @NonNull TextView tvRenewalRequested, @NonNull TextView tvRenewal) {
    this.rootView = rootView;
    this.tvExpiredSince = tvExpiredSince;
    this.shimmerDetails = shimmerDetails;
    this.tvDetails = tvDetails;
    this.tvRenewalRequested = tvRenewalRequested;
    this.tvRenewal = tvRenewal;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere by
    // this call.
    return bind(inflater.inflate(R.layout.expired_layout, null, false));
  }

  @NonNull
  public static ExpiredLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in layout order and id is set before each one; if tv_details is absent after
    // tv_expired_since and shimmer_details are found, the message names tv_details and the later
    // views are never looked up.
    missingId: {
      id = R.id.tv_expired_since;
      TextView tvExpiredSince = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredSince == null) break missingId;
      id = R.id.shimmer_details;
      ProgressBar shimmerDetails = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDetails == null) break missingId;
      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) break missingId;
      id = R.id.tv_renewal_requested;
      TextView tvRenewalRequested = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalRequested == null) break missingId;
      id = R.id.tv_renewal;
      TextView tvRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewal == null) break missingId;
      // The root must be a LinearLayout; this cast runs only after all five views are found.
      return new ExpiredLayoutBinding((LinearLayout) rootView, tvExpiredSince, shimmerDetails,
          tvDetails, tvRenewalRequested, tvRenewal);
    }
    // Reached only through a break, with id still holding the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
