// Stand-in for MPAndroidChart (not served here): a labelled series of bars in one colour.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
  private final List<BarEntry> entries;
  private int color = 0xFF000000;

  public BarDataSet(List<BarEntry> entries, String label) {
    this.entries = new ArrayList<>(entries);
  }

  public List<BarEntry> getEntries() {
    return entries;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }
}
