// Stand-in for Nammu (pl.tajchert.nammu): runtime permissions through Android's own calls.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class Nammu {

    private static Context sContext;
    private static final Map<Integer, PermissionCallback> sCallbacks = new HashMap<>();
    private static int sNextRequestCode = 0x4e00;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Answers at once when every permission is already granted; otherwise asks the user and
     * answers from onRequestPermissionsResult.
     */
    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(sContext, permission) != PackageManager.PERMISSION_GRANTED) {
                int requestCode = sNextRequestCode++;
                sCallbacks.put(requestCode, callback);
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        callback.permissionGranted();
    }

    /** Granted only when every permission asked for was granted; other request codes are ignored. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = sCallbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
