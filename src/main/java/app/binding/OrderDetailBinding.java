/*
 * Binds the order detail screen. bind finds the list and the loader directly, then hands the two
 * included sections to their own bindings, so one OrderDetailBinding exposes the order section and
 * the payment section as typed sub-bindings. Both inflate overloads end in bind.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/**
 * Typed references to the order detail screen: order section, line items and payment section.
 */
public final class OrderDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar llLoader;

  @NonNull
  public final OrderDetailInfoBinding orderDetailContainer;

  @NonNull
  public final PaymentDetailBinding paymentDetailContainer;

  private OrderDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar llLoader, @NonNull OrderDetailInfoBinding orderDetailContainer, @NonNull PaymentDetailBinding paymentDetailContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.llLoader = llLoader;
    this.orderDetailContainer = orderDetailContainer;
    this.paymentDetailContainer = paymentDetailContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    RecyclerView recyclerView = (RecyclerView) find(rootView, R.id.recycler_view);
    ProgressBar llLoader = (ProgressBar) find(rootView, R.id.ll_loader);
    // The view found under order_detail_container becomes the root of the nested
    // OrderDetailInfoBinding, whose own bind then fails on the first view it lacks; the payment
    // section on the next line works the same way.
    OrderDetailInfoBinding orderDetailContainer = OrderDetailInfoBinding.bind(find(rootView, R.id.order_detail_container));
    PaymentDetailBinding paymentDetailContainer = PaymentDetailBinding.bind(find(rootView, R.id.payment_detail_container));
    // Both sections are bound before this line, so an error in either one stops the whole binding
    // and no partial OrderDetailBinding is created.
    return new OrderDetailBinding((LinearLayout) rootView, recyclerView, llLoader, orderDetailContainer, paymentDetailContainer);
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.fragment_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
