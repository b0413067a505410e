/*
 * Gives typed access to one report row: title, a label and value pair, and a generate button.
 * inflate builds the row and calls bind, which looks up the four views in order inside a labelled
 * block. The first missing one breaks out to a single throw that names it, and only a full set
 * reaches the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the item_report_list layout: a report of the reports tab, with its title,
 * when it was last generated and its generate button.
 */
public final class ItemReportListBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView titleTv;

@NonNull
public final TextView labelTv;

@NonNull
public final TextView valueTv;

@NonNull
public final Button generateBtn;

private ItemReportListBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv,
    @NonNull TextView labelTv, @NonNull TextView valueTv, @NonNull Button generateBtn) {
  this.rootView = rootView;
  this.titleTv = titleTv;
  this.labelTv = labelTv;
  this.valueTv = valueTv;
  this.generateBtn = generateBtn;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ItemReportListBinding bind(@NonNull View rootView) {
  // Holds the id of the lookup in progress, so a break leaves it pointing at the missing view,
  // e.g. R.id.value_tv when the title and label were found.
  int id;
  missingId: {
    id = R.id.title_tv;
    TextView titleTv = ViewBindings.findChildViewById(rootView, id);
    if (titleTv == null) break missingId;
    id = R.id.label_tv;
    TextView labelTv = ViewBindings.findChildViewById(rootView, id);
    if (labelTv == null) break missingId;
    id = R.id.value_tv;
    TextView valueTv = ViewBindings.findChildViewById(rootView, id);
    if (valueTv == null) break missingId;
    id = R.id.generate_btn;
    Button generateBtn = ViewBindings.findChildViewById(rootView, id);
    if (generateBtn == null) break missingId;
    // The cast requires the layout's root to be a LinearLayout.
    return new ItemReportListBinding((LinearLayout) rootView, titleTv, labelTv, valueTv, generateBtn);
  }
  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
}

@NonNull
public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Parent only lends layout params. addView attaches the row when asked and then needs a non-null
  // parent.
  View root = inflater.inflate(R.layout.item_report_list, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
