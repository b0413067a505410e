// Stand-in for MPAndroidChart (not served here): the slices of a pie chart with a colour each.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
  private final List<PieEntry> entries;
  private final String label;
  private List<Integer> colors = new ArrayList<>();
  private boolean drawValues = true;

  public PieDataSet(List<PieEntry> entries, String label) {
    this.entries = new ArrayList<>(entries);
    this.label = label;
  }

  public List<PieEntry> getEntries() {
    return entries;
  }

  public String getLabel() {
    return label;
  }

  /** One colour per slice, in the slices' order. */
  public void setColors(List<Integer> colors) {
    this.colors = new ArrayList<>(colors);
  }

  public List<Integer> getColors() {
    return colors;
  }

  /** The colour of slice i; grey where no colour was given. */
  public int getColor(int i) {
    Integer color = i < colors.size() ? colors.get(i) : null;
    return color == null ? 0xFF8A8A8A : color;
  }

  public void setDrawValues(boolean drawValues) {
    this.drawValues = drawValues;
  }

  public boolean isDrawValuesEnabled() {
    return drawValues;
  }
}
