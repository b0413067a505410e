/*
 * Gives typed handles to activity_splash: an image and a nested internet bar binding. inflate
 * always inflates without a parent and binds the result. bind finds splash_image and then
 * internet_bar_parent, throwing NullPointerException that names the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the activity_splash layout's views; bind fills every field or throws.
 */
public final class SplashBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final ImageView splashImage;

@NonNull
public final InternetBarBinding internetBarParent;

private SplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView splashImage,
    @NonNull InternetBarBinding internetBarParent) {
  this.rootView = rootView;
  this.splashImage = splashImage;
  this.internetBarParent = internetBarParent;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static SplashBinding bind(@NonNull View rootView) {
  // id keeps the last attempted lookup, so the throw reports splash_image or internet_bar_parent,
  // whichever failed first.
  int id;
  missingId: {
    id = R.id.splash_image;
    ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
    if (splashImage == null) {
      break missingId;
    }

    id = R.id.internet_bar_parent;
    View internetBarParent = ViewBindings.findChildViewById(rootView, id);
    if (internetBarParent == null) {
      break missingId;
    }

    // Arguments are evaluated left to right, so the FrameLayout cast runs before
    // InternetBarBinding.bind; a wrong root class throws before the bar is bound.
    return new SplashBinding((FrameLayout) rootView, splashImage,
        InternetBarBinding.bind(internetBarParent));
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflated with no parent, so the root gets no container layout params.
  return bind(inflater.inflate(R.layout.activity_splash, null, false));
}
}
