// Stand-in for MPAndroidChart (not served here): a labelled series of points drawn as a line,
// or as dots only when the line is switched off.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
  private final List<? extends Entry> entries;
  private final String label;
  private int color = 0xFF000000;
  private boolean drawLine = true;

  public LineDataSet(List<? extends Entry> entries, String label) {
    this.entries = new ArrayList<>(entries);
    this.label = label;
  }

  public List<? extends Entry> getEntries() {
    return entries;
  }

  public String getLabel() {
    return label;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }

  /** Whether the points are joined by a line; without it each point is a dot. */
  public void setDrawLine(boolean drawLine) {
    this.drawLine = drawLine;
  }

  public boolean isDrawLine() {
    return drawLine;
  }
}
