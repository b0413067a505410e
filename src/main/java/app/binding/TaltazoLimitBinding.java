/*
 * Gives typed access to the views of fragment_taltazo_limit. Both inflate overloads build the view
 * tree and hand it to bind, which calls the private constructor. The constructor looks up each
 * plain view through require, so a missing one stops binding with a NullPointerException naming
 * its id; the limit_actions view goes to LimitActionsBinding.bind instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/** Typed references to fragment_taltazo_limit: a toll tag's limit, its state and dates, its actions and the tag's transactions. */
public final class TaltazoLimitBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView limitNameTv;

  @NonNull
  public final TextView limitAmountTv;

  @NonNull
  public final TextView dateLabelTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView usedTillNowTv;

  @NonNull
  public final View horizontalLine3;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView transactionsRv;

  @NonNull
  public final LimitActionsBinding limitActions;

  private TaltazoLimitBinding(@NonNull View root) {
    rootView = root;
    limitNameTv = require(root, R.id.limit_name_tv);
    limitAmountTv = require(root, R.id.limit_amount_tv);
    dateLabelTv = require(root, R.id.date_label_tv);
    dateTv = require(root, R.id.date_tv);
    usedTillNowTv = require(root, R.id.used_till_now_tv);
    horizontalLine3 = require(root, R.id.horizontal_line_3);
    progressBar = require(root, R.id.progress_bar);
    transactionsRv = require(root, R.id.transactions_rv);
    // Unlike the fields above, this lookup skips require: the found view, null or not, goes
    // straight to LimitActionsBinding.bind.
    limitActions = LimitActionsBinding.bind(root.findViewById(R.id.limit_actions));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaltazoLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaltazoLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater build layout params from parent,
    // and the returned view is the layout's own root, so bind gets it rather than the parent.
    // Attaching then happens by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_taltazo_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaltazoLimitBinding bind(@NonNull View root) {
    return new TaltazoLimitBinding(root);
  }

  /**
   * Uses findViewById, which also matches root itself. V is inferred from the assignment, so a
   * view of another type fails with ClassCastException at the caller.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
