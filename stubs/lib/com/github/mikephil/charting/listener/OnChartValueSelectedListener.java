// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries
// here): told when a tap on a chart selects a value, or selects none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
  void onValueSelected(Entry e, Highlight h);

  void onNothingSelected();
}
