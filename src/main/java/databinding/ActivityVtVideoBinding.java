/*
 * Inflates activity_vt_video and resolves its views once, in the constructor, into final fields:
 * the video container and component, a detail column of date, end date, created-at and location
 * rows, and a toolbar group. Each row is held both as a group view and as its text views. The only
 * entry is inflate, whose root must be a LinearLayout, and getRoot returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.common.newWidgets.videoComponentWithStates.VideoComponentWithStates;
import com.yamme1.R;

/** activity_vt_video: an alert's video, its state, and the alert's dates and locations. */
public final class ActivityVtVideoBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ToolbarLayout toolbarLayout;
  @NonNull public final FrameLayout vtVideoViewFragmentContainer;
  @NonNull public final VideoComponentWithStates videoComponent;
  @NonNull public final LinearLayout detailContainer;
  @NonNull public final View dateViewsGroup;
  @NonNull public final TextView dateTitleTv;
  @NonNull public final TextView dateTv;
  @NonNull public final View endDateViewsGroup;
  @NonNull public final TextView endDateTv;
  @NonNull public final View createdAtDateViewsGroup;
  @NonNull public final TextView createdAtDateTv;
  @NonNull public final View locationViewsGroup;
  @NonNull public final TextView locationTitleTv;
  @NonNull public final TextView locationTv;
  @NonNull public final View endLocationViewsGroup;
  @NonNull public final TextView endLocationTv;

  /** The screen's own toolbar: title, driver line and back button. */
  public static final class ToolbarLayout {
    @NonNull public final TextView titleTv;
    @NonNull public final TextView descriptionTv;
    @NonNull public final View backButton;

    /**
     * Receives the whole screen's root rather than a separate toolbar view. So title_tv,
     * description_tv and back_button are searched across the full activity_vt_video tree, and the
     * first match found is taken.
     */
    ToolbarLayout(@NonNull View root) {
      titleTv = ViewBindings.findChildViewById(root, R.id.title_tv);
      descriptionTv = ViewBindings.findChildViewById(root, R.id.description_tv);
      backButton = ViewBindings.findChildViewById(root, R.id.back_button);
    }
  }

  private ActivityVtVideoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbarLayout = new ToolbarLayout(rootView);
    vtVideoViewFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.vt_video_view_fragment_container);
    // The layout must declare that exact custom class at video_component. Otherwise the assignment
    // fails with ClassCastException, because the generic lookup's cast lands here.
    videoComponent = ViewBindings.findChildViewById(rootView, R.id.video_component);
    detailContainer = ViewBindings.findChildViewById(rootView, R.id.detail_container);
    // Start, end and created-at dates each get a group view plus a value view. Only the start row
    // also exposes its title view.
    dateViewsGroup = ViewBindings.findChildViewById(rootView, R.id.date_views_group);
    dateTitleTv = ViewBindings.findChildViewById(rootView, R.id.date_title_tv);
    dateTv = ViewBindings.findChildViewById(rootView, R.id.date_tv);
    endDateViewsGroup = ViewBindings.findChildViewById(rootView, R.id.end_date_views_group);
    endDateTv = ViewBindings.findChildViewById(rootView, R.id.end_date_tv);
    createdAtDateViewsGroup = ViewBindings.findChildViewById(rootView, R.id.created_at_date_views_group);
    createdAtDateTv = ViewBindings.findChildViewById(rootView, R.id.created_at_date_tv);
    // Locations repeat that shape: the start row has its own title view, and the end row has just
    // its value.
    locationViewsGroup = ViewBindings.findChildViewById(rootView, R.id.location_views_group);
    locationTitleTv = ViewBindings.findChildViewById(rootView, R.id.location_title_tv);
    locationTv = ViewBindings.findChildViewById(rootView, R.id.location_tv);
    endLocationViewsGroup = ViewBindings.findChildViewById(rootView, R.id.end_location_views_group);
    endLocationTv = ViewBindings.findChildViewById(rootView, R.id.end_location_tv);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVtVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes receive no parent LayoutParams.
    // The cast needs a LinearLayout root.
    return new ActivityVtVideoBinding((LinearLayout) inflater.inflate(R.layout.activity_vt_video, null, false));
  }
}
