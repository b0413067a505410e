/*
 * Gives the service schedule screen typed access to the views of service_schedule_list: the search
 * box, the filter count, the loading panel, the empty-state block, the list and the button. bind
 * looks up each view under the root in a fixed order and builds the binding only when all six are
 * present. inflate builds the view tree and passes its root to bind, and getRoot returns the
 * LinearLayout to attach or show.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import app.binding.LayoutNoScheduleBinding;
import com.yamme1.R;

/**
 * Typed references to service_schedule_list: the service schedules, searched, with the create button.
 */
public final class ServiceScheduleListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView filtersCountTv;

  @NonNull
  public final LinearLayout llLoader;

  @NonNull
  public final LayoutNoScheduleBinding noServiceScheduleLayout;

  @NonNull
  public final RecyclerView serviceScheduleRv;

  @NonNull
  public final Button continueButton;

  private ServiceScheduleListBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull TextView filtersCountTv, @NonNull LinearLayout llLoader, @NonNull LayoutNoScheduleBinding noServiceScheduleLayout, @NonNull RecyclerView serviceScheduleRv, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.filtersCountTv = filtersCountTv;
    this.llLoader = llLoader;
    this.noServiceScheduleLayout = noServiceScheduleLayout;
    this.serviceScheduleRv = serviceScheduleRv;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceScheduleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.service_schedule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceScheduleListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // A break out of this labelled block skips the constructor and falls through to the throw
    // below. The first absent view in lookup order stops the search, so only that view is
    // reported. Example: if both filters_count_tv and ll_loader are missing, the message names
    // filters_count_tv.
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.filters_count_tv;
      TextView filtersCountTv = ViewBindings.findChildViewById(rootView, id);
      if (filtersCountTv == null) {
        break missingId;
      }
      id = R.id.ll_loader;
      LinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }
      id = R.id.no_service_schedule_layout;
      View noServiceScheduleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noServiceScheduleLayoutView == null) {
        break missingId;
      }
      // The empty-state block is wrapped in its own binding as soon as its container is found. If
      // a later lookup fails, this binding is simply dropped.
      LayoutNoScheduleBinding noServiceScheduleLayout = LayoutNoScheduleBinding.bind(noServiceScheduleLayoutView);
      id = R.id.service_schedule_rv;
      RecyclerView serviceScheduleRv = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleRv == null) {
        break missingId;
      }
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      // Every local here was checked for null above, so the constructor gets only real views; the
      // root cast still requires a LinearLayout.
      return new ServiceScheduleListBinding((LinearLayout) rootView, searchView, filtersCountTv, llLoader, noServiceScheduleLayout, serviceScheduleRv, continueButton);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the
    // layout's id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
