/*
 * Shows one recipe passed in the launching intent: the full-size image and an HTML page rendered
 * in a WebView. onCreate binds views, then initPreData reads the Foods extra, initUI sets the
 * header and image, and initData builds and loads the HTML. initUI and initWebview both
 * dereference food, so initPreData must run first and the intent must carry EXTRA_FOOD. The class
 * also sets its own interstitial threshold of 400 clicks.
 */
package vn.net.zalnenor.base.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.model.Foods;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;

public class FoodsDetailActivity extends BaseActivity {

	/**
	 * Intent key shared with FoodsActivity, which stores the selected Foods under it.
	 */
	public static final String EXTRA_FOOD = "EXTRA_FOOD";

	String htmlContent;

	@Bind(R.id.lblTitle)
	protected TextView titleView;

	@Bind(R.id.webView)
	protected WebView webView;

	@Bind(R.id.imgThum)
	protected ImageView thumbImage;

	Foods food;

	private void initData() {
		initWebview();
	}

	private void initFont() {
		FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleView);
	}

	private void initPreData() {
		// food is set only when the intent has extras; the later init steps expect it to be set.
		if (getIntent().getExtras() != null) {
			food = (Foods) getIntent().getSerializableExtra(EXTRA_FOOD);
		}
	}

	private void initUI() {
		initHeader(R.drawable.btn_back, "FOOD DETAILS", 0);
		// An alpha of 1 out of 255 makes the background almost fully transparent, so the layout
		// behind the page shows through.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

		ImageLoader.getInstance().displayImage(String.format("assets://food_images_full/food%d.jpg", food.Id), thumbImage);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebview() {
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setTextZoom(getResources().getInteger(R.integer.tuvi_webview_text_zoom));
		webView.setHapticFeedbackEnabled(false);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Ingredient and instruction entries are separated by ";;;" in the database
		htmlContent = String.format(
				"<p align=\"center\" style=\"color:#ffffff\">%s</p><p style=\"color:#72b542\">Description:</p> %s</br></br>"+
				"\u30FBServes: %s</br>"+
				"\u30FBPrep time: %s</br>"+
				"\u30FBCook time: %s</br>"+
				"\u30FBTotal time: %s</br>"
				+ "<p style=\"color:#72b542\">Ingredients:</p>\u30FB%s</br>"
				+ "<p style=\"color:#72b542\">Instructions:</p>\u30FB%s</br>", 
				food.name, 
				food.description,
				food.serves,
				food.prep_time,
				food.cook_time,
				food.total_time,
				food.ingredients.replace(";;;", "</br>\u30FB"),
				food.instructions.replace(";;;", "</br>\u30FB")
				);
		// Wraps htmlContent in a full document whose CSS declares the bundled font. In
		// htmlContent, "2 eggs;;;1 cup milk" has already become "2 eggs</br>・1 cup milk"; the
		// template supplies the first bullet and each replacement adds the next.
		String data = String.format("%s%s%s",
				"<html><head><style type=\"text/css\">@font-face{font-family:MyFont;src:url(\"file:///android_asset/fonts/UTMPenumbra.ttf\");}@font-face{font-family:MyFontBold;src:url(\"file:///android_asset/fonts/UTMPenumbra.ttf\");}*{-webkit-user-select:none}body{font-family:MyFont;text-align:justify;padding:3px 5px;color:#c3c3c3;} b{font-family:MyFontBold;}</style></head><body>",
				htmlContent,
				"</body></html>");
		webView.loadDataWithBaseURL("file:///android_asset/",
				data, "text/html",
				"UTF-8", null);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true consumes every navigation request, so tapping a link leaves the
				// recipe page in place.
				return true;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_detail);
		ButterKnife.bind(this);

		initPreData();
		initUI();
		initData();
		initControl();
		initFont();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadAds();
	}

	private void initControl() {

	}

	/**
	 * Once the shared click count reaches 400, shows an interstitial only for non-premium users.
	 * It then resets the count to 0 either way; for example, a premium user at 400 sees no ad but
	 * the count still drops to 0.
	 */
	@Override
	protected void showInterstitialIfNeeded() {
		if (myApplication.mClickCount >= 400) {

			if (!MySharedPreferences
					.getInstance(this).isPremium()) {
				myApplication.showInterstitialAd();
			}

			myApplication.mClickCount = 0;
		}
	}
}
