// Stand-in for MPAndroidChart 2.x's ViewPortHandler: the chart's content area, passed to formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    /** The area the data is drawn in, inside the axis labels. */
    public RectF getContentRect() {
        return mContentRect;
    }
}
