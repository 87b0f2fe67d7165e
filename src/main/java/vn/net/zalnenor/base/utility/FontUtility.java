/*
 * Loads bundled font files on demand and applies them to text views. getTypeface keeps each of the
 * four fonts in a static field once it is first loaded, and overrideFonts, setFonts and
 * setFontsBold all get their fonts through it. After a font has loaded, later requests reuse the
 * same Typeface object instead of reading the asset again.
 */
package vn.net.zalnenor.base.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtility {
	public static final int MYRIADPRO_REGULAR = 16;
	public static final int UTM_SWISS_721_BLACK_CONDENSED = 14;
	public static final int UTM_PENUMBRA = 17;
	public static final int UTM_PENUMBRA_BOLD = 18;

	private static Typeface mTfMyriadproRegular;
	private static Typeface mTfUTMSwiss721BlackCondensed;
	private static Typeface mTfUTMPenumbra;
	private static Typeface mTfUTMPenumbraBold;

	public static Typeface getTypeface(Context context, int type) {
		Typeface font = null;
		switch (type) {
		case MYRIADPRO_REGULAR:
			if (mTfMyriadproRegular == null)
				mTfMyriadproRegular = Typeface.createFromAsset(
						context.getAssets(), "fonts/MyriadPro_Regular.ttf");
			font = mTfMyriadproRegular;
			break;
		case UTM_SWISS_721_BLACK_CONDENSED:
			if (mTfUTMSwiss721BlackCondensed == null)
				mTfUTMSwiss721BlackCondensed = Typeface
						.createFromAsset(context.getAssets(),
								"fonts/UTMSwiss721BlackCondensed.ttf");
			font = mTfUTMSwiss721BlackCondensed;
			break;
		case UTM_PENUMBRA:
			if (mTfUTMPenumbra == null)
				mTfUTMPenumbra = Typeface.createFromAsset(context.getAssets(),
						"fonts/UTMPenumbra.ttf");
			font = mTfUTMPenumbra;
			break;
		case UTM_PENUMBRA_BOLD:
			if (mTfUTMPenumbraBold == null)
				mTfUTMPenumbraBold = Typeface.createFromAsset(
						context.getAssets(), "fonts/UTMPenumbraBold.ttf");
			font = mTfUTMPenumbraBold;
			break;
		// An unknown type such as 15 leaves font null, and that null is what callers then hand to
		// setTypeface.
		default:
			break;
		}
		return font;
	}

	/**
	 * Walks the view tree depth-first, recursing into every ViewGroup child and setting the font
	 * on each TextView, while leaving other views untouched. An exception is swallowed by the call
	 * that raised it, so the remaining siblings are still processed.
	 */
	public static void overrideFonts(final Context context, final View v,
			int type) {
		Typeface font = getTypeface(context, type);
		try {
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child, type);
				}
			} else if (v instanceof TextView) {
				((TextView) v).setTypeface(font);
			}
		} catch (Exception e) {
		}
	}

	public static void setFonts(final Context context, int type,
			TextView... views) {
		for (TextView view : views) {
			view.setTypeface(getTypeface(context, type));
		}
	}

	public static void setFontsBold(final Context context, int type,
			TextView... views) {
		for (TextView view : views) {
			// Passing Typeface.BOLD makes Android draw a synthetic bold when the loaded font has
			// no bold face of its own.
			view.setTypeface(getTypeface(context, type), Typeface.BOLD);
		}
	}
}
