/*
 * Gives typed handles to activity_on_boarding_light: a skip control, a ViewPager2 and a nested
 * binding for the bottom bar. inflate builds the tree and passes its root to bind. bind finds each
 * child in order, wraps the bottom include through OnboardingBottomBinding.bind, and returns or
 * throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.yamme1.R;

/**
 * Typed references to the activity_on_boarding_light layout's views; bind fills every field or throws.
 */
public final class OnBoardingLightBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView skipButton;

@NonNull
public final ViewPager2 viewPager;

@NonNull
public final OnboardingBottomBinding bottomLayout;

private OnBoardingLightBinding(@NonNull LinearLayout rootView, @NonNull TextView skipButton, @NonNull ViewPager2 viewPager, @NonNull OnboardingBottomBinding bottomLayout) {
  this.rootView = rootView;
  this.skipButton = skipButton;
  this.viewPager = viewPager;
  this.bottomLayout = bottomLayout;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static OnBoardingLightBinding bind(@NonNull View rootView) {
  // Holds the current lookup's id; if view_pager is missing, the break leaves id as
  // R.id.view_pager, which the message then names.
  int id;
  missingId: {
    id = R.id.skip_button;
    TextView skipButton = ViewBindings.findChildViewById(rootView, id);
    if (skipButton == null) {
      break missingId;
    }

    id = R.id.view_pager;
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      break missingId;
    }

    id = R.id.bottom_layout;
    View bottomLayout = ViewBindings.findChildViewById(rootView, id);
    if (bottomLayout == null) {
      break missingId;
    }
    // The bottom bar is bound before the constructor runs, so a bar without next_button throws
    // from that nested bind, naming next_button.
    OnboardingBottomBinding binding_bottomLayout = OnboardingBottomBinding.bind(bottomLayout);

    // The LinearLayout cast is checked only after all three lookups succeed.
    return new OnBoardingLightBinding((LinearLayout) rootView, skipButton, viewPager, binding_bottomLayout);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static OnBoardingLightBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static OnBoardingLightBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The root takes layout params from parent without being attached; attachToParent true requires
  // a non-null parent.
  View root = inflater.inflate(R.layout.activity_on_boarding_light, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
