/*
 * Gives typed access to the thirteen required child views of the alert-detail bottom sheet, whose
 * root is a LinearLayoutCompat. Both inflate methods build
 * R.layout.dialog_alert_detail_bottom_sheet and then route through bind. bind finds each child
 * with ViewBindings.findChildViewById in a fixed order and throws on the first one missing. Every
 * field is final and assigned once in the private constructor, so a binding either holds every
 * view or is never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoCardView;
import com.ixlevio.common.newWidgets.LocoSeparator;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.ixlevio.common.newWidgets.videoComponentWithStates.VideoComponentWithStates;
import com.ixlevio.common.widget.LocoBrandColorImageView;
import com.yamme1.R;

/**
 * @noinspection ALL
 */
public final class AlertDetailBottomSheetBinding {
  /**
   * Exposed only through getRoot. It is the same view object that was passed to bind, whether the
   * caller inflated it through this class or supplied it.
   */
  private final LinearLayoutCompat rootView;

  public final RecyclerView alertDetailRv;

  public final RecyclerView commentsRv;

  public final LocoTextView commentsTv;

  public final LocoTextView headerTv;

  public final ConstraintLayout headerViewsContainer;

  public final LinearLayout loaderLl;

  public final LocoCardView locoPromoVideoCard;

  /**
   * The binding only holds this container view. Whatever fragment fills it is added elsewhere
   * through a fragment manager, not by this class.
   */
  public final FragmentContainerView locoPromoVideoViewFragmentContainer;

  public final LocoSeparator locoSeparator;

  public final LocoBrandColorImageView mapIconIv;

  public final LocoTextView noCommentsTv;

  public final VideoComponentWithStates videoPlayerStates;

  public final ConstraintLayout videoViewContainer;

  private AlertDetailBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView alertDetailRv, @NonNull RecyclerView commentsRv,
      @NonNull LocoTextView commentsTv, @NonNull LocoTextView headerTv,
      @NonNull ConstraintLayout headerViewsContainer, @NonNull LinearLayout loaderLl,
      @NonNull LocoCardView locoPromoVideoCard,
      @NonNull FragmentContainerView locoPromoVideoViewFragmentContainer,
      @NonNull LocoSeparator locoSeparator, @NonNull LocoBrandColorImageView mapIconIv,
      @NonNull LocoTextView noCommentsTv, @NonNull VideoComponentWithStates videoPlayerStates,
      @NonNull ConstraintLayout videoViewContainer) {
    this.rootView = rootView;
    this.alertDetailRv = alertDetailRv;
    this.commentsRv = commentsRv;
    this.commentsTv = commentsTv;
    this.headerTv = headerTv;
    this.headerViewsContainer = headerViewsContainer;
    this.loaderLl = loaderLl;
    this.locoPromoVideoCard = locoPromoVideoCard;
    this.locoPromoVideoViewFragmentContainer = locoPromoVideoViewFragmentContainer;
    this.locoSeparator = locoSeparator;
    this.mapIconIv = mapIconIv;
    this.noCommentsTv = noCommentsTv;
    this.videoPlayerStates = videoPlayerStates;
    this.videoViewContainer = videoViewContainer;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no parent-derived layout parameters and
    // stays detached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflate call returns the layout's own root rather
    // than the parent, and that root can be handed to bind. The parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_alert_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDetailBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only way to reach the error path, because a
    // complete run returns from inside it. id is reassigned before every lookup, so after a break
    // it holds the ID that failed.
    missingId: {
      id = R.id.alert_detail_rv;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // by the assignment, so a view with this ID but another class throws ClassCastException
      // rather than yielding null.
      RecyclerView alertDetailRv = ViewBindings.findChildViewById(rootView, id);
      if (alertDetailRv == null) {
        break missingId;
      }

      id = R.id.comments_rv;
      RecyclerView commentsRv = ViewBindings.findChildViewById(rootView, id);
      if (commentsRv == null) {
        break missingId;
      }

      id = R.id.comments_tv;
      LocoTextView commentsTv = ViewBindings.findChildViewById(rootView, id);
      if (commentsTv == null) {
        break missingId;
      }

      id = R.id.header_tv;
      LocoTextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.header_views_container;
      ConstraintLayout headerViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerViewsContainer == null) {
        break missingId;
      }

      id = R.id.loader_ll;
      LinearLayout loaderLl = ViewBindings.findChildViewById(rootView, id);
      if (loaderLl == null) {
        break missingId;
      }

      id = R.id.loco_promo_video_card;
      LocoCardView locoPromoVideoCard = ViewBindings.findChildViewById(rootView, id);
      if (locoPromoVideoCard == null) {
        break missingId;
      }

      id = R.id.loco_promo_video_view_fragment_container;
      FragmentContainerView locoPromoVideoViewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (locoPromoVideoViewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.loco_separator;
      LocoSeparator locoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (locoSeparator == null) {
        break missingId;
      }

      id = R.id.map_icon_iv;
      LocoBrandColorImageView mapIconIv = ViewBindings.findChildViewById(rootView, id);
      if (mapIconIv == null) {
        break missingId;
      }

      id = R.id.no_comments_tv;
      LocoTextView noCommentsTv = ViewBindings.findChildViewById(rootView, id);
      if (noCommentsTv == null) {
        break missingId;
      }

      id = R.id.video_player_states;
      VideoComponentWithStates videoPlayerStates = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerStates == null) {
        break missingId;
      }

      id = R.id.video_view_container;
      ConstraintLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a LinearLayoutCompat. Passing any other
      // view to bind throws ClassCastException, but only once all thirteen lookups have passed.
      return new AlertDetailBottomSheetBinding((LinearLayoutCompat) rootView, alertDetailRv,
          commentsRv, commentsTv, headerTv, headerViewsContainer, loaderLl, locoPromoVideoCard,
          locoPromoVideoViewFragmentContainer, locoSeparator, mapIconIv, noCommentsTv,
          videoPlayerStates, videoViewContainer);
    }
    // Only the first absent view is reported. If both comments_rv and no_comments_tv are missing,
    // the message names comments_rv, and no_comments_tv surfaces only after that one is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
