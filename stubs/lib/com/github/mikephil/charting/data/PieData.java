// Stand-in for MPAndroidChart (not served here): what a PieChart draws, its slices and how their
// values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {
  private final PieDataSet dataSet;
  private float valueTextSize = 12f;
  private int valueTextColor = 0xFF000000;
  private IValueFormatter valueFormatter;

  public PieData(PieDataSet dataSet) {
    this.dataSet = dataSet;
  }

  public PieDataSet getDataSet() {
    return dataSet;
  }

  /** The sum of the slices' values. */
  public float getYValueSum() {
    float sum = 0f;
    for (PieEntry e : dataSet.getEntries()) {
      sum += e.getY();
    }
    return sum;
  }

  public void setValueTextSize(float size) {
    valueTextSize = size;
  }

  public float getValueTextSize() {
    return valueTextSize;
  }

  public void setValueTextColor(int color) {
    valueTextColor = color;
  }

  public int getValueTextColor() {
    return valueTextColor;
  }

  public void setValueFormatter(IValueFormatter formatter) {
    valueFormatter = formatter;
  }

  public IValueFormatter getValueFormatter() {
    return valueFormatter;
  }
}
