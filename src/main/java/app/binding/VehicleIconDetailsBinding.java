package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel;

/**
 * Abstract data binding for this screen; a subclass supplies the included bindings and implements
 * setViewModel.
 */
public abstract class VehicleIconDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final OverlayBinding overlay;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final IncludeLoaderBinding topBar;

  @NonNull
  public final ScrollView vehicleIconDetailsScrollView;

  protected VehicleIconDetailsActivityViewModel mViewModel;

  protected VehicleIconDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppBarBinding appBar, ScrollView vehicleIconDetailsScrollView,
      FooterBinding footer, OverlayBinding overlay, IncludeLoaderBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.footer = footer;
    this.overlay = overlay;
    this.rootLayout = rootLayout;
    this.topBar = topBar;
    this.vehicleIconDetailsScrollView = vehicleIconDetailsScrollView;
  }

  public abstract void setViewModel(@Nullable VehicleIconDetailsActivityViewModel viewModel);
}
