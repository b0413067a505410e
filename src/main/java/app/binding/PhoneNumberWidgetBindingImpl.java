/*
 * Builds the phone-number widget's binding from an inflated root. The constructor looks up each
 * view by id and passes them, in the superclass constructor's parameter order, to that
 * constructor, then clears the root's tag. The country-code part is wrapped in its own binding
 * before being passed on.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ixlevio.common.widget.LocoBrandColorImageView;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.yamme1.R;

/**
 * The binding of widget_phone_number (the class data binding generates for it): the views are
 * found by id under the widget's root.
 */
public class PhoneNumberWidgetBindingImpl extends PhoneNumberWidgetBinding {

    public PhoneNumberWidgetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // findViewById returns null for an id absent from the layout and the casts let null
        // through, so an absent view is passed on as null rather than failing here; the root
        // itself is passed as the ConstraintLayout, so it must be one.
        super(bindingComponent, root, 0,
            CountryCodeBinding.bind(root.findViewById(R.id.country_code)),
            (AppCompatImageView) root.findViewById(R.id.flag_image),
            (TextView) root.findViewById(R.id.label_text),
            (LocoTextInputEditText) root.findViewById(R.id.phone_number_input),
            (LocoBrandColorImageView) root.findViewById(R.id.brand_icon),
            (LinearLayout) root.findViewById(R.id.left_container),
            (LinearLayout) root.findViewById(R.id.right_container),
            (LocoTextInputLayout) root.findViewById(R.id.phone_number_layout),
            (ConstraintLayout) root,
            (TextView) root.findViewById(R.id.hint_text),
            (TextView) root.findViewById(R.id.title_text),
            (LinearLayout) root.findViewById(R.id.phone_widget_layout),
            (TextView) root.findViewById(R.id.tv_invalid_phone),
            (LinearLayout) root.findViewById(R.id.ll_progress));
        // The root keeps no layout tag once bound, as in generated bindings.
        root.setTag(null);
    }
}
