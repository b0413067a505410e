// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries
// here): the point of a chart that a tap selected, with only the members the app calls.
package com.github.mikephil.charting.highlight;

public class Highlight {
  private final float x;
  private final float y;

  public Highlight(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }
}
