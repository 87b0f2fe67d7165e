/*
 * Text span that applies one given Typeface when text is both measured and drawn, so layout and
 * painting use the same font; the family string is only passed to TypefaceSpan.
 */
package vn.net.zalnenor.base.lib.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private Typeface mNewFont;

    public CustomTypefaceSpan(String family, Typeface newFont) {
        super(family);
        mNewFont = newFont;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, mNewFont);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, mNewFont);
    }
}
