/*
 * Data-binding class for the phone-number login layout: inflate hands the work to DataBindingUtil,
 * which builds the view tree and then this binding from its root. The constructor looks up each
 * view by id and wraps the phone widget and the bottom bar in their own bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yamme1.R;

/**
 * The data binding of fragment_number_login (the phone-number sign-in): the views, the phone
 * widget's binding and the bottom bar's, found by id under the root.
 */
public class FragmentNumberLoginBinding extends ViewDataBinding {

    @NonNull
    public final View loginBackground;

    @NonNull
    public final PhoneNumberWidgetBinding phoneNumberWidget;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final TextView supportButton;

    @NonNull
    public final LoginBottomBarBinding bottomBar;

    @NonNull
    public final ProgressBar progressBar;

    public FragmentNumberLoginBinding(DataBindingComponent bindingComponent, View root) {
        // Passes zero as the count of local observable fields that ViewDataBinding tracks for this
        // binding.
        super(bindingComponent, root, 0);
        loginBackground = root.findViewById(R.id.login_background);
        // The nested bindings receive findViewById results without a check, so a missing id
        // reaches their bind as null.
        phoneNumberWidget = PhoneNumberWidgetBinding.bind(root.findViewById(R.id.phone_number_widget));
        nextButton = root.findViewById(R.id.next_button);
        supportButton = root.findViewById(R.id.support_button);
        bottomBar = LoginBottomBarBinding.bind(root.findViewById(R.id.bottom_bar));
        progressBar = root.findViewById(R.id.progress_bar);
        root.setTag(null);
    }

    @NonNull
    public static FragmentNumberLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to DataBindingUtil, which attaches through the inflater
        // rather than through a later addView.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_number_login, parent, attachToParent);
    }
}
