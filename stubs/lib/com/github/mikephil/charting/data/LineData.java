// Stand-in for MPAndroidChart (not served here): the series a LineChart draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
  private final List<LineDataSet> dataSets;

  public LineData(List<LineDataSet> dataSets) {
    this.dataSets = new ArrayList<>(dataSets);
  }

  public List<LineDataSet> getDataSets() {
    return dataSets;
  }

  /** The number of points over all series. */
  public int getEntryCount() {
    int count = 0;
    for (LineDataSet set : dataSets) {
      count += set.getEntries().size();
    }
    return count;
  }
}
