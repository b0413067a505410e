/*
 * Binds an empty-state layout of a heading, an image and a sub-heading inside a LinearLayout root.
 * Only bind is offered, so the caller supplies a view inflated elsewhere. bind throws a
 * NullPointerException naming the first of the three ids it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.yamme1.R;

public final class NoDataBinding2 {

    /**
     * Always the same object as rootLayout, because bind passes the root view for both; it exposes
     * the root as a public field alongside getRootLayout.
     */
    public final LinearLayout containerLayout;

    private final LinearLayout rootLayout;

    public final TextView noDataHeadingTv;

    public final ImageView noDataIv;

    public final LocoBrandColorTextView noDataSubHeadingTv;

    private NoDataBinding2(LinearLayout linearLayout, TextView textView, ImageView imageView, LocoBrandColorTextView subHeadingTextView, LinearLayout containerLinearLayout) {
        rootLayout = linearLayout;
        noDataHeadingTv = textView;
        noDataIv = imageView;
        noDataSubHeadingTv = subHeadingTextView;
        containerLayout = containerLinearLayout;
    }

    public static NoDataBinding2 bind(View view) {
        int missingId;
        missingId = R.id.no_data_heading_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.no_data_iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageView != null) {
                missingId = R.id.no_data_sub_heading_tv;
                LocoBrandColorTextView subHeadingTextView = (LocoBrandColorTextView) ViewBindings.findChildViewById(view, missingId);
                if (subHeadingTextView != null) {
                    // The root view is cast twice to LinearLayout, once for the root and once for
                    // the container; a root of another type throws ClassCastException.
                    NoDataBinding2 noDataBinding2 = new NoDataBinding2((LinearLayout) view, textView, imageView, subHeadingTextView, (LinearLayout) view);
                    return noDataBinding2;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
