/*
 * Inflates R.layout.activity_video_player_landscape and binds one included layout, exposed as a
 * VideoWidgetBinding. bind finds the include by id, passes its root to VideoWidgetBinding.bind,
 * and throws a NullPointerException naming the id when the include is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

public final class VideoPlayerLandscapeBinding {
  private final ConstraintLayout rootView;

  /**
   * The field name and id differ: this holds the binding for the include with id
   * loco_promo_video_view_fragment_container.
   */
  public final VideoWidgetBinding promoVideoFragment;

  private VideoPlayerLandscapeBinding(ConstraintLayout rootView,
      VideoWidgetBinding promoVideoFragment) {
    this.rootView = rootView;
    this.promoVideoFragment = promoVideoFragment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VideoPlayerLandscapeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoPlayerLandscapeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. bind gets the layout's own root, which is attached
    // below only on request.
    View root = inflater.inflate(R.layout.activity_video_player_landscape, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoPlayerLandscapeBinding bind(View rootView) {
    // The lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loco_promo_video_view_fragment_container;
      View loco_promo_video_view_fragment_container = ViewBindings.findChildViewById(rootView, id);
      if (loco_promo_video_view_fragment_container == null) {
        break missingId;
      }
      // A view missing inside the included layout fails in VideoWidgetBinding.bind, not at the
      // null check above, which covers only the include's root.
      VideoWidgetBinding binding_loco_promo_video_view_fragment_container = VideoWidgetBinding.bind(loco_promo_video_view_fragment_container);

      return new VideoPlayerLandscapeBinding((ConstraintLayout) rootView,
          binding_loco_promo_video_view_fragment_container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
