/*
 * Holds the in-app campaign dialog's views, looked up once in the constructor, which inflate calls
 * on a freshly inflated dialog_in_app_campaign root cast to FrameLayout. No result is checked, so
 * any id the layout lacks leaves its field null rather than failing at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** dialog_in_app_campaign: the campaign's card with its banner, texts, two buttons and the close countdown. */
public final class CampaignDialogBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ConstraintLayout dialogCardLayout;
  @NonNull public final AppCompatButton closeButton;
  @NonNull public final ImageView campaignBannerIv;
  @NonNull public final TextView campaignTitle;
  @NonNull public final TextView campaignDescription;
  @NonNull public final AppCompatButton campaignPrimaryButton;
  @NonNull public final AppCompatButton campaignLinkButton;

  private CampaignDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findChildViewById searches only below the root and casts each result to the field's type, so
    // a mismatched class throws ClassCastException during construction.
    dialogCardLayout = ViewBindings.findChildViewById(rootView, R.id.dialog_card_layout);
    closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
    campaignBannerIv = ViewBindings.findChildViewById(rootView, R.id.campaign_banner_iv);
    campaignTitle = ViewBindings.findChildViewById(rootView, R.id.campaign_title);
    campaignDescription = ViewBindings.findChildViewById(rootView, R.id.campaign_description);
    campaignPrimaryButton = ViewBindings.findChildViewById(rootView, R.id.campaign_primary_button);
    campaignLinkButton = ViewBindings.findChildViewById(rootView, R.id.campaign_link_button);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root's layout_ attributes are not applied
    // and the caller places the returned root.
    return new CampaignDialogBinding((FrameLayout) inflater.inflate(R.layout.dialog_in_app_campaign, null, false));
  }
}
