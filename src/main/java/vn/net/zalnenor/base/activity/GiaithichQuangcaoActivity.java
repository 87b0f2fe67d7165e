/*
 * Presents a three-page swipeable guide, each page a GuideFragment built from a drawable plus a
 * title and text from string arrays. The user leaves through the agree button or the close view.
 * onCreate binds views, then initUI finds the pager and indicator by id and sets the adapter,
 * initControl attaches the indicator and listeners, and initFont styles the button. initUI must
 * run before initControl because mPager and mIndicator are null until it assigns them.
 */
package vn.net.zalnenor.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.view.fragment.GuideFragment;
import vn.net.zalnenor.base.view.viewpagerindicator.CirclePageIndicator;

public class GiaithichQuangcaoActivity extends BaseActivity {

	@Bind(R.id.btnAgree)
	protected Button agreeButton;

	@Bind(R.id.btnClose)
	protected View closeView;
	
	private CirclePageIndicator mIndicator;

	private ViewPager mPager;
	
	private void initControl() {
		mIndicator.setViewPager(mPager);
		
		
		// The page listener is registered on the indicator, which was attached to the pager on the
		// line above.
		mIndicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int position) {

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// The agree button is only shown on the last page
						if (position == 2) {
							agreeButton.setVisibility(View.VISIBLE);
						} else {
							agreeButton.setVisibility(View.INVISIBLE);
						}
					}
				});

		// The agree button and the close view both leave through onBackPressed, so they behave the
		// same.
		agreeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("InlinedApi")
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("InlinedApi")
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initFont() {
		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				agreeButton);

	}

	private void initUI() {
		// The pager and indicator are looked up by hand rather than bound through ButterKnife, so
		// they are set only here.
		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mPager.setAdapter(new ImageAdapter(getSupportFragmentManager()));
		
		agreeButton.setText("OK, I see");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giaithich_quangcao);
		ButterKnife.bind(this);

		initUI();
		initControl();
		initFont();
	}

	private class ImageAdapter extends FragmentPagerAdapter {

		/**
		 * Both arrays are read when the adapter is constructed, and indexes 0 to 2 are used, so
		 * each array needs at least three entries.
		 */
		String titles[] = getResources().getStringArray(
				R.array.giaithich_quangcao_title_en);
		String contents[] = getResources().getStringArray(
				R.array.giaithich_quangcao_content_en);

		public ImageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each position pairs its own drawable with the same-index title and content. Any
			// other position returns null, but getCount keeps the pager within 0 to 2.
			switch (position) {
			case 0:

				return GuideFragment.newInstance(
						R.drawable.mobile510_ads_thumb0, titles[position],
						contents[position]);
			case 1:
				return GuideFragment.newInstance(
						R.drawable.mobile510_ads_thumb1, titles[position],
						contents[position]);
			case 2:
				return GuideFragment.newInstance(
						R.drawable.mobile510_ads_thumb2, titles[position],
						contents[position]);
			default:
				return null;
			}
		}

		@Override
		public int getCount() {
			// Must match the number of switch cases and the last-page index 2 used for the agree
			// button.
			return 3;
		}

	}

}
