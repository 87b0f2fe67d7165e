/*
 * Shows one exercise, passed in the intent, as a swipeable pager of count_images + 1 pages. Each
 * page gets a PagerModel stored under its index as a string. onCreate reads the extra, sets the
 * header and a first-run tooltip, builds the pager and listeners, applies fonts and loads ads.
 * Page changes update the "n/total" label and dim the previous, next, video and zoom buttons at
 * the ends. The zoom dialog shows the current page's image from the same model map. The class also
 * overrides the ad layout handling and the interstitial threshold.
 */
package vn.net.zalnenor.base.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ortiz.touchview.TouchImageView;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.HashMap;
import java.util.Map;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.model.Exercises;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.view.SquareImageView;
import vn.net.zalnenor.base.view.fragment.PagerFragment;

public class ExcercisesDetailActivity extends BaseActivity {

    /**
     * ExcercisesActivity puts the exercise under this same key.
     */
    public static final String EXTRA_EXCERCISES = "EXTRA_EXCERCISES";


    @Bind(R.id.btnZoom) ImageView zoomButton;
    @Bind(R.id.btnVideo) ImageView videoButton;
    @Bind(R.id.btnNext) SquareImageView nextButton;
    @Bind(R.id.btnPrevious) SquareImageView previousButton;

    @Bind(R.id.lblTitle) TextView titleLabel;
    @Bind(R.id.txtIndex) TextView indexText;

    Exercises exercise;

    /**
     * Used as the preference key for counting how many times the tooltip has been shown.
     */
    final String simpleName = ExcercisesDetailActivity.class.getSimpleName();
    public static final String uri_photo = "assets://Excercises/%s/%s%s.png";
    public static final String uri_photo_short = "assets://Excercises/%s%s.png";


    @Bind(R.id.viewPager) ViewPager viewPager = null;

    /**
     * Keys are page indexes written as decimal strings, "0" through "pageCount-1". Every lookup
     * has to build the key the same way, as in i + "" or mCurrentFrag + "".
     */
    private Map<String, PagerModel> mPagerMap;
    private PagerModel mCurrentData;
    /**
     * Index of the selected page. It starts at 0 and is changed only by onPageSelected. The
     * previous, next and zoom actions all work from it.
     */
    private int mCurrentFrag = 0;
    /**
     * Set by initMap to count_images + 1. The adapter's getCount returns this field.
     */
    int pageCount = 0;

    /**
     * If the map has no entry for the key, stores a placeholder built from -1 values and empty
     * strings, so later lookups of that key find a model.
     */
    private void initCurrentFragData(String key) {
        mCurrentData = mPagerMap.get(key);

        if (mCurrentData == null) {
            mCurrentData = new PagerModel(-1, "", -1, -1, "");
            mPagerMap.put(key, mCurrentData);
        }
    }

    private void initControl() {

    }

    private void initData() {


    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleLabel);
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, indexText);
    }

    /**
     * For example, count_images 3 gives pageCount 4 and keys "0" to "3" with imgIndex 1 to 4.
     * Every page carries countImg 3 and the same video_id.
     */
    private void initMap() {
        mPagerMap = new HashMap<>();

        // Needs exercise to have been set by initPreData beforehand.
        pageCount = exercise.count_images + 1;

        for (int i = 0; i < pageCount; i++) {
            mPagerMap.put(i + "", new PagerModel(exercise.Id, exercise.image_name, (i+1), exercise.count_images, exercise.video_id));
        }
    }

    private void initPager() {
        initMap();

        // The adapter holds the same map instance, so entries added later by initCurrentFragData
        // are visible to it.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), mPagerMap);
        viewPager.setAdapter(adapter);
        // mCurrentFrag is 0 here, so the pager opens on the first page and the label reads
        // "1/pageCount".
        viewPager.setCurrentItem(mCurrentFrag);
        indexText.setText(String.format("%s/%s", mCurrentFrag + 1, pageCount));
        // Dims previous because the pager starts on the first page.
        previousButton.setAlpha(0.5f);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new index is stored first, so the button handlers and the zoom dialog work
                // from the page now shown.
                mCurrentFrag = position;

                indexText.setText(String.format("%s/%s", position + 1, pageCount));

                if(mCurrentFrag == 0) {
                    previousButton.setAlpha(0.5f);
                } else {
                    previousButton.setAlpha(1f);
                }

                // For example, with pageCount 4, selecting position 3 dims next, video and zoom.
                // Selecting position 2 restores all three to full opacity.
                if(pageCount - 1 == mCurrentFrag) {
                    nextButton.setAlpha(0.5f);
                    videoButton.setAlpha(0.5f);
                    zoomButton.setAlpha(0.5f);
                } else {
                    nextButton.setAlpha(1f);
                    videoButton.setAlpha(1f);
                    zoomButton.setAlpha(1f);
                }

                initCurrentFragData("" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        previousButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view) {
                // Dimmed buttons still take taps. On page 0 this asks for -1, and ViewPager clamps
                // that to the first page. Next works the same way at the last page.
                viewPager.setCurrentItem(mCurrentFrag - 1, true);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(mCurrentFrag + 1, true);
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view) {
                // Jumps straight to the last page and does nothing when that page is already
                // showing.
                if(pageCount - 1 == mCurrentFrag) {
                    return;
                }
                // The last page holds the video
                viewPager.setCurrentItem(pageCount - 1, true);
            }
        });

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view) {
                // Zoom does nothing on the last page, which is the video page rather than an
                // image.
                if(mCurrentFrag >= pageCount -1) {
                    return;
                }

                showZoomDialog();
            }
        });
    }

    private void initPreData() {
        // If the intent has no extras, exercise stays null.
        if (getIntent().getExtras() != null) {
            exercise = (Exercises) getIntent().getSerializableExtra(EXTRA_EXCERCISES);
		}
    }

    private void initUI() {
        // Reads exercise.full_name, so this must run after initPreData.
        initHeader(R.drawable.btn_back, exercise.full_name, 0);
        showTip();
	}

    private void showTip() {
        // The tooltip shows only while the count stored for simpleName is below
        // Constant.SHOW_TIP_COUNT. putShowTip is called for the same key right after showing it.
        if (Constant.SHOW_TIP_COUNT > MySharedPreferences.getInstance(this).getShowTipCount(simpleName)) {
            new SimpleTooltip.Builder(this)
                    .anchorView(findViewById(R.id.lblTitle))
                    .text("You can swipe left or right to view the guided text, photo, videos!")
                    .gravity(Gravity.BOTTOM)
                    .animated(true)
                    .transparentOverlay(false)
                    .modal(true)
                    .backgroundColor(getResources().getColor(R.color.ab_workout_pink))
                    .arrowColor(getResources().getColor(R.color.ab_workout_pink))
                    .textColor(getResources().getColor(R.color.white))
                    .onDismissListener(new SimpleTooltip.OnDismissListener() {
                        @Override
                        public void onDismiss(SimpleTooltip tooltip) {
                            // The video tooltip is chained to this one's dismissal, so the two
                            // modal tips appear one after the other rather than together.
                            showTipVideo();
                        }
                    })
                    .build()
                    .show();

            MySharedPreferences.getInstance(this).putShowTip(simpleName);
        }
    }

    private void showTipVideo() {
        new SimpleTooltip.Builder(this)
                .anchorView(findViewById(R.id.btnVideo))
                .text("Show the guided video!")
                .gravity(Gravity.TOP)
                .animated(true)
                .transparentOverlay(false)
                .modal(true)
                .backgroundColor(getResources().getColor(R.color.ab_workout_pink))
                .arrowColor(getResources().getColor(R.color.ab_workout_pink))
                .textColor(getResources().getColor(R.color.white))
                .build()
                .show();
    }

    @Override
    protected void loadAds() {
        // The ad frame starts hidden and the bottom controls are pinned to the parent's bottom.
        // For non-premium users a listener on the shared AdView then shows the frame and removes
        // that pin when an ad loads, and hides the frame and re-pins when loading fails. Premium
        // users keep the hidden layout.
        final RelativeLayout groupBottom = (RelativeLayout) findViewById(R.id.groupBottomControl);
        final LinearLayout layadDisplay = (LinearLayout) findViewById(R.id.layadDisplay);
        final FrameLayout layad = (FrameLayout) findViewById(R.id.layad);

        layad.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupBottom.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        groupBottom.setLayoutParams(params);

        if (!MySharedPreferences.getInstance(this).isPremium()) {
            myApplication.getAdView().setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    layad.setVisibility(View.GONE);

                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    groupBottom.setLayoutParams(params);
                }

                @Override
                public void onAdLoaded() {
                    layad.setVisibility(View.VISIBLE);
                    // Passing 0 as the anchor clears the ALIGN_PARENT_BOTTOM rule, so the controls
                    // no longer sit at the very bottom while the ad frame is visible.
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    groupBottom.setLayoutParams(params);
                }
            });

            myApplication.loadAd(layadDisplay);
        }
    }

    @Override
    protected void showInterstitialIfNeeded() {
        // Nothing happens until mClickCount reaches 400. For example, 399 does nothing, while 400
        // shows the interstitial for non-premium users. The counter is reset to 0 even for premium
        // users, so counting starts over either way.
        if (400 <= myApplication.mClickCount) {
            if (!MySharedPreferences.getInstance(this).isPremium()) {
                myApplication.showInterstitialAd();
            }

            myApplication.mClickCount = 0;
        }
    }

    protected void showZoomDialog() {
		// Neither an outside touch nor the back key closes the dialog. Only the close button
		// dismisses it.
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.layout_dialog_show_image);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TouchImageView imgDisplay = (TouchImageView) dialog.findViewById(R.id.img);

        PagerModel pager = mPagerMap.get(mCurrentFrag +"");

        ImageLoader.getInstance().displayImage(String.format(uri_photo_short, pager.preName, pager.imgIndex), imgDisplay);

        // The image opens already zoomed to 2x.
        imgDisplay.setZoom(2);

		dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

		dialog.show();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercises_detail);

        ButterKnife.bind(this);

        // initPreData has to come first because initUI and initPager both read exercise. All of
        // these steps rely on the views bound just above.
        initPreData();
        initUI();
        initData();
        initPager();
        initControl();
        initFont();
        loadAds();
    }


    /**
     * Data handed to each PagerFragment. initMap fills it with the exercise Id, image_name, a
     * 1-based image index, count_images and video_id. Placeholders use -1 and "" instead.
     */
    public static class PagerModel {

        public int exceIndex;
        public String preName;
        public int imgIndex;
        public String video_id;
        public int countImg;


        public PagerModel(int exceIndex, String preName, int imgIndex, int countImg, String videoId) {
            this.exceIndex = exceIndex;
            this.imgIndex = imgIndex;
            this.preName = preName;
            this.countImg = countImg;
            this.video_id = videoId;
        }
    }


    /**
     * Creates a new PagerFragment for each position from the shared model map. getCount comes from
     * the outer pageCount.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        Map<String, PagerModel> pagerModels;
        Map<String, PagerFragment> fragments;

        public PagerAdapter(FragmentManager fm, Map<String, PagerModel> pagerModels) {
            super(fm);
            this.pagerModels = pagerModels;
            fragments = new HashMap<>();
        }

        /**
         * Falls back to a placeholder when the key is missing. Unlike initCurrentFragData, it does
         * not store that placeholder in the map.
         */
        private PagerModel makeData(int index) {
            PagerModel pager = pagerModels.get(index + "");
            if (pager == null) {
                pager = new PagerModel(-1, "", -1, -1, "");
            }

            return pager;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Reads the outer field, which initMap sets before this adapter is created.
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            return PagerFragment.newInstance(makeData(position), position);
        }

        /**
         * When ViewPager re-checks its pages, each existing fragment is refreshed with its model
         * in place. The superclass result is then returned, which keeps the fragment at its
         * position.
         */
        @Override
        public int getItemPosition(Object object) {
            PagerFragment frag = (PagerFragment) object;

            PagerModel data = makeData(frag.getPosition());
            frag.update(data);

            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
