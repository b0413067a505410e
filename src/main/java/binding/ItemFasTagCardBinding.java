/*
 * Binds one card of the toll tab's empty state. inflate builds item_fas_tag_card, and bind casts
 * the root to LinearLayout. The constructor finds the image, title, text and button through
 * FasTagEmptyStateBinding.find, which throws with the resource name of a missing view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to the item_fas_tag_card layout: a card of the toll tab's empty state. */
public final class ItemFasTagCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  @NonNull
  public final Button btnCta;

  private ItemFasTagCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lookups run in field order, so a layout lacking several views reports card_image before
    // title, text or btn_cta.
    this.cardImage = (ImageView) FasTagEmptyStateBinding.find(rootView, R.id.card_image);
    this.title = (TextView) FasTagEmptyStateBinding.find(rootView, R.id.title);
    this.text = (TextView) FasTagEmptyStateBinding.find(rootView, R.id.text);
    this.btnCta = (Button) FasTagEmptyStateBinding.find(rootView, R.id.btn_cta);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFasTagCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fas_tag_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFasTagCardBinding bind(@NonNull View rootView) {
    return new ItemFasTagCardBinding((LinearLayout) rootView);
  }
}
