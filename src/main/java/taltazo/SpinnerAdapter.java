/*
 * An ArrayAdapter for SpinnerOption that draws both the closed spinner and its drop-down rows
 * through one method. That method inflates R.layout.spinner_view when no view is recycled and sets
 * the option's label. Position 0 is styled as a hint and every other position as a normal entry.
 */
package taltazo;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.yamme1.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinnerOption> {

    private List<SpinnerOption> items;

    public SpinnerAdapter(Context context, int textViewResourceId, List<SpinnerOption> objects) {
        super(context, textViewResourceId, objects);
        // Labels are read from this same list that was passed to the superclass, so the two stay
        // in step.
        this.items = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {

        String label = items.get(position).getLabel();

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.spinner_view, parent, false);
        }
        // The cast needs spinner_view's root to be a TextView; any other root throws
        // ClassCastException.
        TextView textView = (TextView) convertView;
        textView.setText(label);

        // The first entry acts as a hint and is shown smaller and dimmed
        if (position == 0) {
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.black_30));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            // Both branches set size and colour because recycled views move between positions; a
            // view first styled at 12sp for position 0 and then reused for position 3 must go back
            // to 16sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.listprimary_black));
        }

        return convertView;
    }
}
