package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * vehicle_detail: the nearest-vehicles screen, its map (map_fragment, with the map settings in
 * map_config_container) over the radius card, the locate button and the list or its empty state,
 * and the loading bar.
 */
public final class VehicleDetailBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final Content content;

  /** The part below the map: radius, locate button, list and empty state. */
  public static final class Content {
    @NonNull public final View fab;
    @NonNull public final View radiusCard;
    @NonNull public final TextView radiusText;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final EmptyState emptyState;

    Content(@NonNull View root) {
      fab = ViewBindings.findChildViewById(root, R.id.fab);
      radiusCard = ViewBindings.findChildViewById(root, R.id.radius_card);
      radiusText = ViewBindings.findChildViewById(root, R.id.radius_text);
      recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
      emptyState = new EmptyState(ViewBindings.findChildViewById(root, R.id.empty_container));
    }
  }

  /** Shown instead of the list when no vehicle is near. */
  public static final class EmptyState {
    @NonNull public final View emptyContainer;
    @NonNull public final TextView emptyTitle;
    @NonNull public final TextView emptyText;

    EmptyState(@NonNull View emptyContainer) {
      this.emptyContainer = emptyContainer;
      emptyTitle = ViewBindings.findChildViewById(emptyContainer, R.id.empty_title);
      emptyText = ViewBindings.findChildViewById(emptyContainer, R.id.empty_text);
    }
  }

  private VehicleDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    content = new Content(ViewBindings.findChildViewById(rootView, R.id.content));
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return new VehicleDetailBinding((FrameLayout) inflater.inflate(R.layout.vehicle_detail, null, false));
  }
}
