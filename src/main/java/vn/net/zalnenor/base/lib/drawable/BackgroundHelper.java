/*
 * Static helpers that give a view a two-state background: white while it is not selected and the
 * dark gray colour while it is selected, optionally with the left or right corners rounded. Each
 * helper loads and caches the two colours, builds one CustomGradientDrawable per state, and hands
 * both to CustomListStateDrawable, which installs the resulting StateListDrawable on the view.
 */
package vn.net.zalnenor.base.lib.drawable;

import android.content.Context;
import android.view.View;

import vn.net.zalnenor.base.R;

public class BackgroundHelper {

    /**
     * Colour cache shared by all helpers. A value of 0 means the colour has not been resolved yet,
     * so a colour that really resolves to 0 is looked up again on every call.
     */
    private static int sGrayDarkColor;
    private static int sWhiteColor;
    /**
     * Used as both the x and the y radius of each rounded corner. CustomGradientDrawable passes it
     * through UnitConverter.pixelFromDp.
     */
    private static final int RADIUS = 5;

    /**
     * Must run before any drawable is built, because the helpers read the static colour fields
     * directly.
     */
    private static void getColor(Context context) {
        if (sGrayDarkColor == 0) {
            sGrayDarkColor = context.getResources().getColor(R.color.gray_dark);
        }
        if (sWhiteColor == 0) {
            sWhiteColor = context.getResources().getColor(R.color.white);
        }
    }

    public static void setBoundGray(View view, Context context) {
        getColor(context);
        CustomGradientDrawable normalDrawable = new CustomGradientDrawable(new int[]{
                sWhiteColor, sWhiteColor
        }, context);
        // The negated state id makes this drawable match whenever the view is not selected.
        normalDrawable.setBackgroundStates(new int[]{
                -CustomGradientDrawable.SELECTED_STATE
        });

        CustomGradientDrawable pressedDrawable = new CustomGradientDrawable(new int[]{
                sGrayDarkColor, sGrayDarkColor
        }, context);
        pressedDrawable.setBackgroundStates(new int[]{
                CustomGradientDrawable.SELECTED_STATE
        });

        // Neither drawable declares state_enabled, so CustomListStateDrawable adds them in this
        // order and then adds the view's previous background last, under state_enabled.
        new CustomListStateDrawable(new CustomGradientDrawable[]{pressedDrawable, normalDrawable})
                .registerView(view);
    }

    public static void setLeftRoundedGray(View view, Context context) {
        getColor(context);
        // Only the two left corners get {5, 5}. The right corners stay 0 because getRadii leaves
        // unset corners at zero.
        CustomGradientDrawable normalDrawable = new CustomGradientDrawable(new int[]{
                sWhiteColor, sWhiteColor
        }, context).setBottomLeftRadius(new float[]{
                RADIUS, RADIUS
        }).setTopLeftRadius(new float[]{
                RADIUS, RADIUS
        });
        normalDrawable.setBackgroundStates(new int[]{
                -CustomGradientDrawable.SELECTED_STATE
        });

        CustomGradientDrawable pressedDrawable = new CustomGradientDrawable(new int[]{
                sGrayDarkColor, sGrayDarkColor
        }, context).setBottomLeftRadius(new float[]{
                RADIUS, RADIUS
        }).setTopLeftRadius(new float[]{
                RADIUS, RADIUS
        });
        pressedDrawable.setBackgroundStates(new int[]{
                CustomGradientDrawable.SELECTED_STATE
        });

        new CustomListStateDrawable(new CustomGradientDrawable[]{pressedDrawable, normalDrawable})
                .registerView(view);
    }

    public static void setRighRoundedGray(View view, Context context) {
        getColor(context);
        // Mirror of setLeftRoundedGray that rounds only the top-right and bottom-right corners.
        CustomGradientDrawable normalDrawable = new CustomGradientDrawable(new int[]{
                sWhiteColor, sWhiteColor
        }, context).setBottomRightRadius(new float[] {
                RADIUS, RADIUS
        }).setTopRightRadius(new float[] {
                RADIUS, RADIUS
        });
        normalDrawable.setBackgroundStates(new int[]{
                -CustomGradientDrawable.SELECTED_STATE
        });

        CustomGradientDrawable pressedDrawable = new CustomGradientDrawable(new int[]{
                sGrayDarkColor, sGrayDarkColor
        }, context).setBottomRightRadius(new float[] {
                RADIUS, RADIUS
        }).setTopRightRadius(new float[] {
                RADIUS, RADIUS
        });
        pressedDrawable.setBackgroundStates(new int[]{
                CustomGradientDrawable.SELECTED_STATE
        });

        new CustomListStateDrawable(new CustomGradientDrawable[]{pressedDrawable, normalDrawable})
                .registerView(view);
    }

}
