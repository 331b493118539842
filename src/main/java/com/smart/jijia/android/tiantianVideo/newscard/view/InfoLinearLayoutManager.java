/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller at a fixed,
 * slower speed; all other behavior is inherited.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 改变smoothScrollToPosition的滑动速度
 */

public class InfoLinearLayoutManager extends LinearLayoutManager {


  public InfoLinearLayoutManager(Context context) {
    super(context);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
      int position) {
    RecyclerView.SmoothScroller smoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
          @Override
          public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the layout manager, so orientation and reverseLayout decide the scroll
            // direction.
            return InfoLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
          }

          @Override
          protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, 40 / densityDpi. At 480 dpi that is about 0.083 ms per
            // pixel, so 1000 px takes about 83 ms. The stock scroller uses 25 here, so this one is
            // slower.
            return 40f / displayMetrics.densityDpi;
          }
        };
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  public InfoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }
}
