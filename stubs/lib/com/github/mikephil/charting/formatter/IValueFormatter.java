// Stand-in for MPAndroidChart (not served here): turns a slice's value into the text drawn on it.
package com.github.mikephil.charting.formatter;

import android.graphics.RectF;
import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
  /** The text for one value; area is where the chart draws. */
  String getFormattedValue(float value, Entry entry, int dataSetIndex, RectF area);
}
