/*
 * Reads a whole text asset into a String through one shared instance, which holds the context from
 * the first getInstance call.
 */
package vn.net.zalnenor.base.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class FileUtility {
	private static FileUtility mInstance;
	private Context context;

	public FileUtility(Context context) {
		this.context = context;
	}

	/**
	 * Later calls return that first instance and ignore their own context argument.
	 */
	public static FileUtility getInstance(Context context) {
		if (mInstance == null)
			mInstance = new FileUtility(context);
		return mInstance;
	}

	public String loadFileFromAssetName(String name) {
		try {
			InputStream is = context.getAssets().open(name);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
