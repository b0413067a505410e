/*
 * Holds the views of the select_sheet layout: a header, a search field, an empty-result block
 * bound through NoSearchResultBinding, and the list. bind checks five views together and then
 * builds the binding. Two further views, the category loader and a progress bar, are not held;
 * they are looked up on each call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoSearchView;
import com.yamme1.R;

/** Typed references to the select_sheet layout (the single and multi-select sheets' content). */
public final class SelectSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LocoSearchView searchView;

  @NonNull
  public final NoSearchResultBinding noResult;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; only bind creates instances, after all five views were found.
   */
  private SelectSheetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headerContainer,
      @NonNull TextView headerText, @NonNull LocoSearchView searchView,
      @NonNull NoSearchResultBinding noResult, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerText = headerText;
    this.searchView = searchView;
    this.noResult = noResult;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The category sheet's loader and next-page spinner.
  public View getCategoryLoaderLl() {
    // Not cached: findViewById walks the tree on every call and returns null if the layout has no
    // such view.
    return rootView.findViewById(R.id.category_loader_ll);
  }

  /**
   * Same on-demand lookup as the loader: there is no field, and the result is null when the view
   * is absent.
   */
  public View getProgressBar() {
    return rootView.findViewById(R.id.progress_bar);
  }

  @NonNull
  public static SelectSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root has no layout params until it is added somewhere.
    return bind(inflater.inflate(R.layout.select_sheet, null, false));
  }

  @NonNull
  public static SelectSheetBinding bind(@NonNull View rootView) {
    FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, R.id.header_container);
    TextView headerText = ViewBindings.findChildViewById(rootView, R.id.header_text);
    LocoSearchView searchView = ViewBindings.findChildViewById(rootView, R.id.search_view);
    View noResult = ViewBindings.findChildViewById(rootView, R.id.no_result);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // All five are checked at once, so the message names the layout rather than which view is
    // missing. The root must also be a LinearLayout for the cast below.
    if (headerContainer == null || headerText == null || searchView == null || noResult == null
        || recyclerView == null) {
      throw new NullPointerException("Missing required view in select_sheet");
    }
    return new SelectSheetBinding((LinearLayout) rootView, headerContainer, headerText, searchView,
        NoSearchResultBinding.bind(noResult), recyclerView);
  }
}
