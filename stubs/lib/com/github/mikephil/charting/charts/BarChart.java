// Stand-in for MPAndroidChart (not served here): a view that draws its BarData's bars side by
// side, each as high as its value against the highest, or a text when it has no bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
  private BarData data;
  private String noDataText = "No chart data available.";
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public BarChart(Context context) {
    this(context, null);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextSize(32f);
  }

  public void setData(BarData data) {
    this.data = data;
  }

  public void setNoDataText(String text) {
    noDataText = text;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (data == null || data.getEntryCount() == 0) {
      paint.setColor(0xFF8A8A8A);
      canvas.drawText(noDataText, 16f, getHeight() / 2f, paint);
      return;
    }
    float max = 0f;
    for (BarDataSet set : data.getDataSets()) {
      for (BarEntry e : set.getEntries()) {
        max = Math.max(max, e.getY());
      }
    }
    // Bars go by their order over all series, and each entry's x is ignored, unlike
    // MPAndroidChart, which places a bar at its x value.
    float slot = getWidth() / (float) data.getEntryCount();
    int i = 0;
    for (BarDataSet set : data.getDataSets()) {
      paint.setColor(set.getColor());
      for (BarEntry e : set.getEntries()) {
        float top = max > 0f ? getHeight() - e.getY() / max * getHeight() : getHeight();
        canvas.drawRect(i * slot + slot / 4f, top, (i + 1) * slot - slot / 4f, getHeight(), paint);
        i++;
      }
    }
  }
}
