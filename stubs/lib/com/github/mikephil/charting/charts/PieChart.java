// Stand-in for MPAndroidChart (not served here): a view that draws its PieData's slices as a
// ring, each slice's sweep in proportion to its value and in its colour, or a text when it has
// no slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
  private PieData data;
  private String noDataText = "No chart data available.";
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF area = new RectF();

  public PieChart(Context context) {
    this(context, null);
  }

  public PieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextSize(32f);
  }

  public void setData(PieData data) {
    this.data = data;
    invalidate();
  }

  public PieData getData() {
    return data;
  }

  public void setNoDataText(String text) {
    noDataText = text;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float sum = data == null ? 0f : data.getYValueSum();
    // A zero or negative sum shows the no-data text here, whereas MPAndroidChart shows it only
    // when no data is set.
    if (sum <= 0f) {
      paint.setColor(0xFF8A8A8A);
      canvas.drawText(noDataText, 16f, getHeight() / 2f, paint);
      return;
    }
    float size = Math.min(getWidth(), getHeight());
    float ring = size / 5f;
    area.set((getWidth() - size) / 2f + ring / 2f, (getHeight() - size) / 2f + ring / 2f,
        (getWidth() + size) / 2f - ring / 2f, (getHeight() + size) / 2f - ring / 2f);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(ring);
    PieDataSet set = data.getDataSet();
    float start = -90f;
    for (int i = 0; i < set.getEntries().size(); i++) {
      PieEntry e = set.getEntries().get(i);
      float sweep = 360f * e.getY() / sum;
      paint.setColor(set.getColor(i));
      canvas.drawArc(area, start, sweep, false, paint);
      if (set.isDrawValuesEnabled() && data.getValueFormatter() != null) {
        double mid = Math.toRadians(start + sweep / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(data.getValueTextSize());
        paint.setColor(data.getValueTextColor());
        canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY(), e, 0, area),
            area.centerX() + (float) (Math.cos(mid) * area.width() / 2f),
            area.centerY() + (float) (Math.sin(mid) * area.height() / 2f), paint);
        paint.setStyle(Paint.Style.STROKE);
      }
      start += sweep;
    }
    paint.setStyle(Paint.Style.FILL);
  }
}
