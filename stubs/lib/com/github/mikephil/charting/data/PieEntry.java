// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries
// here): one slice of a pie chart, a value with its label, with only the members the app calls.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
  private final String label;

  public PieEntry(float value, String label) {
    super(0f, value);
    this.label = label;
  }

  /** A slice without a label. */
  public PieEntry(float value) {
    this(value, null);
  }

  public String getLabel() {
    return label;
  }
}
