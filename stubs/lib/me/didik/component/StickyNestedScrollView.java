package me.didik.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Stand-in for the sticky-header nested scroll view library (not served by the registries here):
 * a plain NestedScrollView; its children scroll with it and nothing sticks.
 */
public class StickyNestedScrollView extends NestedScrollView {
  public StickyNestedScrollView(Context context) {
    super(context);
  }

  public StickyNestedScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
