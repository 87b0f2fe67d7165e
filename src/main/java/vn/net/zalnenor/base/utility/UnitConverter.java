package vn.net.zalnenor.base.utility;

import android.content.Context;

public class UnitConverter {

	/**
	 * This method to convert dp to pixel value.
	 * 
	 * @param dpValue the value need to convert
	 * @param context context
	 * @return pixel value
	 */
	public static float pixelFromDp(int dpValue, Context context) {
		// Density is 1.0 at mdpi, so 10 dp at density 2.0 gives 20 px.
		return dpValue * context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * This method to convert sp to pixel value.
	 * 
	 * @param spValue the value need to convert
	 * @param context context
	 * @return pixel value
	 */
	public static float pixelFromSp(int spValue, Context context) {
		// scaledDensity includes the user's font scale, so the result changes with text size
		// settings.
		return spValue * context.getResources().getDisplayMetrics().scaledDensity;
	}

}
