/*
 * Inflates subscription_enter_details and, in the constructor, resolves its alert name text, the
 * container for fields and the Continue button.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.yamme1.R;

/** Typed references to the fields step of creating a subscription: the alert type's name, its fields and Continue. */
public final class SubscriptionEnterDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertNameTv;

  @NonNull
  public final LinearLayout fieldsContainer;

  @NonNull
  public final Button continueBtn;

  private SubscriptionEnterDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.alertNameTv = (TextView) find(rootView, R.id.alert_name_tv);
    // fieldsContainer is cast to LinearLayout, so the layout must declare it as one.
    this.fieldsContainer = (LinearLayout) find(rootView, R.id.fields_container);
    this.continueBtn = (Button) find(rootView, R.id.continue_btn);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionEnterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the only entry point, since there is no bind. No parent is passed, so the root must
    // be a LinearLayout and has no layout params until attached.
    return new SubscriptionEnterDetailsBinding((LinearLayout) inflater.inflate(R.layout.subscription_enter_details, null, false));
  }
}
