package com.richpath;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for RichPath's view (the library is not served by the registries here): an image view
 * that shows the drawable its layout gives it.
 */
public class RichPathView extends AppCompatImageView {
  public RichPathView(Context context) {
    super(context);
  }

  public RichPathView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
