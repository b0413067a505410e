/*
 * Binds the views of fragment_document_search. inflate passes the inflated root to bind, which
 * looks up each id with find and casts it to its field's type. The root itself is cast to
 * LinearLayout, so the layout's root element must be one.
 */
package binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/**
 * Typed references to the documents' entity search (fragment_document_search): the search box,
 * the list, its progress bar, and the offer to add an entity that no search matched.
 */
public final class DocumentSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so any widget class under progress_layout binds. Callers can only show
   * or hide it without a further cast.
   */
  @NonNull
  public final View progressLayout;

  /**
   * The layout that holds messageText and addNewButton, so showing or hiding it toggles the whole
   * add offer.
   */
  @NonNull
  public final LinearLayout addNewEntityLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button addNewButton;

  private DocumentSearchBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView,
      @NonNull RecyclerView recyclerView, @NonNull View progressLayout,
      @NonNull LinearLayout addNewEntityLayout, @NonNull TextView messageText,
      @NonNull Button addNewButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
    this.progressLayout = progressLayout;
    this.addNewEntityLayout = addNewEntityLayout;
    this.messageText = messageText;
    this.addNewButton = addNewButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent returns the layout's own root, which bind then casts to
    // LinearLayout.
    return bind(inflater.inflate(R.layout.fragment_document_search, null, false));
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static DocumentSearchBinding bind(@NonNull View rootView) {
    // The lookups run in argument order, so the first id that is missing is the one the exception
    // names.
    return new DocumentSearchBinding((LinearLayout) rootView,
        (SearchView) find(rootView, R.id.search_view),
        (RecyclerView) find(rootView, R.id.recycler_view),
        find(rootView, R.id.progress_layout),
        (LinearLayout) find(rootView, R.id.add_new_entity_layout),
        (TextView) find(rootView, R.id.message_text),
        (Button) find(rootView, R.id.add_new_button));
  }
}
