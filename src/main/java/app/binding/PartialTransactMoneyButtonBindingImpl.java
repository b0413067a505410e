package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.yamme1.R;

/** The binding of partial_transact_money_button that the mapper makes: its views by id. */
public class PartialTransactMoneyButtonBindingImpl extends PartialTransactMoneyButtonBinding {

  public PartialTransactMoneyButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.first_layout), root.findViewById(R.id.first_button),
        root.findViewById(R.id.second_layout), root.findViewById(R.id.second_button), root.findViewById(R.id.third_layout));
  }
}
