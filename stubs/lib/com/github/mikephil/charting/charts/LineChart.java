// Stand-in for MPAndroidChart (not served here): a view that draws its LineData's series scaled
// to its size, or a text when it has no points, and tells its listener the point a tap selects.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
  private LineData data;
  private String noDataText = "No chart data available.";
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public LineChart(Context context) {
    this(context, null);
  }

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStrokeWidth(3f);
    paint.setTextSize(32f);
  }

  public void setData(LineData data) {
    this.data = data;
  }

  public LineData getData() {
    return data;
  }

  public void setNoDataText(String text) {
    noDataText = text;
  }

  private OnChartValueSelectedListener listener;

  public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    this.listener = listener;
  }

  /** A tap selects the point nearest to it along x (the series' span scaled to the view's width). */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A tap picks the entry nearest in x alone, and tapping the same point selects it again,
    // unlike MPAndroidChart, which also weighs y and clears the highlight on a repeat tap.
    if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
      return listener != null;
    }
    float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
    for (LineDataSet set : data == null ? new java.util.ArrayList<LineDataSet>() : data.getDataSets()) {
      for (Entry e : set.getEntries()) {
        minX = Math.min(minX, e.getX());
        maxX = Math.max(maxX, e.getX());
      }
    }
    Entry nearest = null;
    float x = minX + event.getX() / Math.max(getWidth(), 1) * (maxX > minX ? maxX - minX : 0f);
    for (LineDataSet set : data == null ? new java.util.ArrayList<LineDataSet>() : data.getDataSets()) {
      for (Entry e : set.getEntries()) {
        if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
          nearest = e;
        }
      }
    }
    if (nearest == null) {
      listener.onNothingSelected();
    } else {
      listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY()));
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Data whose series hold no points shows the no-data text here, whereas MPAndroidChart shows
    // it only when no data is set.
    if (data == null || data.getEntryCount() == 0) {
      paint.setColor(0xFF8A8A8A);
      canvas.drawText(noDataText, 16f, getHeight() / 2f, paint);
      return;
    }
    float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
    for (LineDataSet set : data.getDataSets()) {
      for (Entry e : set.getEntries()) {
        minX = Math.min(minX, e.getX());
        maxX = Math.max(maxX, e.getX());
        minY = Math.min(minY, e.getY());
        maxY = Math.max(maxY, e.getY());
      }
    }
    float spanX = maxX > minX ? maxX - minX : 1f;
    float spanY = maxY > minY ? maxY - minY : 1f;
    float w = getWidth(), h = getHeight();
    for (LineDataSet set : data.getDataSets()) {
      paint.setColor(set.getColor());
      float px = 0, py = 0;
      boolean first = true;
      for (Entry e : set.getEntries()) {
        float x = (e.getX() - minX) / spanX * w;
        float y = h - (e.getY() - minY) / spanY * h;
        if (set.isDrawLine() && !first) {
          canvas.drawLine(px, py, x, y, paint);
        } else if (!set.isDrawLine()) {
          canvas.drawCircle(x, y, 6f, paint);
        }
        px = x;
        py = y;
        first = false;
      }
    }
  }
}
