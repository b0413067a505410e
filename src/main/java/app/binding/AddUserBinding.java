/*
 * Wraps the add-user form layout so callers get typed references to its user name, email, phone,
 * password and confirm-password fields, the two visibility icons, the add button and a loader.
 * Callers either inflate fragment_add_user through inflate or hand an existing root to bind, and
 * both paths end in bind. bind looks up each required child by id, binds the two included layouts
 * through their own binding classes, and builds the object only when every lookup succeeds. A
 * missing child ends in a NullPointerException naming that id, so a built instance never holds a
 * null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.yamme1.R;

public final class AddUserBinding {

    public final LocoButton addUserButton;

    public final LocoTextInputEditText confirmPasswordInput;

    public final LocoTextInputLayout confirmPasswordLayout;

    public final LocoTextInputEditText passwordInput;

    public final LocoTextInputLayout passwordLayout;

    /**
     * Binding for the included loader layout, built by IncludeLoaderBinding.bind from the view
     * found at progress_view rather than holding that view directly.
     */
    public final IncludeLoaderBinding progressView;

    public final ImageView showConfirmPasswordIcon;

    public final ImageView showPasswordIcon;

    public final LocoTextInputEditText userEmailInput;

    public final LocoTextInputLayout userEmailLayout;

    public final LocoTextInputEditText userNameInput;

    public final LocoTextInputLayout userNameLayout;

    /**
     * The view passed to bind, cast to ConstraintLayout; it is private and reached only through
     * getRootLayout.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Data-binding object for the included phone number widget, created by
     * PhoneNumberWidgetBinding.bind from the view at user_phone_no_layout.
     */
    public final PhoneNumberWidgetBinding phoneNumberInclude;

    /**
     * Private so that bind is the only way to build an instance, which means every argument has
     * already passed a null check; it only stores references and does no lookups.
     */
    private AddUserBinding(ConstraintLayout constraintLayout, LocoButton addUserLocoButton, LocoTextInputEditText confirmPasswordEditText, LocoTextInputLayout confirmPasswordTextInputLayout, LocoTextInputEditText passwordEditText, LocoTextInputLayout passwordTextInputLayout, IncludeLoaderBinding progressBinding, ImageView showConfirmPasswordImageView, ImageView showPasswordImageView, LocoTextInputEditText userEmailEditText, LocoTextInputLayout userEmailTextInputLayout, LocoTextInputEditText userNameEditText, LocoTextInputLayout userNameTextInputLayout, PhoneNumberWidgetBinding phoneNumberBinding) {
        rootLayout = constraintLayout;
        addUserButton = addUserLocoButton;
        confirmPasswordInput = confirmPasswordEditText;
        confirmPasswordLayout = confirmPasswordTextInputLayout;
        passwordInput = passwordEditText;
        passwordLayout = passwordTextInputLayout;
        progressView = progressBinding;
        showConfirmPasswordIcon = showConfirmPasswordImageView;
        showPasswordIcon = showPasswordImageView;
        userEmailInput = userEmailEditText;
        userEmailLayout = userEmailTextInputLayout;
        userNameInput = userNameEditText;
        userNameLayout = userNameTextInputLayout;
        phoneNumberInclude = phoneNumberBinding;
    }

    public static AddUserBinding bind(View view) {
        // Holds the id of the lookup in progress; each step assigns it before searching, so when
        // the nested checks fall through it still names the first child that was not found.
        int missingId;
        missingId = R.id.add_user_button;
        // findChildViewById returns null when the id is absent under view; the cast assumes the
        // layout declares that id with this widget type, otherwise a ClassCastException is thrown
        // instead of the missing-view error.
        LocoButton addUserLocoButton = (LocoButton) ViewBindings.findChildViewById(view, missingId);
        if (addUserLocoButton != null) {
            missingId = R.id.confirm_password_et;
            LocoTextInputEditText confirmPasswordEditText = (LocoTextInputEditText) ViewBindings.findChildViewById(view, missingId);
            if (confirmPasswordEditText != null) {
                missingId = R.id.confirm_password_til;
                LocoTextInputLayout confirmPasswordTextInputLayout = (LocoTextInputLayout) ViewBindings.findChildViewById(view, missingId);
                if (confirmPasswordTextInputLayout != null) {
                    missingId = R.id.password_et;
                    LocoTextInputEditText passwordEditText = (LocoTextInputEditText) ViewBindings.findChildViewById(view, missingId);
                    if (passwordEditText != null) {
                        missingId = R.id.password_til;
                        LocoTextInputLayout passwordTextInputLayout = (LocoTextInputLayout) ViewBindings.findChildViewById(view, missingId);
                        if (passwordTextInputLayout != null) {
                            missingId = R.id.progress_view;
                            View progressViewRoot = ViewBindings.findChildViewById(view, missingId);
                            if (progressViewRoot != null) {
                                // The included loader is bound as soon as its root is found, so if
                                // a later lookup fails this nested binding is dropped along with
                                // the exception.
                                IncludeLoaderBinding progressViewBinding = IncludeLoaderBinding.bind(progressViewRoot);
                                missingId = R.id.show_confirm_password_iv;
                                ImageView showConfirmPasswordImageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
                                if (showConfirmPasswordImageView != null) {
                                    missingId = R.id.show_password_iv;
                                    ImageView showPasswordImageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
                                    if (showPasswordImageView != null) {
                                        missingId = R.id.user_email_et;
                                        LocoTextInputEditText userEmailEditText = (LocoTextInputEditText) ViewBindings.findChildViewById(view, missingId);
                                        if (userEmailEditText != null) {
                                            missingId = R.id.user_email_til;
                                            LocoTextInputLayout userEmailTextInputLayout = (LocoTextInputLayout) ViewBindings.findChildViewById(view, missingId);
                                            if (userEmailTextInputLayout != null) {
                                                missingId = R.id.user_name_et;
                                                LocoTextInputEditText userNameEditText = (LocoTextInputEditText) ViewBindings.findChildViewById(view, missingId);
                                                if (userNameEditText != null) {
                                                    missingId = R.id.user_name_til;
                                                    LocoTextInputLayout userNameTextInputLayout = (LocoTextInputLayout) ViewBindings.findChildViewById(view, missingId);
                                                    if (userNameTextInputLayout != null) {
                                                        missingId = R.id.user_phone_no_layout;
                                                        View phoneNumberWidgetRoot = ViewBindings.findChildViewById(view, missingId);
                                                        if (phoneNumberWidgetRoot != null) {
                                                            // The phone widget goes through data binding rather
                                                            // than a plain typed lookup; the view at this id is
                                                            // handed to PhoneNumberWidgetBinding.bind, which
                                                            // returns the binding for widget_phone_number.
                                                            PhoneNumberWidgetBinding phoneNumberBinding = PhoneNumberWidgetBinding.bind(phoneNumberWidgetRoot);
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null; the root itself must be a
                                                            // ConstraintLayout or this cast throws.
                                                            AddUserBinding addUserBinding = new AddUserBinding((ConstraintLayout) view, addUserLocoButton, confirmPasswordEditText, confirmPasswordTextInputLayout, passwordEditText, passwordTextInputLayout, progressViewBinding, showConfirmPasswordImageView, showPasswordImageView, userEmailEditText, userEmailTextInputLayout, userNameEditText, userNameTextInputLayout, phoneNumberBinding);
                                                            return addUserBinding;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Failure path: for example, if user_email_et is absent, missingId still holds
        // R.id.user_email_et and getResourceName turns it into the full package:type/entry name
        // appended to the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AddUserBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params derived
        // from a container.
        return inflate(layoutInflater, null, false);
    }

    public static AddUserBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; when attachToParent is true the view is added
        // afterwards with addView, so parent must be non-null in that case, and a non-null parent
        // still lets the inflater build layout params for the root.
        View view = layoutInflater.inflate(R.layout.fragment_add_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the view that was given to bind or produced by inflate.
     */
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
