package vn.net.zalnenor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose pressed look comes from its own background: it is dimmed while pressed, so any
 * colour set with setBackgroundColor still shows the press.
 */
public class AutoBgButton extends Button {
    public AutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every state change, so releasing restores full opacity. The whole button, text
        // included, is dimmed.
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
