/*
 * GradientDrawable subclass that records which view states it should be shown for and lets corners
 * be rounded one at a time through chainable setters. Each corner setter stores that corner's {x,
 * y} pair and rebuilds the full eight-value radii array, so corners set earlier are kept.
 * CustomListStateDrawable reads getStates and getDrawable when it builds a StateListDrawable.
 */
package vn.net.zalnenor.base.lib.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import vn.net.zalnenor.base.utility.UnitConverter;

public class CustomGradientDrawable extends GradientDrawable {

    /**
     * Public, non-final aliases of the framework state attributes. Negating one, as in
     * -SELECTED_STATE, makes a drawable match when that state is absent.
     */
    public static int FOCUSED_STATE = android.R.attr.state_focused;
    public static int SELECTED_STATE = android.R.attr.state_selected;
    public static int ENABLE_STATE = android.R.attr.state_enabled;
    public static int PRESSED_STATE = android.R.attr.state_pressed;

    /**
     * Null until set by setBackgroundStates or the four-argument constructor.
     */
    private int[] mStates;
    private float[] mTopLeftRadius;
    private float[] mTopRightRadius;
    private float[] mBottomRightRadius;
    private float[] mBottomLeftRadius;

    private Context mCtx;

    public CustomGradientDrawable(Context ctx)
    {
        mCtx = ctx;
    }

    public CustomGradientDrawable(GradientDrawable.Orientation orientation, Context ctx) {
        this(orientation, new int[]{-1}, ctx);
    }

    public CustomGradientDrawable(int[] bgColor, Context ctx) {
        this(GradientDrawable.Orientation.BOTTOM_TOP, bgColor, ctx);
    }

    public CustomGradientDrawable(GradientDrawable.Orientation orientation, int[] bgColor, Context ctx)
    {
        super(orientation, bgColor);
        mCtx = ctx;
        setDefault();
    }

    public CustomGradientDrawable(int[] states, GradientDrawable.Orientation orientation, int[] bgColor, Context ctx) {
        super(orientation, bgColor);
        mCtx = ctx;
        mStates = states;
        setDefault();
    }

    /**
     * Follows the GradientDrawable.setCornerRadii layout: x/y pairs for top-left, top-right,
     * bottom-right, then bottom-left. Unset corners stay 0. Each value is truncated to int before
     * pixelFromDp, so a radius of 2.7 is converted as 2.
     */
    private float[] getRadii() {
        float[] radii = new float[8];
        if (mTopLeftRadius != null) {
            radii[0] = UnitConverter.pixelFromDp((int) mTopLeftRadius[0], mCtx);
            radii[1] = UnitConverter.pixelFromDp((int) mTopLeftRadius[1], mCtx);
        }
        if (mTopRightRadius != null) {
            radii[2] = UnitConverter.pixelFromDp((int) mTopRightRadius[0], mCtx);
            radii[3] = UnitConverter.pixelFromDp((int) mTopRightRadius[1], mCtx);
        }
        if (mBottomRightRadius != null) {
            radii[4] = UnitConverter.pixelFromDp((int) mBottomRightRadius[0], mCtx);
            radii[5] = UnitConverter.pixelFromDp((int) mBottomRightRadius[1], mCtx);
        }
        if (mBottomLeftRadius != null) {
            radii[6] = UnitConverter.pixelFromDp((int) mBottomLeftRadius[0], mCtx);
            radii[7] = UnitConverter.pixelFromDp((int) mBottomLeftRadius[1], mCtx);
        }
        return radii;
    }

    /**
     * mutate() comes first so that the stroke, shape and radius changes apply to this instance's
     * own state rather than to state shared with other drawables. With stroke width 0 and corner
     * radius 0, the drawable stays a plain rectangle until the setters add stroke or corners.
     */
    private void setDefault() {
        mutate();
        setStroke(0, 0);
        setShape(GradientDrawable.RECTANGLE);
        setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setCornerRadius(0);
    }

    public Drawable getDrawable() {
        return this;
    }

    public int[] getStates()
    {
        return mStates;
    }

    public void setBackgroundStates(int[] states) {
        mStates = states;
    }

    /**
     * The other three corners keep their stored values, because getRadii recomputes all eight
     * values from the fields.
     */
    public CustomGradientDrawable setBottomLeftRadius(float[] radius) {
        mBottomLeftRadius = radius;
        mutate();
        setCornerRadii(getRadii());
        return this;
    }

    public CustomGradientDrawable setBottomRightRadius(float[] radius) {
        mBottomRightRadius = radius;
        mutate();
        setCornerRadii(getRadii());
        return this;
    }

    public CustomGradientDrawable setGradientMode(int mode) {
        mutate();
        setGradientType(mode);
        return this;
    }

    public CustomGradientDrawable setShapeView(int shape) {
        mutate();
        setShape(shape);
        return this;
    }

    public CustomGradientDrawable setStrockShape(int width, int color) {
        mutate();
        setStroke(width, color);
        return this;
    }

    public CustomGradientDrawable setTopLeftRadius(float[] radius) {
        mTopLeftRadius = radius;
        mutate();
        setCornerRadii(getRadii());
        return this;
    }

    public CustomGradientDrawable setTopRightRadius(float[] radius) {
        mTopRightRadius = radius;
        mutate();
        setCornerRadii(getRadii());
        return this;
    }

}
