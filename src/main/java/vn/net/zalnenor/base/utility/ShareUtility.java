/*
 * Builds the intents through which one activity shares content. It can share a PNG screenshot of
 * the whole window, send text by mail or SMS, or send text to the Facebook or Twitter app, with a
 * web page as fallback. shareScreenshotToEmail writes the image file and hands it to
 * shareScreenshot, which passes it on as a content Uri.
 */
package vn.net.zalnenor.base.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vn.net.zalnenor.base.BuildConfig;
import vn.net.zalnenor.base.R;

/**
 * Share and send intents of one screen. Files go out as content Uris of the app's FileProvider
 * (res/xml/file_paths.xml).
 */
public class ShareUtility {
    /**
     * Must equal the authority of the FileProvider declared for this app, or getUriForFile throws.
     */
    private static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";
    private final Activity activity;

    public ShareUtility(Activity activity) {
        this.activity = activity;
    }

    /** Draws the screen into a PNG file and shares it. */
    public void shareScreenshotToEmail() {
        View view = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the root view's current size; a view not yet laid out has width 0,
        // which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File dir = activity.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and the cache dir
        // is used then. Each call overwrites the same screenshot.png.
        File file = new File(dir != null ? dir : activity.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e("Share", e.toString());
            return;
        }
        shareScreenshot(file);
    }

    public void shareScreenshot(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, file));
        // Lets the app picked in the chooser read the content Uri without any file permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    public void sendByMail(String subject, String body, String to) {
        // SENDTO with a mailto Uri limits the choice to mail apps; an empty to leaves the
        // recipient blank.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, "Send mail"));
    }

    public void sendBySms(String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        activity.startActivity(Intent.createChooser(intent, "Send SMS"));
    }

    /** A mail with no recipient set. */
    public void initShareMail(String subject, String body) {
        sendByMail(subject, body, "");
    }

    public void initShareFacebook(String subject, String body) {
        shareToApp("com.facebook.katana", subject, body, "https://www.facebook.com/sharer/sharer.php?u=");
    }

    public void initShareTwiter(String subject, String body) {
        shareToApp("com.twitter.android", subject, body, "https://twitter.com/intent/tweet?text=");
    }

    /** Sends the text to the app when it is installed, else opens the web share page with it. */
    private void shareToApp(String appPackage, String subject, String body, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setPackage(appPackage);
        // resolveActivity is null when that package isn't installed. The fallback then opens the
        // web page with the body URL-encoded, e.g. "a b" becomes "a%20b", and drops the subject.
        if (intent.resolveActivity(activity.getPackageManager()) == null)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + Uri.encode(body)));
        activity.startActivity(intent);
    }
}
