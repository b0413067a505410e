/*
 * Data binding for the fleet-size picker: it finds its vehicle views and wires four option views
 * to report a size through a replaceable callback. The constructor attaches the listeners once.
 * setCallback can be called before or after that, because each click reads whatever callback is
 * current.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.callback.ActionCallback;
import com.yamme1.R;

/**
 * The data binding of fragment_select_fleet_size: the chosen vehicle's icon over its colour, and
 * the fleet-size options, each of which tells the bound callback its size (1 to 4).
 */
public class SelectFleetSizeBinding extends ViewDataBinding {

    @NonNull
    public final View vehicleBackground;

    @NonNull
    public final ImageView vehicleIcon;

    @NonNull
    public final LinearLayout animatedContent;

    @NonNull
    public final ProgressBar progressBar;

    @Nullable
    private ActionCallback mCallback;

    public SelectFleetSizeBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        vehicleBackground = root.findViewById(R.id.vehicle_background);
        vehicleIcon = root.findViewById(R.id.vehicle_icon);
        animatedContent = root.findViewById(R.id.animated_content);
        progressBar = root.findViewById(R.id.progress_bar);
        // Array order fixes the reported size: position i reports i + 1, so fleet_size_3 at index
        // 2 reports 3. Each of the four IDs must exist in the layout, or setOnClickListener is
        // called on null and throws.
        int[] options = {R.id.fleet_size_1, R.id.fleet_size_2, R.id.fleet_size_3, R.id.fleet_size_4};
        for (int i = 0; i < options.length; i++) {
            // Copied into a final local so each listener captures its own size rather than the
            // loop counter.
            final int size = i + 1;
            root.findViewById(options[i]).setOnClickListener(v -> {
                // A click while no callback is set does nothing.
                if (mCallback != null) {
                    mCallback.onStateChanged(size);
                }
            });
        }
        root.setTag(null);
    }

    public void setCallback(@Nullable ActionCallback callback) {
        mCallback = callback;
    }

    @Nullable
    public ActionCallback getCallback() {
        return mCallback;
    }

    @NonNull
    public static SelectFleetSizeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_fleet_size, parent, attachToParent);
    }
}
