/*
 * Drives the photo screen through its own ActivityController so that a test can pause and resume
 * it around a picker result. add() taps the + button and, when the screen asks for storage and
 * camera permission, answers it; pick() delivers a content Uri with given bytes, or a cancel, as
 * the chooser's result. The tests then compare the stored Photos rows, the copied files in the
 * Plank 30 Days folder of external storage, and the list, time and empty-state views.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import vn.net.zalnenor.base.activity.YourPhotosActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Photos;

/** Your photos: permission, picker, copy into the photo folder, select, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /**
     * Requested in this order; the two answers passed to onRequestPermissionsResult pair with them
     * by index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Kept in a field so pick() can pause and resume the same screen.
     */
    private ActivityController<YourPhotosActivity> controller;
    private YourPhotosActivity screen;

    private void open() {
        // setup() runs create, start and resume before the first click.
        controller = TestSupport.build(YourPhotosActivity.class).setup();
        screen = controller.get();
        TestSupport.idle();
    }

    /** Taps +, answers the permission request (if asked) as given and returns the next started intent. */
    private Intent add(boolean grant) {
        TestSupport.click(screen, R.id.imageRight);
        Intent next = TestSupport.next(screen);
        // A permission request appears as a started intent with this action; any other intent is
        // returned unchanged.
        if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (grant) {
                // Grants in the application as well as answering the callback, so a later
                // permission check by the screen also passes.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
            }
            int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            screen.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {answer, answer});
            TestSupport.idle();
            // After the answer, the intent started next, the picker chooser, or null.
            next = TestSupport.next(screen);
        }
        return next;
    }

    /** The picker returns a content Uri with these bytes (or is cancelled when bytes is null). */
    private void pick(Intent chooser, String uri, byte[] bytes) {
        Intent data = null;
        // A registered stream makes the content resolver return these bytes for the Uri; with null
        // bytes the result is RESULT_CANCELED with no data.
        if (bytes != null) {
            shadowOf(screen.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(bytes));
            data = new Intent().setData(Uri.parse(uri));
        }
        // Paused before the result and resumed after it, as when the picker screen covers it.
        controller.pause();
        shadowOf(screen).receiveResult(chooser, bytes != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        controller.resume();
        TestSupport.idle();
    }

    private static File file(Photos photo) {
        // Photo files live in the Plank 30 Days folder at the external storage root, named by the
        // stored image_path.
        return new File(Environment.getExternalStorageDirectory(), "Plank 30 Days/" + photo.image_path);
    }

    private String shownTime() {
        return ((TextView) screen.findViewById(R.id.textTime)).getText().toString();
    }

    private static String time(Photos photo) {
        // image_path is a millisecond timestamp plus ".png"; dropping the suffix gives the time
        // shown in the screen's format, so "1000.png" reads as one second after the epoch.
        return new SimpleDateFormat("MMM dd,yyyy HH:mm").format(new Date(Long.parseLong(photo.image_path.replace(".png", ""))));
    }

    @Test
    public void pickedPhotosAreCopiedListedSharedAndDeleted() throws Exception {
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoImage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llPhotos).getVisibility());
        Intent chooser = add(true);
        assertArrayEquals(PERMISSIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        pick(chooser, "content://media/external/images/1", new byte[] {1, 2, 3});
        // Moving the clock a minute gives the second file a different timestamp name and a
        // different shown time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        pick(add(true), "content://media/external/images/2", new byte[] {4, 5});

        List<Photos> photos = DatabaseManager.getAllPhotos();
        assertEquals(2, photos.size());
        // getAllPhotos lists the newest first, which the byte checks below confirm.
        Photos newest = photos.get(0), older = photos.get(1);
        assertNotEquals(newest.image_path, older.image_path);
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(file(newest).toPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file(older).toPath()));
        AdapterView<?> list = screen.findViewById(R.id.listPhotos);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPhotos).getVisibility());
        // With no selection yet, the time shown is that of the newest photo.
        assertEquals(time(newest), shownTime());

        // Selecting row 1 switches the time shown and the photo that share and delete act on.
        list.performItemClick(null, 1, 1);
        assertEquals(time(older), shownTime());
        TestSupport.click(screen, R.id.btn_share_photo);
        Intent share = TestSupport.next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.android.app30dayplank.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Plank 30 Days/" + older.image_path));

        TestSupport.click(screen, R.id.btn_delete_photo);
        Dialog confirm = TestSupport.dialog();
        assertEquals("Do you want delete this photo?", ((TextView) confirm.findViewById(R.id.dialogTxt)).getText().toString());
        // Confirming deletes only the selected file and row, shrinks the list, and the time falls
        // back to the remaining photo.
        TestSupport.click(confirm, R.id.dialogBtnCloseApp);
        assertFalse(confirm.isShowing());
        assertFalse(file(older).exists());
        assertTrue(file(newest).exists());
        assertEquals(newest.image_path, DatabaseManager.getAllPhotos().get(0).image_path);
        assertEquals(1, DatabaseManager.getAllPhotos().size());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(time(newest), shownTime());
    }

    @Test
    public void refusedPermissionClosesTheScreenAndCancelledOrUncopiedPickStoresNothing() throws Exception {
        open();
        // Refusing starts no picker and finishes the screen.
        assertNull(add(false));
        assertTrue(screen.isFinishing());

        // A new screen is opened because the previous one is finishing.
        open();
        // A cancelled pick stores nothing and keeps the empty-state text.
        pick(add(true), null, null);
        assertEquals(0, DatabaseManager.getAllPhotos().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoImage).getVisibility());

        // A file where the photo folder should be: the copy fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Plank 30 Days").createNewFile());
        // The picked bytes arrive, but no row is stored and the empty state stays visible.
        pick(add(true), "content://media/external/images/3", new byte[] {6});
        assertEquals(0, DatabaseManager.getAllPhotos().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoImage).getVisibility());
    }
}
