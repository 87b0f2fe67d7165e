/*
 * Builds pressable backgrounds from gradient colours, a stroke and a corner radius supplied by the
 * caller. Each get... method returns one CustomGradientDrawable tagged with either state_enabled
 * (normal) or state_pressed (pressed), with a chosen set of corners rounded and a stroke applied.
 * Each set...ForView method pairs a normal and a pressed drawable and installs them on a view
 * through CustomListStateDrawable. The instance also holds a gradient orientation and a context
 * that most builders use, plus a normal/pressed drawable pair whose corners the chainable radius
 * setters change together.
 */
package vn.net.zalnenor.base.lib.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class BackgroundUtility {

    /**
     * Orientation used by the builders that do not take one as a parameter. It starts as
     * BOTTOM_TOP and is replaced by setOrientation.
     */
    private GradientDrawable.Orientation mOr;
    /**
     * Held pair built in the constructor through CustomGradientDrawable's two-argument
     * constructor, which supplies its own single colour. Only the chainable radius setters below
     * change these two drawables.
     */
    private CustomGradientDrawable mNormalDrawable;
    private CustomGradientDrawable mPressedDrawble;
    private Context mCtx;

    /**
     * Both held drawables take the orientation current at construction time, so a later
     * setOrientation does not change them.
     */
    public BackgroundUtility(Context ctx) {
        this.mCtx = ctx;
        mOr = getDefaultOr();
        mNormalDrawable = new CustomGradientDrawable(mOr, ctx);
        mPressedDrawble = new CustomGradientDrawable(mOr, ctx);
    }

    /**
     * @return mặc định hướng background
     */
    private GradientDrawable.Orientation getDefaultOr() {
        return GradientDrawable.Orientation.BOTTOM_TOP;
    }

    /**
     *
     * @param colors: { 0xff5e97dd, 0xff6495ED}
     */
    public CustomGradientDrawable getBackgroundRoundedAllCornerNormalState(int[] colors, int strockW, int strockColor, int radius) {
        // Tagged with state_enabled, so CustomListStateDrawable registers it last as the fallback
        // entry. Every corner gets {radius, radius}: with radius 8, all four corners get x and y
        // radius 8 before pixelFromDp conversion. The stroke width goes to
        // GradientDrawable.setStroke without that conversion.
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.ENABLE_STATE}, mOr, colors, mCtx)
                .setBottomLeftRadius(new float[]{
                        radius, radius
                }).setBottomRightRadius(new float[]{
                        radius, radius
                }).setTopLeftRadius(new float[]{
                        radius, radius
                }).setTopRightRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    public CustomGradientDrawable getBackgroundRoundedAllCornerPressedState(int[] colors, int strockW, int strockColor, int radius) {
        // Same corners and stroke as the normal variant, but tagged with state_pressed, so in a
        // state list it matches only while the view is pressed.
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.PRESSED_STATE}, mOr, colors, mCtx)
                .setBottomLeftRadius(new float[]{
                        radius, radius
                }).setBottomRightRadius(new float[]{
                        radius, radius
                }).setTopLeftRadius(new float[]{
                        radius, radius
                }).setTopRightRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    public CustomGradientDrawable getBackgroundRoundedBottomNormalState(int[] colors, int strockW, int strockColor, int radius) {
        // Rounds only the bottom-left and bottom-right corners; the top corners stay 0.
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.ENABLE_STATE}, mOr, colors, mCtx)
                .setBottomLeftRadius(new float[]{
                        radius, radius
                }).setBottomRightRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    public CustomGradientDrawable getBackgroundRoundedBottomPressedState(int[] colors, int strockW, int strockColor, int radius) {
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.PRESSED_STATE}, mOr, colors, mCtx)
                .setBottomLeftRadius(new float[]{
                        radius, radius
                }).setBottomRightRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    /**
     * Unlike the top, bottom and all-corner builders, the left and right variants take the
     * orientation and context as arguments instead of using mOr and mCtx.
     */
    public CustomGradientDrawable getBackgroundRoundedLeftNormalState(GradientDrawable.Orientation orientation, int[] colors, Context context, int strockW, int strockColor, int radius) {
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.ENABLE_STATE}, orientation, colors, context)
                .setBottomLeftRadius(new float[]{
                        radius, radius
                }).setTopLeftRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    public CustomGradientDrawable getBackgroundRoundedLeftPressedState(GradientDrawable.Orientation orientation, int[] colors, Context context, int strockW, int strockColor, int radius) {
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.PRESSED_STATE}, orientation, colors, context)
                .setBottomLeftRadius(new float[]{
                        radius, radius
                }).setTopLeftRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    public CustomGradientDrawable getBackgroundRoundedRightNormalState(GradientDrawable.Orientation orientation, int[] colors, Context context,int strockW, int strockColor, int radius) {
        // Rounds only the right-hand corners, top-right and bottom-right.
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.ENABLE_STATE}, orientation, colors, context)
                .setTopRightRadius(new float[]{
                        radius, radius
                }).setBottomRightRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    public CustomGradientDrawable getBackgroundRoundedRightPressedState(GradientDrawable.Orientation orientation, int[] colors, Context context, int strockW, int strockColor, int radius) {
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.PRESSED_STATE}, orientation, colors, context)
                .setTopRightRadius(new float[]{
                        radius, radius
                }).setBottomRightRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    public CustomGradientDrawable getBackgroundRoundedTopNormalState(int[] colors, int strockW, int strockColor, int radius) {
        // Rounds only the two top corners.
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.ENABLE_STATE}, mOr, colors, mCtx)
                .setTopLeftRadius(new float[]{
                        radius, radius
                }).setTopRightRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    public CustomGradientDrawable getBackgroundRoundedTopPressedState(int[] colors, int strockW, int strockColor, int radius) {
        return new CustomGradientDrawable(new int[]{CustomGradientDrawable.PRESSED_STATE}, mOr, colors, mCtx)
                .setTopLeftRadius(new float[]{
                        radius, radius
                }).setTopRightRadius(new float[]{
                        radius, radius
                }).setStrockShape(strockW, strockColor);
    }

    /**
     * Background bo 2 goc duoi
     */
    public void setBackgroundBottomCornerForView(View view, int[] normalBackground, int[] pressedBackground, int radius, int nStrockW, int nStrockColor, int pStrokeW, int pStrockColor) {
        // The normal and pressed sides may differ in colours and stroke but share one radius.
        // Pressed is listed first, but CustomListStateDrawable moves the state_enabled drawable to
        // the end anyway. As a result, a view that is both pressed and enabled matches the pressed
        // drawable, and any other enabled state falls through to the normal one.
        CustomGradientDrawable normalDraw = getBackgroundRoundedBottomNormalState(normalBackground, nStrockW, nStrockColor, radius);
        CustomGradientDrawable pressedDraw = getBackgroundRoundedBottomPressedState(pressedBackground, pStrokeW, pStrockColor, radius);
        new CustomListStateDrawable(new CustomGradientDrawable[]{
                pressedDraw, normalDraw
        }).registerView(view);
    }

    /**
     * Background bo 4 goc
     */
    public void setBackgroundRoundedAllCornerForView(View view, int[] normalBackground, int[] pressedBackground, int radius, int nStrockW, int nStrockColor, int pStrokeW, int pStrockColor) {
        // Same pairing as setBackgroundBottomCornerForView, with all four corners rounded.
        CustomGradientDrawable normalDraw = getBackgroundRoundedAllCornerNormalState(normalBackground, nStrockW, nStrockColor, radius);
        CustomGradientDrawable pressedDraw = getBackgroundRoundedAllCornerPressedState(pressedBackground, pStrokeW, pStrockColor, radius);
        new CustomListStateDrawable(new CustomGradientDrawable[]{
                pressedDraw, normalDraw
        }).registerView(view);
    }

    /**
     * Background bo 2 goc tren
     */
    public void setBackgroundRoundedTopCornerForView(View view, int[] normalBackground, int[] pressedBackground, int radius, int nStrockW, int nStrockColor, int pStrokeW, int pStrockColor) {
        CustomGradientDrawable normalDraw = getBackgroundRoundedTopNormalState(normalBackground, nStrockW, nStrockColor, radius);
        CustomGradientDrawable pressedDraw = getBackgroundRoundedTopPressedState(pressedBackground, pStrokeW, pStrockColor, radius);
        new CustomListStateDrawable(new CustomGradientDrawable[]{
                pressedDraw, normalDraw
        }).registerView(view);
    }

    /**
     * Applies the radius as both x and y to the bottom-left corner of both held drawables. It
     * returns this instance so calls can be chained, for example
     * setBottomLeftRadius(4).setBottomRightRadius(4).
     */
    public BackgroundUtility setBottomLeftRadius(float radius) {
        mNormalDrawable.setBottomLeftRadius(new float[] {
                radius, radius
        });
        mPressedDrawble.setBottomLeftRadius(new float[]{
                radius, radius
        });
        return this;
    }

    public BackgroundUtility setBottomRightRadius(float radius) {
        mNormalDrawable.setBottomRightRadius(new float[] {
                radius, radius
        });
        mPressedDrawble.setBottomRightRadius(new float[]{
                radius, radius
        });
        return this;
    }

    /**
     * Affects only drawables built afterwards by the builders that read mOr. The held pair and
     * drawables already returned keep their orientation.
     */
    public void setOrientation(GradientDrawable.Orientation or) {
        this.mOr = or;
    }

    public BackgroundUtility setTopLeftRadius(float radius) {
        mNormalDrawable.setTopLeftRadius(new float[]{
                radius, radius
        });
        mPressedDrawble.setTopLeftRadius(new float[]{
                radius, radius
        });
        return this;
    }

    public BackgroundUtility setTopRightRadius(float radius) {
        mNormalDrawable.setTopRightRadius(new float[]{
                radius, radius
        });
        mPressedDrawble.setTopRightRadius(new float[]{
                radius, radius
        });
        return this;
    }
}
