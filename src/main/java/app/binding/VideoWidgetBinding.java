/*
 * Binds a video widget layout: a VideoView, a Lottie loader animation, and configure, fullscreen,
 * play and sound image buttons inside a ConstraintLayout root. Both inflate forms load
 * layout_video_widget and finish in bind. bind looks up six ids in turn and throws a
 * NullPointerException naming the first missing one. The root is exposed through containerLayout,
 * getRoot and getRootLayout, all the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlevio.common.newWidgets.LocoImageView;
import com.yamme1.R;

public final class VideoWidgetBinding {

    /**
     * Set from the same root view as rootLayout, so changes made through it act on the root.
     */
    public final ConstraintLayout containerLayout;

    public final LottieAnimationView loaderAnimation;

    public final LocoImageView configureButton;

    public final LocoImageView fullscreenButton;

    public final VideoView promoVideoView;

    public final LocoImageView playButton;

    public final LocoImageView soundButton;

    private final ConstraintLayout rootLayout;

    private VideoWidgetBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, VideoView videoView, LocoImageView configureImageView, LocoImageView fullscreenImageView, LocoImageView playImageView, LocoImageView soundImageView, ConstraintLayout containerConstraintLayout) {
        rootLayout = constraintLayout;
        loaderAnimation = lottieAnimationView;
        promoVideoView = videoView;
        configureButton = configureImageView;
        fullscreenButton = fullscreenImageView;
        playButton = playImageView;
        soundButton = soundImageView;
        containerLayout = containerConstraintLayout;
    }

    /**
     * missingId is set before each find; with loader_la and promo_video_view present but
     * video_configure_button missing, the third check fails and the message names
     * video_configure_button.
     */
    public static VideoWidgetBinding bind(View view) {
        int missingId;
        missingId = R.id.loader_la;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, missingId);
        if (lottieAnimationView != null) {
            missingId = R.id.promo_video_view;
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, missingId);
            if (videoView != null) {
                missingId = R.id.video_configure_button;
                LocoImageView configureImageView = (LocoImageView) ViewBindings.findChildViewById(view, missingId);
                if (configureImageView != null) {
                    missingId = R.id.video_fullscreen_button;
                    LocoImageView fullscreenImageView = (LocoImageView) ViewBindings.findChildViewById(view, missingId);
                    if (fullscreenImageView != null) {
                        missingId = R.id.video_play_button;
                        LocoImageView playImageView = (LocoImageView) ViewBindings.findChildViewById(view, missingId);
                        if (playImageView != null) {
                            missingId = R.id.video_sound_button;
                            LocoImageView soundImageView = (LocoImageView) ViewBindings.findChildViewById(view, missingId);
                            if (soundImageView != null) {
                                // The root view is cast to ConstraintLayout for both the root and
                                // the container argument; a root of another type throws
                                // ClassCastException.
                                VideoWidgetBinding videoWidgetBinding = new VideoWidgetBinding((ConstraintLayout) view, lottieAnimationView, videoView, configureImageView, fullscreenImageView, playImageView, soundImageView, (ConstraintLayout) view);
                                return videoWidgetBinding;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static VideoWidgetBinding inflate(LayoutInflater layoutInflater) {
        // No parent: the inflater gets no container to derive layout params from, and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    public static VideoWidgetBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView after inflating, so parent must be non-null when
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.layout_video_widget, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public ConstraintLayout getRoot() {
        // Returns the same object as getRootLayout.
        return rootLayout;
    }
}
