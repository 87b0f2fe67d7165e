package vn.net.zalnenor.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.gms.ads.AdListener;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.StringUtility;
import vn.net.zalnenor.base.view.ClearableEditText;

public class BMIActivity extends BaseActivity {

	@Bind(R.id.lblTitle)
	TextView titleLabel;
	
	@Bind(R.id.layoutBMI)
	RelativeLayout bmiLayout;
	
	@Bind(R.id.llContent)
	LinearLayout contentLayout;
	
	@Bind(R.id.lblWeight)
	TextView weightLabel;
	
	@Bind(R.id.lblHeight)
	TextView heightLabel;
	
	@Bind(R.id.txtHeight)
	ClearableEditText heightInput;
	
	@Bind(R.id.txtWeight)
	ClearableEditText weightInput;
	
	@Bind(R.id.txtBMIIndex)
	ClearableEditText bmiIndexInput;
	
	@Bind(R.id.lblSummary)
	TextView summaryLabel;
	
	@Bind(R.id.radioGroupType)
	RadioGroup unitTypeGroup;
	
	@Bind(R.id.llFeetInches)
	LinearLayout feetInchesLayout;
	
	@Bind(R.id.txtFeet)
	ClearableEditText feetInput;

	@Bind(R.id.txtInches)
	ClearableEditText inchesInput;
	
	int unitType = 0;

	private void changeText() {
		double weight = 0;
		double height = 0;
		boolean canCalculate = false;
		//0: Standard (pound, feet,inches)
		//1: Metric (kg, cm)
		if(unitType == 0) {
			String weightString = weightInput.getText().toString().trim();
			String feetString = feetInput.getText().toString().trim();
			String inchesString = inchesInput.getText().toString().trim();
			// All three fields must be non-empty before any parsing, so one blank feet or inches
			// box drops back to the prompt text.
			if(StringUtility.isEmpty(weightString) || 
					StringUtility.isEmpty(feetString) || StringUtility
					.isEmpty(inchesString)) {
				canCalculate = false;
			} else {
				try {
					double weightPound = Double.parseDouble(weightString);
					double heightInches = Double.parseDouble(feetString)*12;
					heightInches += Double.parseDouble(inchesString);
					// Feet and inches are combined into total inches and then converted to
					// centimetres, so both unit paths reach the BMI formula in kg and cm. For 5 ft
					// 9 in: 69 × 2.54 = 175.26 cm.
					height = (float)(heightInches * 2.54);
					// Pounds become kilograms. For 150 lb: 150 × 0.45359237 = 68.04 kg. The float
					// cast rounds the value to float precision before it is widened back to double.
					weight = (float)(weightPound * 0.45359237);
					canCalculate = true;
				} catch (NumberFormatException e) {
					// A field holding only "." is no number yet.
					canCalculate = false;
				}
			}
		} else {
			String weightString = weightInput.getText().toString().trim();
			String heightString = heightInput.getText().toString().trim();
			if(StringUtility.isEmpty(weightString) || StringUtility
					.isEmpty(heightString)) {
				canCalculate = false;
			} else {
				// In metric mode the inputs are read as kilograms and centimetres, parsed as float
				// and then widened to double.
				try {
					weight = Float.parseFloat(weightString);
					height = Float.parseFloat(heightString);
					canCalculate = true;
				} catch (NumberFormatException e) {
					canCalculate = false;
				}
			}
		}
		if(canCalculate && weight > 0 && height > 0) {
			// Heights are in centimetres here, so the factor 10000 turns cm² into m². For 70 kg
			// and 175 cm: 10000 × 70 / 30625 = 22.86, shown as "22.9".
			double bmi = 10000 * weight/(height * height);
			bmiIndexInput.setText(String.format("%.1f", bmi));
			
			//Set background
			if(bmi >= 18.5 && bmi < 25) {
				bmiIndexInput.setBackgroundColor(getResources().getColor(
						R.color.ab_workout_green));
			} else {
				bmiIndexInput.setBackgroundColor(getResources().getColor(
						R.color.ab_workout_pink));
			}
			if(bmi < 18.5) {
				// Weights at BMI 18.5 and 24.9 for this height give the range to gain. Both
				// differences are negative here, so they are negated for display. For 50 kg at 175
				// cm: 18.5 × 3.0625 = 56.66 and 24.9 × 3.0625 = 76.26, so the range shown is 6.66
				// to 26.26 kg.
				double underWeight = 18.5 * height * height / 10000;
				underWeight = weight - underWeight;
				double obesityWeight = 24.9 * height * height / 10000;
				obesityWeight = weight - obesityWeight;
				summaryLabel.setText(String.format("You are UNDERWEIGHT. " +
						"To obtain a normal body weight, you must gain between %.2f " +
						"and %.2f kilograms!", -underWeight, -obesityWeight));
			} else if(bmi >= 18.5 && bmi < 25) {
				summaryLabel.setText("You have a NORMAL body weight. " +
						"Great job!");
			} else if(bmi >= 25 && bmi < 30) {
				// The overweight range runs from the weight at BMI 24.9 to the weight at BMI 18.5.
				// The first is the smaller amount to lose.
				double overWeight = (float)(24.9 * height * height / 10000);
				overWeight = weight - overWeight;
				double normalWeight = (float)(18.5 * height * height / 10000);
				normalWeight = weight - normalWeight;
				summaryLabel.setText(String.format("You are OVERWEIGHT. " +
						"To obtain a normal body weight, you must lose between %.2f " +
						"and %.2f kilograms!", overWeight, normalWeight));
			} else {
				// Any BMI of 30 or more reaches this branch. The lose-range uses the same 24.9 and
				// 18.5 bounds as the overweight case.
				double lossWeight = 24.9 * height * height / 10000;
				lossWeight = weight - lossWeight;
				double normalWeight = 18.5 * height * height / 10000;
				normalWeight = weight - normalWeight;
				summaryLabel.setText(String.format("You are OBESE. " +
						"To obtain a normal body weight, you must lose between %.2f " +
						"and %.2f kilograms!", lossWeight, normalWeight));
			}
		} else {
			bmiIndexInput.setText("");
			summaryLabel.setText("Please enter your weight and height"
					+ " in the fields to the above!");
		}
	}
	
	@Override
	protected void loadAds() {
		final LinearLayout adDisplayLayout = (LinearLayout) findViewById(R.id.layadDisplay);
		final FrameLayout adLayout = (FrameLayout) findViewById(R.id.layad);
		adLayout.setVisibility(View.GONE);
		// The content is pinned to the parent bottom while no ad is showing. The same params
		// object is reused by the listener below, so later rule changes apply to this view.
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
				contentLayout.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentLayout.setLayoutParams(params);
		// Premium users never get a listener or an ad load, so the ad area stays hidden.
		if(!MySharedPreferences.getInstance(this).isPremium()) {
			myApplication.getAdView().setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					adLayout.setVisibility(View.GONE);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					contentLayout.setLayoutParams(params);
				}

				@Override
				public void onAdLoaded() {
					adLayout.setVisibility(View.VISIBLE);
					// Passing 0 removes the bottom rule, so the content no longer covers the
					// now-visible ad area.
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					contentLayout.setLayoutParams(params);
				}
			});
			myApplication.loadAd(adDisplayLayout);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmi);
		// Binding must come after setContentView, because the views are looked up in the inflated
		// layout. Every init step below depends on the bound fields.
		ButterKnife.bind(this);
		initUI();
		initData();
		initControl();
		initFont();
	}
	
	private void initControl() {
		bmiLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		
		unitTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId) {
				case R.id.radioStandard:
					unitType = 0;
					break;
				case R.id.radioMetric:
					unitType = 1;
					break;
				}
				if(unitType == 0) {
					weightLabel.setText("Weight (Pounds)");
					weightInput.setHint("eg 145.1");
					feetInchesLayout.setVisibility(View.VISIBLE);
					heightInput.setVisibility(View.GONE);
					heightLabel.setText("Height (Feet - Inches)");
				} else {
					weightLabel.setText("Weight (Kilograms)");
					weightInput.setHint("eg 178.7");
					feetInchesLayout.setVisibility(View.GONE);
					heightInput.setVisibility(View.VISIBLE);
					heightLabel.setText("Height (Centimeters)");
				}
				// Switching units clears every input, so a value typed in one unit is never read
				// in the other. Each setText also fires the text listeners, which recompute with
				// the fields now empty.
				heightInput.setText("");
				inchesInput.setText("");
				feetInput.setText("");
				weightInput.setText("");
				bmiIndexInput.setText("");
				summaryLabel.setText("Please enter your weight and height"
						+ " in the fields to the above!");
			}
		});
	}
	
	private void initData(){
		initListView(1);
	}

	private void initListView(int sourceType){
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ads are set up again on every resume, and each time the layout is first reset to the
		// hidden-ad state.
		loadAds();
	}
	
	private void initFont() {
	    FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleLabel);
	    FontUtility.overrideFonts(this, bmiLayout, FontUtility.UTM_PENUMBRA);
	}

	private void initUI(){
		initHeader(R.drawable.btn_back, "BMI CALCULATOR", R.drawable.bmi_info);
	}
	
	/**
	 * All four input watchers run the same recomputation, so editing any one field refreshes the
	 * result.
	 */
	@OnTextChanged(R.id.txtHeight)
    public void changeHeight() {
		changeText();
    }
	
	@OnTextChanged(R.id.txtWeight)
    public void changeWeigh() {
		changeText();
    }
	
	@OnTextChanged(R.id.txtFeet)
    public void changeFeet() {
		changeText();
    }
	
	@OnTextChanged(R.id.txtInches)
    public void changeInches() {
		changeText();
    }

	@Override
	public void onRightClick() {
		showMessageDialog("BMI Index", "This BMI calculator calculates your BMI (Body Mass Index) " +
				"by entering your height and weight. Note -- BMI can be inaccurate for" +
				" people who are fit or athletic because their high muscle mass can" +
				" list them as overweight, even though their body fat percentages " +
				"are relatively healthy. This BMI calculator is intended to give " +
				"a general sense of a healthy body weight.");
	}
}
