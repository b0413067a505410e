/*
 * Holds the live stream screen's views. inflate builds vt_live_stream with no parent and hands its
 * LinearLayout root to the private constructor, which finds each view itself. There is no bind
 * method and no parent-taking inflate, so the root is always created detached. No missing-view
 * error is raised here.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.common.newWidgets.videoComponentWithStates.VideoComponentWithStates;
import com.yamme1.R;

/** vt_live_stream: the live camera stream, its vehicle's speed, address and update time, and the extend banner. */
public final class VtLiveStreamBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleText;
  @NonNull public final TextView secondaryText;
  @NonNull public final TextView labelText;
  @NonNull public final FrameLayout videoContainer;
  @NonNull public final VideoComponentWithStates videoView;
  @NonNull public final LinearLayout extendCard;
  @NonNull public final TextView expiringText;
  @NonNull public final Button extendButton;
  @NonNull public final TextView extendedText;

  private VtLiveStreamBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The generic lookup takes each target type from the field it is assigned to, so no explicit
    // casts appear.
    titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondary_text);
    labelText = ViewBindings.findChildViewById(rootView, R.id.label_text);
    videoContainer = ViewBindings.findChildViewById(rootView, R.id.vt_video_view_fragment_container);
    videoView = ViewBindings.findChildViewById(rootView, R.id.video_view);
    extendCard = ViewBindings.findChildViewById(rootView, R.id.extend_card);
    expiringText = ViewBindings.findChildViewById(rootView, R.id.expiring_text);
    extendButton = ViewBindings.findChildViewById(rootView, R.id.extend_button);
    extendedText = ViewBindings.findChildViewById(rootView, R.id.extended_text);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VtLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With null as the parent, the root's own layout width and height attributes are not turned
    // into layout params here.
    return new VtLiveStreamBinding((LinearLayout) inflater.inflate(R.layout.vt_live_stream, null, false));
  }
}
