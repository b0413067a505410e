/*
 * Binds the toll tab's empty-state layout. inflate creates the view tree and hands its root to
 * bind. bind looks up each required child through find and passes them all to the private
 * constructor, which casts each to its widget type. find is package-visible and static, and the
 * card and step item bindings reuse it for their own lookups. A missing child stops binding with a
 * NullPointerException, and a child of another widget type fails with a ClassCastException in the
 * constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to the fas_tag_empty_state layout: the toll tab's empty state. */
public final class FasTagEmptyStateBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout loadingLl;

  @NonNull
  public final ImageView bannerIv;

  @NonNull
  public final LinearLayout cardsLl;

  @NonNull
  public final LinearLayout stepsCl;

  @NonNull
  public final TextView stepsTitle;

  @NonNull
  public final LinearLayout stepsLl;

  private FasTagEmptyStateBinding(@NonNull ScrollView rootView, @NonNull View loadingLl, @NonNull View bannerIv,
      @NonNull View cardsLl, @NonNull View stepsCl, @NonNull View stepsTitle, @NonNull View stepsLl) {
    this.rootView = rootView;
    this.loadingLl = (LinearLayout) loadingLl;
    this.bannerIv = (ImageView) bannerIv;
    this.cardsLl = (LinearLayout) cardsLl;
    this.stepsCl = (LinearLayout) stepsCl;
    this.stepsTitle = (TextView) stepsTitle;
    this.stepsLl = (LinearLayout) stepsLl;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FasTagEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets layout params built by that parent, while attaching is
    // left to the addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fas_tag_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FasTagEmptyStateBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments left to right, so when several views are absent the error
    // names the earliest one in this order, starting with loading_ll.
    return new FasTagEmptyStateBinding((ScrollView) rootView, find(rootView, R.id.loading_ll), find(rootView, R.id.banner_iv),
        find(rootView, R.id.cards_ll), find(rootView, R.id.steps_cl), find(rootView, R.id.steps_title),
        find(rootView, R.id.steps_ll));
  }

  static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the integer id into its full resource name, one ending in
      // id/steps_ll for example, so the message says which view is absent.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
