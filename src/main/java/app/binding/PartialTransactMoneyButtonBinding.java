/*
 * Abstract data-binding holder for the partial_transact_money_button layout, exposing two button
 * text views and three linear layouts. Concrete subclasses fill the fields through this
 * constructor. The static bind methods hand the view to the data-binding library and cast what it
 * returns to this type.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.yamme1.R;

public abstract class PartialTransactMoneyButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LocoBrandColorTextView firstButton;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LocoBrandColorTextView secondButton;

  @NonNull
  public final LinearLayout thirdLayout;

  protected PartialTransactMoneyButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LocoBrandColorTextView firstButton, LinearLayout secondLayout,
      LocoBrandColorTextView secondButton, LinearLayout thirdLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.firstButton = firstButton;
    this.secondLayout = secondLayout;
    this.secondButton = secondButton;
    this.thirdLayout = thirdLayout;
  }

  @NonNull
  public static PartialTransactMoneyButtonBinding bind(@NonNull View view) {
    // Uses the default binding component, so callers need not supply one; otherwise it behaves
    // like the two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the non-deprecated version instead.
   */
  @Deprecated
  @NonNull
  public static PartialTransactMoneyButtonBinding bind(@NonNull View view, Object component) {
    // The library resolves the binding registered for this layout id; the cast assumes that
    // binding is this type or a subclass of it.
    return (PartialTransactMoneyButtonBinding) ViewDataBinding.bind(component, view, R.layout.partial_transact_money_button);
  }
}
