/*
 * Installs on a view an ordered StateListDrawable built from CustomGradientDrawables. registerView
 * saves the view's current background and adds every drawable's states. It then puts the first
 * state_enabled drawable last, or the saved background when no drawable has that state, and sets
 * the result as the view's background.
 */
package vn.net.zalnenor.base.lib.drawable;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

public class CustomListStateDrawable {

    private CustomGradientDrawable[] mListDrawable;
    private Drawable mDefaultBackground;
    private StateListDrawable mState = new StateListDrawable();

    public CustomListStateDrawable(CustomGradientDrawable[] list) {
        mListDrawable = list;
    }

    /**
     * Returns the index of the first entry that declares state_enabled, or -1 if none does. Any
     * later enabled entries are treated like ordinary entries.
     */
    private int findEnanableState(CustomGradientDrawable[] arr) {
        int size = arr.length;
        for (int i = 0; i < size; i++) {
            if (hasEnableState(arr[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Expects getStates() to be non-null for every entry.
     */
    private boolean hasEnableState(CustomGradientDrawable drawable) {
        boolean res = false;
        int[] states = drawable.getStates();
        for (int item : states) {
            if (item == android.R.attr.state_enabled) {
                res = true;
                break;
            }
        }
        return res;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setDrawable(StateListDrawable state, View ctrl) {
        // setBackground needs API 16, so older versions use the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ctrl.setBackgroundDrawable(state);
        } else {
            ctrl.setBackground(state);
        }
    }

    private void setStateDrawable(CustomGradientDrawable[] list) {
        if (list == null) {
            return;
        }
        int enableIdx = findEnanableState(list);
        int size = list.length;
        // The enabled-state drawable is added last so the more specific states match first
        for (int i = 0; i < size; i++) {
            if (i != enableIdx) {
                mState.addState(list[i].getStates(), list[i].getDrawable());
            }
        }
        if (enableIdx != -1) {
            mState.addState(list[enableIdx].getStates(), list[enableIdx].getDrawable());
        } else {
            mState.addState(new int[] {
                    android.R.attr.state_enabled
            }, mDefaultBackground);
        }
    }

    /**
     * The old background must be read before setDrawable replaces it. mState is created once per
     * instance, so calling registerView again appends a second set of entries.
     */
    public void registerView(View ctrl) {
        mDefaultBackground = ctrl.getBackground();
        setStateDrawable(mListDrawable);
        setDrawable(mState, ctrl);
    }

}
