/*
 * Wraps a bare LinearLayout with no required children; bind rejects null, casts the view, and
 * stores it as both the private root and the public contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class SimpleLinearLayoutBinding {

    public final LinearLayout contentLayout;

    private final LinearLayout rootLayout;

    private SimpleLinearLayoutBinding(LinearLayout linearLayout, LinearLayout contentLinearLayout) {
        rootLayout = linearLayout;
        contentLayout = contentLinearLayout;
    }

    public static SimpleLinearLayoutBinding bind(View rootView) {
        if (rootView != null) {
            LinearLayout linearLayout = (LinearLayout) rootView;
            SimpleLinearLayoutBinding simpleLinearLayoutBinding = new SimpleLinearLayoutBinding(linearLayout, linearLayout);
            return simpleLinearLayoutBinding;
        } else {
            // The exception message is the parameter name, since there is no child id to report.
            throw new NullPointerException("rootView");
        }
    }
}
