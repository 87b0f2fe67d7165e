// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): picks an image with Android's own picker
// and hands it over as a local File in the cache dir.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource { GALLERY, DOCUMENTS, CAMERA }

    public interface Callbacks {
        void onImagePicked(File imageFile, ImageSource source, int type);

        void onImagePickerError(Exception e, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static final int REQ_PICK_DOCUMENT = 0x3e1;
    private static final String KEY_TYPE = "type";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("easyimage_stand_in", Context.MODE_PRIVATE);
    }

    /** Starts the picker for a result; the type comes back with it. */
    public static void openChooserWithDocuments(Activity activity, String chooserTitle, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        // The library's chooser also offers the camera; this one offers only documents.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, chooserTitle), REQ_PICK_DOCUMENT);
    }

    /** Handles only the picker's own result: the picked content is copied to a cache file. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_PICK_DOCUMENT) {
            return;
        }
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.DOCUMENTS, type);
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            callbacks.onImagePickerError(e, ImageSource.DOCUMENTS, type);
            return;
        }
        callbacks.onImagePicked(file, ImageSource.DOCUMENTS, type);
    }

    public static void clearConfiguration(Context context) {
        prefs(context).edit().clear().apply();
    }
}
