// Stand-in for MPAndroidChart (not served here): the series a BarChart draws.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
  private final List<BarDataSet> dataSets;

  public BarData(BarDataSet... dataSets) {
    this.dataSets = Arrays.asList(dataSets);
  }

  public List<BarDataSet> getDataSets() {
    return dataSets;
  }

  /** The number of bars over all series. */
  public int getEntryCount() {
    int count = 0;
    for (BarDataSet set : dataSets) {
      count += set.getEntries().size();
    }
    return count;
  }
}
