/*
 * Gives typed handles to service_schedule_detail: a RecyclerView and a nested loader binding under
 * a FrameLayout root. inflate builds the tree and passes its root to bind. bind finds the list and
 * then the loader include, binds the include through ProgressLoaderBinding, and returns or throws
 * naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import app.binding.ProgressLoaderBinding;
import com.yamme1.R;

/**
 * Typed references to service_schedule_detail: a schedule's header and reminders, and its loader.
 */
public final class ServiceScheduleDetailBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView serviceScheduleRv;

  @NonNull
  public final ProgressLoaderBinding scheduleLoader;

  private ServiceScheduleDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView serviceScheduleRv, @NonNull ProgressLoaderBinding scheduleLoader) {
    this.rootView = rootView;
    this.serviceScheduleRv = serviceScheduleRv;
    this.scheduleLoader = scheduleLoader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is given parent's layout params but is attached only on request; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.service_schedule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceScheduleDetailBinding bind(@NonNull View rootView) {
    // If service_schedule_rv is present but schedule_loader is not, the break leaves id as
    // R.id.schedule_loader, which the message names.
    int id;
    missingId: {
      id = R.id.service_schedule_rv;
      RecyclerView serviceScheduleRv = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleRv == null) {
        break missingId;
      }
      id = R.id.schedule_loader;
      View scheduleLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLoaderView == null) {
        break missingId;
      }
      // The loader include is bound only after both lookups succeed, so its own failures come
      // after this class's checks.
      ProgressLoaderBinding scheduleLoader = ProgressLoaderBinding.bind(scheduleLoaderView);
      // The FrameLayout cast comes last; a root of another class throws ClassCastException here.
      return new ServiceScheduleDetailBinding((FrameLayout) rootView, serviceScheduleRv, scheduleLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
