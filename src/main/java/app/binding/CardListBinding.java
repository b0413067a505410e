/*
 * Binds fragment_card_list: bind checks eleven ids in a fixed order, from the search container
 * down to the loader, and wraps the two includes in their own bindings as soon as they are found.
 * The first missing id ends the walk and is named in the thrown exception, and the root is cast to
 * ConstraintLayout only after every view is found. Both inflate overloads inflate without
 * attaching, optionally add the root to parent, and pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to fragment_card_list: the toll-tag list tab (search, campaign, filter tabs,
 * wallet balance card, list, empty placeholder and loader).
 */
public final class CardListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, as are balanceCard, placeholder and llLoader; bind checks these ids only
   * for presence, not for a class.
   */
  @NonNull
  public final View searchContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final FrameLayout taltazoCampaignContainer;

  /**
   * Bound through CardActionWidgetBinding.bind, so the included view must itself hold a container
   * child.
   */
  @NonNull
  public final CardActionWidgetBinding actionWidget;

  @NonNull
  public final View balanceCard;

  /**
   * balance_card and layout_balance_card are two distinct ids: the first is stored as found, the
   * second is wrapped in YesWalletCardBinding.
   */
  @NonNull
  public final YesWalletCardBinding layoutBalanceCard;

  @NonNull
  public final RecyclerView cardsRecycler;

  @NonNull
  public final View placeholder;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView placeholderText;

  /**
   * Unlike the select screens' loader, this one is stored as a plain View rather than wrapped in
   * IncludeLoaderBinding.
   */
  @NonNull
  public final View llLoader;

  private CardListBinding(@NonNull ConstraintLayout rootView, @NonNull View searchContainer, @NonNull SearchView searchView, @NonNull FrameLayout taltazoCampaignContainer, @NonNull CardActionWidgetBinding actionWidget, @NonNull View balanceCard, @NonNull YesWalletCardBinding layoutBalanceCard, @NonNull RecyclerView cardsRecycler, @NonNull View placeholder, @NonNull ImageView placeholderImage, @NonNull TextView placeholderText, @NonNull View llLoader) {
    this.rootView = rootView;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
    this.taltazoCampaignContainer = taltazoCampaignContainer;
    this.actionWidget = actionWidget;
    this.balanceCard = balanceCard;
    this.layoutBalanceCard = layoutBalanceCard;
    this.cardsRecycler = cardsRecycler;
    this.placeholder = placeholder;
    this.placeholderImage = placeholderImage;
    this.placeholderText = placeholderText;
    this.llLoader = llLoader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; a layout lacking both search_view and placeholder fails naming
    // search_view, since the walk stops at the first gap.
    missingId: {
      id = R.id.search_container;
      View searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.taltazo_campaign_container;
      FrameLayout taltazoCampaignContainer = ViewBindings.findChildViewById(rootView, id);
      if (taltazoCampaignContainer == null) {
        break missingId;
      }
      id = R.id.action_widget;
      View actionWidget = ViewBindings.findChildViewById(rootView, id);
      if (actionWidget == null) {
        break missingId;
      }
      // Wrapping happens here, before balance_card is looked up, so a container missing from the
      // action widget throws from CardActionWidgetBinding.bind, naming container, even if later
      // ids are also absent.
      CardActionWidgetBinding binding_actionWidget = CardActionWidgetBinding.bind(actionWidget);
      id = R.id.balance_card;
      View balanceCard = ViewBindings.findChildViewById(rootView, id);
      if (balanceCard == null) {
        break missingId;
      }
      id = R.id.layout_balance_card;
      View layoutBalanceCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalanceCard == null) {
        break missingId;
      }
      YesWalletCardBinding binding_layoutBalanceCard = YesWalletCardBinding.bind(layoutBalanceCard);
      id = R.id.cards_recycler;
      RecyclerView cardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecycler == null) {
        break missingId;
      }
      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }
      id = R.id.placeholder_text;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }
      id = R.id.ll_loader;
      View llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }
      // The ConstraintLayout cast comes last, so a root of another type surfaces only once all
      // eleven children are present.
      return new CardListBinding((ConstraintLayout) rootView, searchContainer, searchView, taltazoCampaignContainer, binding_actionWidget, balanceCard, binding_layoutBalanceCard, cardsRecycler, placeholder, placeholderImage, placeholderText, llLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
