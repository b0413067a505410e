package interval

import android.content.Context
import android.widget.ArrayAdapter
import callback.DateRange

/** The interval spinner's options, shown by their labels. */
class IntervalSpinnerAdapter(context: Context, intervals: List<DateRange<String, Int>>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, intervals.map { it.start })
