/*
 * Shows one page of an exercise pager. Depending on its position and premium state, it displays a
 * bundled exercise image, an embedded YouTube video in a WebView, a button that fills in video
 * ids, or a buy button. newInstance packs the page model into arguments, and onCreate unpacks them
 * and sets the image options. onCreateView binds the views, calls initData to pick the layout, and
 * starts asynchronous in-app billing setup. Purchases and restores go through IabHelper and end in
 * listeners that mark the user premium in MySharedPreferences and rerun initData. itemSku and
 * developerPayload are static, so every page shares the values read by the latest onCreateView.
 */
package vn.net.zalnenor.base.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.ExcercisesDetailActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Exercises;
import vn.net.zalnenor.base.utility.App30DayUtility;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.ShareUtility;
import vn.net.zalnenor.base.utility.StringUtility;
import vn.net.zalnenor.base.utility.purchase.IabBroadcastReceiver;
import vn.net.zalnenor.base.utility.purchase.IabHelper;
import vn.net.zalnenor.base.utility.purchase.IabResult;
import vn.net.zalnenor.base.utility.purchase.Inventory;
import vn.net.zalnenor.base.utility.purchase.Purchase;

/**
 * Acts as the listener of the IabBroadcastReceiver created after billing setup, which calls
 * receivedBroadcast when purchases are updated.
 */
public class PagerFragment extends Fragment implements IabBroadcastReceiver.IabBroadcastListener {
    /**
     * Argument keys written by newInstance and read back in onCreate: one key per PagerModel
     * field, plus POS for the page index.
     */
    private static final String EXCER_ID = "EXCER_ID";
    private static final String PRE_NAME = "PRE_NAME";
    private static final String IMAGE_INDEX = "IMAGE_INDEX";
    private static final String COUNT_IMAGE = "COUNT_IMAGE";
    private static final String VIDEO_ID = "VIDEO_ID";
    private static final String POS = "pos";

    /**
     * Each view field is assigned by PagerFragment$$ViewBinder in onCreateView. The three layouts
     * below are shown one at a time, because initData hides all of them and then makes one
     * visible.
     */
    @Bind(R.id.llTextAndPhoto)
    LinearLayout textAndPhotoLayout;
    @Bind(R.id.imgContent)
    ImageView contentImage;
    @Bind(R.id.llBuyOrDownload)
    LinearLayout buyOrDownloadLayout;
    @Bind(R.id.imgBuyOrDownload)
    ImageView buyOrDownloadImage;
    @Bind(R.id.llPlayVideo)
    LinearLayout playVideoLayout;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.btnUpdate)
    ImageView updateButton;
    @Bind(R.id.btnInfo)
    ImageView infoButton;
    @Bind(R.id.btnReport)
    ImageView reportButton;
    @Bind(R.id.loading)
    TextView loadingText;
    private Dialog dialogProgress;
    /**
     * Page model rebuilt from the arguments in onCreate and replaced by update. Its video_id is
     * refreshed from the database on every initData.
     */
    private ExcercisesDetailActivity.PagerModel mData;
    /**
     * Page index within the pager. initData compares it with countImg to choose between an image
     * page and a video page.
     */
    private int mPosition;
    private DisplayImageOptions options;
    /**
     * Set by initVideo to the id placed in the iframe URL.
     */
    String youtubeVideoId;
    /**
     * Set to true when a video page starts loading and cleared by onReceivedError. onPageFinished
     * reads it to decide whether to show or hide the WebView.
     */
    boolean videoLoaded;

    // request code for the purchase flow
    static final int RC_REQUEST = 10001;

    // Does the user have the premium upgrade?
    boolean purchased = false;

    // Provides purchase notification while this app is running
    IabBroadcastReceiver billingReceiver;

    // SKU of the premium item
    static String itemSku;
    /**
     * Static like itemSku, so all pages share it. onCreateView sets it, onUpgradeApp passes it
     * when launching a purchase, and verifyPurchase compares each purchase's payload with it.
     */
    static String developerPayload;
    /**
     * Created in onCreateView. The billing callbacks return early while it is null.
     */
    IabHelper billingHelper;
    // Listener that's called when we finish querying the items we own
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after queryInventoryAsync, which the restore button or receivedBroadcast starts. A
        // purchase counts only if the inventory holds itemSku and its payload matches
        // developerPayload.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Quit if the billing helper is gone.
            if (billingHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                showMessage("Restore Purchase", "Restore the purchase info fail");
                return;
            }

            Purchase purchase = inventory.getPurchase(itemSku);
            purchased = purchase != null && verifyPurchase(purchase);
            if (purchased) {
                // Premium is stored before initData runs, so that on pages past the images
                // initData's isPremium check takes the premium branch and replaces the buy button.
                MySharedPreferences.getInstance(getActivity()).putPremium();
                initData();
                showMessage("Restore Purchase", "Restore the purchase info successfully");
            }
        }
    };

    /**
     * Builds a new dialog on every call from layout_dialog_title_content, showing the given title
     * and body with an OK button that only dismisses it. Touches outside the dialog do not close
     * it.
     */
    void showTitleDialog(String title, String content) {
        final Dialog dialog = new Dialog(getActivity(), R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_dialog_title_content);
        // A transparent window background with full width and content height, the same window
        // setup used by every dialog in this class.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialogContent)).setText(content);
        ((TextView) dialog.findViewById(R.id.dialogBtnClose)).setText("OK");

        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTitle));
        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogContent));
        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Forwards the billing messages unchanged to showTitleDialog.
     */
    void showMessage(String title, String content) {
        showTitleDialog(title, content);
    }

    /**
     * Accepts a purchase only when its developer payload equals the static developerPayload
     * exactly. developerPayload has to be set by onCreateView before this runs.
     */
    boolean verifyPurchase(Purchase p) {
        return developerPayload.equals(p.getDeveloperPayload());
    }

    /**
     * Receives the result of launchPurchaseFlow through billingHelper.handleActivityResult. It
     * checks for failure, then the payload, then the SKU, and only a matching itemSku upgrades the
     * user.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (billingHelper == null) return;

            if (result.isFailure()) {
                showMessage("Purchase", "Purchase fail. " + result);
                return;
            }

            // A payload mismatch stops here, so this listener stores premium only for verified
            // purchases.
            if (!verifyPurchase(purchase)) {
                showMessage(getString(R.string.app_name), "Error purchasing. Authenticity verification failed.");
                return;
            }

            // A verified purchase of another SKU falls through without any message.
            if (purchase.getSku().equals(itemSku)) {
                showTitleDialog("Purchase", "Purchase successfully!");
                MySharedPreferences.getInstance(getActivity()).putPremium();
                initData();
            }
        }
    };

    /**
     * Hands the result to billingHelper first. Only results the helper reports as unhandled go on
     * to the default Fragment handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fills in video ids for the exercises from Constant.YOUTUBE_IDS, then redraws the page. The
     * constant is split on five slashes into one group per app, APP_INDEX picks this app's group,
     * and that group is split on three slashes into ids in exercise order.
     */
    private void getData() {
        // This app's group of video ids, stored by exercise id in order
        String[] videoIds = Constant.YOUTUBE_IDS
                .split("/////")[App30DayUtility.APP_INDEX].split("///");
        // i is incremented before the lookup, so ids map to exercise ids starting at 1. For a
        // group "a///b", exercise 1 gets a and exercise 2 gets b.
        int i = 0;
        for (String key : videoIds) {
            i++;
            Exercises exe = DatabaseManager.getExercisesWithId(i);
            // Ids with no matching exercise row are skipped. Rows that exist are overwritten and
            // saved every time this runs.
            if (exe != null) {
                exe.video_id = key;
                exe.save();
            }
        }
        // initData rereads video_id from the database, so the id just saved switches this page
        // from the download button to the player.
        initData();
    }

    /**
     * Attaches click handlers to the info, report and update buttons on the video page. It runs
     * each time initData reaches the video branch and replaces any earlier listeners.
     */
    private void initControlPlayView() {
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleDialog("Guided Video", "The guided videos are collected from YouTube, they will help you to " +
                        "figure about the exercises exactly and easily. This video may not be exactly as you want. To " +
                        "make this application better than better, you can send your video to the email videos@app.example, we'll " +
                        "update the video if your video is better than it was. Thank you!");
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReport();
            }
        });
        // The update button opens a confirm dialog whose confirm button reruns getData to rewrite
        // all video ids.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdate();
            }
        });
    }

    /**
     * Hides all three layouts, then picks one. Pages before countImg show an image. Later pages
     * show the player when the user is premium and has a video id, a download button when premium
     * without an id, and a buy button otherwise. With countImg 3, positions 0 to 2 are images and
     * position 3 takes the video branch.
     */
    private void initData() {
        textAndPhotoLayout.setVisibility(View.GONE);
        buyOrDownloadLayout.setVisibility(View.GONE);
        playVideoLayout.setVisibility(View.GONE);
        // The video id always comes from the exercise row for exceIndex rather than from the
        // argument, so ids saved by getData appear without recreating the fragment.
        mData.video_id = DatabaseManager.getExercisesWithId(mData.exceIndex).video_id;
        if (mPosition < mData.countImg) {
            textAndPhotoLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("assets://" + String.format("Excercises/%s%s.png", mData.preName, mData.imgIndex), contentImage, options);
        } else if (MySharedPreferences.getInstance(getActivity()).isPremium()) {
            if (StringUtility.isEmpty(mData.video_id)) {
                buyOrDownloadLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(String.format("drawable://%s", R.drawable.img_download_video), buyOrDownloadImage);
                buyOrDownloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            } else {
                playVideoLayout.setVisibility(View.VISIBLE);
                // initVideo shows the player and loads the embed, and initControlPlayView then
                // wires its three buttons.
                initVideo();
                initControlPlayView();
            }
        } else {
            buyOrDownloadLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(String.format("drawable://%s", R.drawable.img_buy_pro), buyOrDownloadImage);
            buyOrDownloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemoveAdsDialog();
                }
            });
        }
    }

    /**
     * Stores each PagerModel field as a separate argument rather than the model itself. onCreate
     * rebuilds an equal model from these, so the page can be recreated from its saved arguments.
     */
    public static PagerFragment newInstance(ExcercisesDetailActivity.PagerModel data, int position) {
        PagerFragment pagerFragment = new PagerFragment();

        Bundle args = new Bundle();
        args.putInt(EXCER_ID, data.exceIndex);
        args.putString(PRE_NAME, data.preName);
        args.putInt(IMAGE_INDEX, data.imgIndex);
        args.putInt(COUNT_IMAGE, data.countImg);
        args.putString(VIDEO_ID, data.video_id);
        args.putInt(POS, position);
        pagerFragment.setArguments(args);

        return pagerFragment;
    }

    /**
     * Builds a progress dialog without showing it. Neither the back key nor a touch outside can
     * dismiss it, and its cancel listener does nothing.
     */
    private void initProgressDialog() {
        dialogProgress = new Dialog(getContext(), R.style.FullHeightDialog);
        dialogProgress.setCanceledOnTouchOutside(false);
        dialogProgress.setCancelable(false);
        dialogProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialogProgress.setContentView(R.layout.layout_dialog_progress);
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialogProgress.findViewById(R.id.dialogTxt));
    }

    /**
     * Asks whether to report the video. dialogBtnCloseApp dismisses the dialog and opens a mail
     * whose subject is the app name plus "Report Video", passing the R.string.mail value.
     * dialogBtnDonotCloseApp only dismisses.
     */
    private void showReport() {
        final Dialog dialog = new Dialog(getContext(), R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_report);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogLoingoTitle));
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTxt));
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnDonotCloseApp));
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnCloseApp));
        dialog.findViewById(R.id.dialogBtnCloseApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new ShareUtility(getActivity()).sendByMail(String.format("%s - %s", getString(R.string.app_name), "Report Video"),
                        "Content: ", getString(R.string.mail));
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

    /**
     * Uses the same pattern as showReport with layout_dialog_update. Here dialogBtnCloseApp runs
     * getData before dismissing, so the page is redrawn with the saved ids.
     */
    private void showUpdate() {
        final Dialog dialog = new Dialog(getContext(), R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_update);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogLoingoTitle));
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTxt));
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnDonotCloseApp));
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnCloseApp));
        dialog.findViewById(R.id.dialogBtnCloseApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
                dialog.dismiss();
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

    /**
     * Sets up the WebView and loads an HTML page holding an iframe 100 percent wide and 230 high
     * that embeds the YouTube video for mData.video_id.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initVideo() {
        textAndPhotoLayout.setVisibility(View.GONE);
        buyOrDownloadLayout.setVisibility(View.GONE);
        playVideoLayout.setVisibility(View.VISIBLE);
        // An alpha of 1 out of 255 makes the background nearly transparent black.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSaveFormData(true);
        this.youtubeVideoId = mData.video_id;
        String html = "<html><body><iframe width=\"100%\" height=\"230\" src=\"https://www.youtube.com/embed/" + this.youtubeVideoId + "\" frameborder=\"0\"></iframe></body></html>";
        webView.loadData(html, "text/html", "utf-8");
        this.videoLoaded = true;
        // The page callbacks switch between the loading text and the WebView. Start hides the
        // WebView and shows the loading text. Finish hides the loading text and shows the WebView
        // only if no error cleared videoLoaded.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (videoLoaded) {
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.GONE);
                }
                loadingText.setVisibility(View.INVISIBLE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Clears the flag so onPageFinished keeps the WebView hidden, and shows a toast.
                // Only the next initVideo sets the flag back to true.
                videoLoaded = false;
                Toast toast = Toast.makeText(getContext(), "Can't load this video", Toast.LENGTH_LONG);
                toast.show();
            }

            // Returning false lets the WebView load every URL it navigates to itself, instead of
            // passing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    /**
     * Rebuilds the page model and position from the arguments stored by newInstance. getArguments
     * must not be null, so the fragment has to be created through newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mData = new ExcercisesDetailActivity.PagerModel(
                args.getInt(EXCER_ID),
                args.getString(PRE_NAME),
                args.getInt(IMAGE_INDEX),
                args.getInt(COUNT_IMAGE),
                args.getString(VIDEO_ID));
        mPosition = args.getInt(POS);

        initProgressDialog();

        // Image options for the exercise pictures: memory and disk caching, EXIF orientation
        // respected, RGB_565 bitmaps at two bytes per pixel, and scaling to exactly the target
        // size.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Inflates and binds the views before initData, which needs them. It then reads the billing
     * SKU and payload and starts billing setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(
                R.layout.layout_fragment_pager, container, false);
        ButterKnife.bind(this, viewGroup);

        initData();
        FontUtility.setFonts(getContext(), FontUtility.MYRIADPRO_REGULAR, loadingText);

        // billing item id and developer payload
        itemSku = getString(R.string.item_id);
        developerPayload = getString(R.string.play_load);

        // Create the billing helper
        billingHelper = new IabHelper(getActivity(), getString(R.string.public_key));

        // debug logging off
        billingHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Runs asynchronously once setup ends. On failure it only shows a message, so no
            // receiver is registered. On success it registers the receiver only if the helper
            // still exists.
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess())
                    showMessage(getString(R.string.app_name), "Problem setting up in-app billing: " + result);
                else {
                    if (billingHelper == null) return;

                    // Dynamically register for broadcast messages about updated purchases.
                    billingReceiver = new IabBroadcastReceiver(PagerFragment.this);
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    getActivity().registerReceiver(billingReceiver, broadcastFilter);
                }
            }
        });
        return viewGroup;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    /**
     * onPause and onResume forward to the WebView, so the embedded page pauses and resumes
     * together with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    public int getPosition() {
        return mPosition;
    }


    /**
     * Starts the purchase of itemSku with RC_REQUEST and the shared payload; the result comes back
     * through onActivityResult to purchaseListener. Only one billing operation can run at a time,
     * so a busy helper produces an error message instead.
     */
    public void onUpgradeApp() {
        String payload = developerPayload;
        try {
            billingHelper.launchPurchaseFlow(getActivity(), itemSku, RC_REQUEST, purchaseListener, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            showMessage(getString(R.string.app_name), "Error launching purchase flow. Another async operation in progress.");
        }
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            showMessage(getString(R.string.app_name), "Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Replaces the page model and redraws. mPosition is kept, so the image-or-video choice uses
     * the old position against the new countImg.
     */
    public void update(ExcercisesDetailActivity.PagerModel data) {
        mData = data;
        initData();
    }

    /**
     * Offers purchase, restore or close. Purchase calls onUpgradeApp, and restore starts an
     * inventory query whose result goes to inventoryListener. Both buttons dismiss the dialog at
     * once, without waiting for the asynchronous result.
     */
    protected void showRemoveAdsDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_remove_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTitle));
        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogExplain));
        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnPurchase));
        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnRestorePurchase));
        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnPurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpgradeApp();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialogBtnRestorePurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    billingHelper.queryInventoryAsync(inventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    showMessage(getString(R.string.app_name), "Error querying inventory. Another async operation in progress.");
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
