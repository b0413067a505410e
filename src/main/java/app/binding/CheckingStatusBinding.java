/*
 * Binds the checking-status layout, whose only required child is a LoadingIndicatorView at
 * progress_bar inside a ConstraintLayout root; inflate loads pg_checking_status_layout and
 * delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.yamme1.R;

public final class CheckingStatusBinding {

    public final LoadingIndicatorView progressBar;

    private final ConstraintLayout rootLayout;

    private CheckingStatusBinding(ConstraintLayout constraintLayout, LoadingIndicatorView loadingIndicatorView) {
        rootLayout = constraintLayout;
        progressBar = loadingIndicatorView;
    }

    /**
     * With a single lookup there is no nesting: the indicator is either found or the else branch
     * throws a NullPointerException naming progress_bar.
     */
    public static CheckingStatusBinding bind(View view) {
        int missingId;
        missingId = R.id.progress_bar;
        LoadingIndicatorView loadingIndicatorView = (LoadingIndicatorView) ViewBindings.findChildViewById(view, missingId);
        if (loadingIndicatorView != null) {
            CheckingStatusBinding checkingStatusBinding = new CheckingStatusBinding((ConstraintLayout) view, loadingIndicatorView);
            return checkingStatusBinding;
        } else {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Only this three-argument form exists here, so callers always pass a parent argument; it may
     * be null when attachToParent is false, otherwise addView is called on it.
     */
    public static CheckingStatusBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.pg_checking_status_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
