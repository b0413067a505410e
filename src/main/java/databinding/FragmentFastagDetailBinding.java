/*
 * Gives typed access to the tag detail screen: an included block and limit section wrapped in
 * BlockUnblockFastagBinding, a transaction list and its empty-state text. inflate funnels into
 * bind, which calls the constructor. The constructor checks each lookup through require, so a
 * missing view throws before the binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/** Typed references to fragment_taltazo_detail: the tag's block and limit section, and its transactions. */
public final class FragmentFastagDetailBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BlockUnblockFastagBinding blockUnblockLayout;

  @NonNull
  public final RecyclerView transactionsRv;

  @NonNull
  public final TextView noTransactionsTv;

  private FragmentFastagDetailBinding(@NonNull View root) {
    rootView = root;
    // The include's root view is found first and then handed to its own binding, so its inner
    // views are resolved from that subtree.
    blockUnblockLayout = BlockUnblockFastagBinding.bind(require(root, R.id.block_unblock_layout));
    transactionsRv = require(root, R.id.transactions_rv);
    noTransactionsTv = require(root, R.id.no_transactions_tv);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFastagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFastagDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_taltazo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFastagDetailBinding bind(@NonNull View root) {
    return new FragmentFastagDetailBinding(root);
  }

  /**
   * A missing id throws with the full resource name, e.g. one ending in id/transactions_rv. The
   * class of V comes from the field it is assigned to.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
