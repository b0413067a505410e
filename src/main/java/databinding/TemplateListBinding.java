/*
 * Holds typed references to the template list layout's views, built once from an inflated root.
 * inflate inflates R.layout.fragment_template_list and passes the root to bind. bind looks up each
 * child by id through the imported find helper and casts it to its widget type. It wraps the
 * loader include in its own IncludeLoaderBinding. The constructor is private, so instances come
 * only from bind or inflate.
 */
package databinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.IncludeLoaderBinding;
import com.yamme1.R;

/**
 * Typed references to the template list (fragment_template_list): the entity's heading and value,
 * the templates, and the loader over them.
 */
public final class TemplateListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryHeadingTv;

  @NonNull
  public final TextView categoryValueTv;

  @NonNull
  public final RecyclerView rvTemplates;

  /**
   * A nested binding over the view with id ll_loader, not a view itself; its own bind decides
   * which of that include's children it needs.
   */
  @NonNull
  public final IncludeLoaderBinding loader;

  private TemplateListBinding(@NonNull FrameLayout rootView, @NonNull TextView categoryHeadingTv,
      @NonNull TextView categoryValueTv, @NonNull RecyclerView rvTemplates,
      @NonNull IncludeLoaderBinding loader) {
    this.rootView = rootView;
    this.categoryHeadingTv = categoryHeadingTv;
    this.categoryValueTv = categoryValueTv;
    this.rvTemplates = rvTemplates;
    this.loader = loader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to its own
    // container.
    return bind(inflater.inflate(R.layout.fragment_template_list, null, false));
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static TemplateListBinding bind(@NonNull View rootView) {
    // The root is cast to FrameLayout, so a layout with another root type throws
    // ClassCastException here. The arguments are evaluated left to right, so the lookups run
    // heading, value, list, then loader, and the first failure stops the rest.
    return new TemplateListBinding((FrameLayout) rootView,
        (TextView) find(rootView, R.id.category_heading_tv),
        (TextView) find(rootView, R.id.category_value_tv),
        (RecyclerView) find(rootView, R.id.rv_templates),
        IncludeLoaderBinding.bind(find(rootView, R.id.ll_loader)));
  }
}
