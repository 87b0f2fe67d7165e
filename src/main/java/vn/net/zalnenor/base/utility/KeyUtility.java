/*
 * Returns the id read through MySharedPreferences as the key, using one shared instance that holds
 * the context from the first getInstance call.
 */
package vn.net.zalnenor.base.utility;

import android.content.Context;

public class KeyUtility {
	private static KeyUtility mInstance;
	private Context context;

	public KeyUtility(Context context) {
		this.context = context;
	}

	public static KeyUtility getInstance(Context context) {
		if (mInstance == null)
			mInstance = new KeyUtility(context);
		return mInstance;
	}

	public String getKey() {
		return MySharedPreferences.getInstance(context).getMyID();
	}
}
