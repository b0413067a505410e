/*
 * Gives typed access to a confirmation dialog layout with a title, a message, and cancel and
 * confirm text views under a RelativeLayout root. inflate loads dialog_block_unblock_confirmation
 * and passes the root to bind. bind looks up the four children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.yamme1.R;

public final class BlockUnblockDialogBinding {

    public final LocoBrandColorTextView cancelButton;

    public final LocoBrandColorTextView confirmButton;

    public final TextView messageText;

    private final RelativeLayout rootLayout;

    public final TextView titleText;

    private BlockUnblockDialogBinding(RelativeLayout relativeLayout, LocoBrandColorTextView cancelTextView, LocoBrandColorTextView confirmTextView, TextView textView, TextView titleTextView) {
        rootLayout = relativeLayout;
        cancelButton = cancelTextView;
        confirmButton = confirmTextView;
        messageText = textView;
        titleText = titleTextView;
    }

    /**
     * Each lookup records its id in missingId first; for example, with tv_cancel and tv_confirm
     * present but tv_message absent, the chain stops at the third check and the error names
     * tv_message.
     */
    public static BlockUnblockDialogBinding bind(View view) {
        int missingId;
        missingId = R.id.tv_cancel;
        LocoBrandColorTextView cancelTextView = (LocoBrandColorTextView) ViewBindings.findChildViewById(view, missingId);
        if (cancelTextView != null) {
            missingId = R.id.tv_confirm;
            LocoBrandColorTextView confirmTextView = (LocoBrandColorTextView) ViewBindings.findChildViewById(view, missingId);
            if (confirmTextView != null) {
                missingId = R.id.tv_message;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (textView != null) {
                    missingId = R.id.tv_title;
                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (titleTextView != null) {
                        // The root is cast to RelativeLayout, so binding a view of another type
                        // fails here with a ClassCastException.
                        BlockUnblockDialogBinding blockUnblockDialogBinding = new BlockUnblockDialogBinding((RelativeLayout) view, cancelTextView, confirmTextView, textView, titleTextView);
                        return blockUnblockDialogBinding;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BlockUnblockDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BlockUnblockDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false for the inflater; attaching is done by addView afterwards,
        // which needs a non-null parent.
        View view = layoutInflater.inflate(R.layout.dialog_block_unblock_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }
}
