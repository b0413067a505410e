/*
 * Declares the typed fields of the data-bound phone number widget, including the nested
 * country-code binding, flag image, input layout and edit text, invalid-phone text and progress
 * container. The class is abstract. The concrete instance comes from the data-binding framework
 * when bind hands a view to ViewDataBinding.bind together with the widget_phone_number layout id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.common.widget.LocoBrandColorImageView;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.yamme1.R;

public abstract class PhoneNumberWidgetBinding extends ViewDataBinding {

    public final LocoBrandColorImageView brandIcon;

    public final CountryCodeBinding countryCode;

    public final AppCompatImageView flagImage;

    public final LinearLayout leftContainer;

    public final TextView labelText;

    public final TextView hintText;

    public final LocoTextInputLayout phoneNumberLayout;

    public final LocoTextInputEditText phoneNumberInput;

    public final LinearLayout rightContainer;

    public final TextView titleText;

    public final ConstraintLayout rootLayout;

    public final LinearLayout phoneWidgetLayout;

    public final TextView tvInvalidPhone;

    public final LinearLayout llProgress;

    /**
     * Arguments arrive in a different order from the field declarations, so each is matched by
     * name here; obj and localFieldCount go unchanged to the ViewDataBinding constructor.
     */
    protected PhoneNumberWidgetBinding(Object obj, View view, int localFieldCount, CountryCodeBinding countryCodeBinding, AppCompatImageView appCompatImageView, TextView textView, LocoTextInputEditText locoTextInputEditText, LocoBrandColorImageView brandColorImageView, LinearLayout leftLinearLayout, LinearLayout linearLayout, LocoTextInputLayout locoTextInputLayout, ConstraintLayout constraintLayout, TextView hintTextView, TextView titleTextView, LinearLayout phoneWidgetLayout, TextView tvInvalidPhone, LinearLayout llProgress) {
        super(obj, view, localFieldCount);
        countryCode = countryCodeBinding;
        flagImage = appCompatImageView;
        labelText = textView;
        phoneNumberInput = locoTextInputEditText;
        brandIcon = brandColorImageView;
        leftContainer = leftLinearLayout;
        rightContainer = linearLayout;
        phoneNumberLayout = locoTextInputLayout;
        rootLayout = constraintLayout;
        hintText = hintTextView;
        titleText = titleTextView;
        this.phoneWidgetLayout = phoneWidgetLayout;
        this.tvInvalidPhone = tvInvalidPhone;
        this.llProgress = llProgress;
    }

    public static PhoneNumberWidgetBinding bind(View view) {
        // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
        return PhoneNumberWidgetBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhoneNumberWidgetBinding bind(View view, Object obj) {
        // The cast assumes the view was inflated from widget_phone_number; ViewDataBinding.bind
        // returns the generated binding for that layout id.
        return (PhoneNumberWidgetBinding) ViewDataBinding.bind(obj, view, R.layout.widget_phone_number);
    }
}
