/*
 * Shows the app's saved photos as a horizontal strip of thumbnails built from the Photos records,
 * with a zoomable preview of the selected one and its capture time, which is read back from the
 * file name. Adding a photo goes from onRightClick through a storage permission check to the
 * EasyImage chooser. The result arrives in onActivityResult and then onPhotosReturned, which
 * copies the file under a millisecond-timestamp name into the folder given by photoPath and saves
 * a record. onResume reloads the strip and selects the last record, so a newly added photo shows
 * up when the activity comes back. mData, selectedPhoto and photoPath are shared by the strip, the
 * preview and the share and delete buttons.
 */
package vn.net.zalnenor.base.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Photos;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.Logger;
import vn.net.zalnenor.base.utility.ShareUtility;
import vn.net.zalnenor.base.view.HorizontalListView;

public class YourPhotosActivity extends BaseActivity {

    /**
     * Shared by the preview and every thumbnail: an empty or failed load shows no_photo, bitmaps
     * are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions options;
    SimpleDateFormat dateFormat;
    /**
     * Set by a tap on the strip or by initSeletedPhoto; share_photo and delete_photo read it.
     */
    Photos selectedPhoto;
    public static final String EXTENSION_IMG_FILE = ".png";
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * The strip's positions index this list, because the same list is given to the adapter;
     * initListPhotos replaces it on each reload.
     */
    private List<Photos> mData;
    private Adapter mAdapter;

    @Bind(R.id.lblTitle)
    TextView titleView;
    @Bind(R.id.listPhotos)
    HorizontalListView photoList;
    @Bind(R.id.imgYourPhoto)
    TouchImageView photoImage;
    @Bind(R.id.llPhotos)
    LinearLayout photosLayout;
    @Bind(R.id.txtNoImage)
    TextView noImageText;
    @Bind(R.id.textTime)
    TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_photos);
        // Binding must come before initUI and the others, which touch the bound views; Nammu needs
        // init before onRightClick can ask for permissions.
        ButterKnife.bind(this);
        Nammu.init(this);

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_photo)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // options is built first because initData hands it, through the adapter, to every
        // thumbnail load.
        initUI();
        initData();
        initControl();
        initFont();

    }

    private void initControl() {
        photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position maps straight into mData, the same list the adapter shows.
                selectedPhoto = mData.get(position);
                ImageLoader.getInstance().displayImage("file://" + photoPath(selectedPhoto.image_path),
                        photoImage, options);
                // Example: "1500000000000.png" loses ".png" and parses to 1500000000000 ms. A name
                // that is not all digits after that makes parseLong throw NumberFormatException.
                dateFormat = new SimpleDateFormat("MMM dd,yyyy HH:mm");
                // The file name is the capture time in milliseconds
                Date date = new Date(Long.parseLong(selectedPhoto.image_path.replace(EXTENSION_IMG_FILE, "")));
                timeText.setText(dateFormat.format(date));
            }
        });
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleView);
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, noImageText);
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, timeText);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets Nammu call the PermissionCallback given in onRightClick.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the chooser, so the strip and preview
        // pick up any record saved meanwhile.
        initSeletedPhoto();
    }

    private void initData() {
        initListPhotos();
    }

    private void initListPhotos() {
        // An empty result shows noImageText and hides photosLayout; otherwise the reverse.
        mData = DatabaseManager.getAllPhotos();
        mAdapter = new Adapter(this, mData);
        photoList.setAdapter(mAdapter);
        if (mData.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
            photosLayout.setVisibility(View.GONE);
        } else {
            noImageText.setVisibility(View.GONE);
            photosLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initSeletedPhoto() {
        // With no records nothing here runs, so the strip, preview and selectedPhoto keep their
        // old state. delete_photo calls initListPhotos afterwards so the strip still refreshes
        // once the last photo is gone.
        if (DatabaseManager.getAllPhotos().size() > 0) {
            initListPhotos();
            // Whichever record DatabaseManager returns as last becomes the selection, and its
            // preview and time are shown as in the tap handler.
            selectedPhoto = DatabaseManager.getTheLastPhoto();
            ImageLoader.getInstance().displayImage("file://" + photoPath(selectedPhoto.image_path),
                    photoImage, options);
            dateFormat = new SimpleDateFormat("MMM dd,yyyy HH:mm");
            Date date = new Date(Long.parseLong(selectedPhoto.image_path.replace(EXTENSION_IMG_FILE, "")));
            timeText.setText(dateFormat.format(date));

        }
    }


    private void initUI() {
        initHeader(R.drawable.btn_back, "YOUR PHOTOS", R.drawable.icon_add);
    }

    @Override
    public void onRightClick() {

        // Only the storage permission is checked, but the camera permission is asked for along
        // with it. A refusal closes the activity; a grant opens the chooser with type 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Nammu.askForPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    EasyImage.openChooserWithDocuments(YourPhotosActivity.this, "Add new Photo", 0);
                }

                @Override
                public void permissionRefused() {
                    YourPhotosActivity.this.finish();
                }
            });
        } else {
            EasyImage.openChooserWithDocuments(YourPhotosActivity.this, "Add new Photo", 0);
        }
    }

    @OnClick(R.id.btn_delete_photo)
    public void delete_photo() {
        // A confirm layout is reused with its texts replaced: dialogBtnCloseApp becomes "Yes" and
        // deletes, dialogBtnDonotCloseApp only dismisses.
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_dialog_clear_confirm);

        // A transparent window background and a full-width, content-high window let the layout's
        // own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.dialogLoingoTitle)).setText("Confirm");
        ((TextView) dialog.findViewById(R.id.dialogTxt)).setText("Do you want delete this photo?");
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogLoingoTitle));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTxt));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnCloseApp));
        ((TextView) dialog.findViewById(R.id.dialogBtnCloseApp)).setText("Yes");
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnDonotCloseApp));
        dialog.findViewById(R.id.dialogBtnCloseApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolve the file before the selection moves to another photo
                File file = new File(photoPath(selectedPhoto.image_path));
                // The record goes first, then initSeletedPhoto selects the last remaining photo,
                // and initListPhotos refreshes the strip even when none remain. The file on disk
                // is removed last, and the result of that delete is ignored.
                selectedPhoto.delete();
                initSeletedPhoto();
                initListPhotos();
                dialog.dismiss();
                file.delete();
            }
        });

        dialog.findViewById(R.id.dialogBtnDonotCloseApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public static void copyFile(File sourceFile, File destFile) throws IOException {

        // Missing parent folders and the destination file are created first; FileOutputStream then
        // truncates any existing destination before the bytes are copied.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // A single transferFrom call copies from position 0 for the source's full size.
            destination.transferFrom(source, 0, source.size());
        } finally {
            // The finally block closes whichever channels were opened: if the destination fails to
            // open, the source is still closed.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * A directory is copied by recursing into each child with the same destination path, so every
     * file in it lands on that one path in turn. Any failure is printed, not raised, and makes it
     * return false.
     */
    public static boolean copyFileOrDirectory(String srcDir, String dstDir) {
        boolean copied = true;
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir);

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    // &= keeps the loop going after a failed child but leaves the overall result
                    // false.
                    copied &= copyFileOrDirectory(src1, dst1);

                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
            copied = false;
        }
        return copied;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage reads the chooser result and calls one of three callbacks. Only a picked image
        // is stored; errors and cancels are just logged.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                onPhotosReturned(imageFile);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Logger.e("Select Photo", e.toString());
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                Logger.e("Select Photo", source.toString());
            }
        });
    }

    /**
     * Where a photo of the app is kept: the app_name folder of external storage. The copy, the
     * thumbnails, the preview and share/delete all read it here.
     */
    private String photoPath(String imageName) {
        // The folder is named by the app_name string resource, and only the bare file name is
        // stored in the records.
        return String.format("%s/%s/%s", Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name), imageName);
    }

    private void onPhotosReturned(File imageFile) {
        // The name is always the current time in ms plus ".png", whatever the picked file's
        // format; initControl and initSeletedPhoto parse this number back as the capture time.
        String imageName = System.currentTimeMillis() + EXTENSION_IMG_FILE;
        // No record is saved when the copy failed, so none points at a missing file.
        if (!copyFileOrDirectory(imageFile.getPath(), photoPath(imageName))) {
            return;
        }
        Photos photos = new Photos();
        photos.image_path = imageName;
        // The new record is not shown yet; the onResume that follows the chooser reloads the
        // strip.
        photos.save();
    }

    @Override
    protected void onDestroy() {
        // Drops EasyImage's stored configuration for this activity before it is destroyed.
        EasyImage.clearConfiguration(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_share_photo)
    public void share_photo() {
        // Shares the file behind the current selection, found through the same photoPath as the
        // preview.
        File file = new File(photoPath(selectedPhoto.image_path));
        ShareUtility shareHelper = new ShareUtility(this);
        shareHelper.shareScreenshot(file);
    }

    /**
     * The inner adapter uses the activity's photoPath and options for each thumbnail, and its list
     * is the same object as the activity's mData.
     */
    public class Adapter extends ArrayAdapter<Photos> {
        private List<Photos> mData;
        private Context mContext;

        public Adapter(Context context, List<Photos> listPhotos) {
            super(context, 0, listPhotos);
            this.mData = listPhotos;
            this.mContext = context;
        }

        public List<Photos> getData() {
            return mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Photos galleryPhoto = getItem(position);

            // A recycled row is reused; a new one is inflated only when none is passed in, and not
            // attached, since the list view adds it itself.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_item_your_photo, parent, false);
            }
            ImageView thumb = (ImageView) convertView.findViewById(R.id.imgThumb);
            // Each thumbnail loads from the photo's full file, through the same cache options as
            // the preview.
            ImageLoader.getInstance().displayImage("file://" + photoPath(galleryPhoto.image_path),
                    thumb, options);

            return convertView;
        }
    }
}
