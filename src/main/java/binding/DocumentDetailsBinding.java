/*
 * Holds typed references to a document's details screen. The private constructor looks up each
 * view by id from one root, and inflate is the only way to get an instance. It inflates
 * document_details with no parent, so the caller must attach getRoot().
 */
package binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ProgressLoaderBinding;
import com.yamme1.R;

/** Typed references to a document's details screen: its entity, fields, files, save button and loader. */
public final class DocumentDetailsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView entityHeadingTv;

  @NonNull
  public final TextView entityValueTv;

  @NonNull
  public final RecyclerView fieldsRecyclerView;

  @NonNull
  public final TextView attachmentHeadingTv;

  @NonNull
  public final TextView attachmentViewMoreTv;

  @NonNull
  public final Button submitButton;

  /**
   * The included loader layout gets its own ProgressLoaderBinding, which is bound from the view
   * that find returns.
   */
  @NonNull
  public final ProgressLoaderBinding loaderInclude;

  /**
   * Each lookup is cast to its field's type, so an id bound to another widget class makes
   * construction throw a ClassCastException.
   */
  private DocumentDetailsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.entityHeadingTv = (TextView) find(rootView, R.id.entity_heading_tv);
    this.entityValueTv = (TextView) find(rootView, R.id.entity_value_tv);
    this.fieldsRecyclerView = (RecyclerView) find(rootView, R.id.fields_recycler_view);
    this.attachmentHeadingTv = (TextView) find(rootView, R.id.attachment_heading_tv);
    this.attachmentViewMoreTv = (TextView) find(rootView, R.id.attachment_view_more_tv);
    this.submitButton = (Button) find(rootView, R.id.submit_button);
    this.loaderInclude = ProgressLoaderBinding.bind(find(rootView, R.id.loader_include));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved until the caller attaches it.
    return new DocumentDetailsBinding(inflater.inflate(R.layout.document_details, null, false));
  }

  /** The view under this id; throws naming it when the layout lacks it. */
}
