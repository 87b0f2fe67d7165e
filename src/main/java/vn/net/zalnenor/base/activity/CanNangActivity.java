/*
 * Shows a 30-day weight and body-fat chart next to a swipeable pager of per-day input pages, and
 * saves values returned from a keypad screen. onCreate loads every stored day into mInputDataMap,
 * keyed by a yyyy/MM/dd date string, and the pager adapter reads the same map; mCurrentData points
 * at the entry for the selected day. Selecting a page updates the date labels, the current entry
 * and the chart highlight, and tapping a chart point moves the pager, so a page position and a
 * chart x index are the same number. A returned value is written into mCurrentData, saved to the
 * database, and the chart is rebuilt from the database.
 */
package vn.net.zalnenor.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.DailyData;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.DatetimeUtils;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.StringUtility;
import vn.net.zalnenor.base.utility.TimeUtility;
import vn.net.zalnenor.base.view.WeightCustomXAxisValueFormatter;
import vn.net.zalnenor.base.view.fragment.InputValueFragment;

public class CanNangActivity extends BaseActivity implements OnChartValueSelectedListener {

    /**
     * Request codes compared in onActivityResult to tell a returned fat value from a returned
     * weight value.
     */
    public static final int REQUEST_CODE_FAT = 1;
    public static final int REQUEST_CODE_WEIGHT = 2;
    public final static String FAT = "FAT";
    public final static String WEIGHT = "WEIGHT";
    public final static String DATE = "DATE";
    /**
     * Length of the day window: pager positions, chart x indices and x-axis labels all run from 0
     * to 29, where 29 is today and 0 is 29 days earlier.
     */
    private static final int MAX_PAGE = 30;
    final String mSimpleName = CanNangActivity.class.getSimpleName();
    @Bind(R.id.lblTitle)
    TextView mLblTitle;
    @Bind(R.id.lchartWeight)
    LineChart mChartWeight;
    private TextView mTvDayOfWeek;
    private TextView mLblDate;
    private Button mBtnPrevious;
    private Button mBtnNext;
    private ViewPager mInputPager = null;
    /**
     * Starts at the last page, today; onResume rebuilds the pager at this position, so the last
     * selected day is kept across resumes.
     */
    private int mCurrentInputValueFrag = MAX_PAGE - 1;
    private InputVPAdapter mInputVPAdapter;
    /**
     * Entry of mInputDataMap for the selected day; onActivityResult writes the returned value into
     * it and refreshGraph saves it.
     */
    private InputDataModel mCurrentData;
    /**
     * Keyed by the yyyy/MM/dd strings built in init and shared with InputVPAdapter, so entries
     * added here are visible to the pages.
     */
    private Map<String, InputDataModel> mInputDataMap;
    /**
     * Captured once when the activity object is created; the chart window and its labels count
     * back from it, while the pager and the date labels call TimeUtility.getCurrentDate each time.
     */
    private Calendar now = Calendar.getInstance();
    /**
     * Refilled by initDataForChart; the x of each entry is that day's position in the window.
     */
    private List<Entry> data_weight;
    private List<Entry> data_fat;
    private List<DailyData> mAllDailyData;


    /**
     * Computes the day-over-day change against the previous day's map entry. -1 marks a missing
     * value, so a delta is only set when both days have one, and an equal value gives null so no
     * change is shown. Example: weight 150 after 148 sets deltaWeight to "2.0". If the previous
     * day has no entry, or either value is missing, the existing delta is left as it was.
     */
    private static void adjustInputData(Map<String, InputDataModel> dataMap,
                                        InputDataModel data) {
        InputDataModel previousDay = dataMap.get(TimeUtility.getDayBeforDays(
                data.date, 1));

        if (previousDay != null) {
            if (data.weight > -1 && previousDay.weight > -1) {
                float deltaWeight = data.weight - previousDay.weight;
                if (deltaWeight != 0) {
                    data.deltaWeight = String.valueOf(deltaWeight);
                } else {
                    data.deltaWeight = null;
                }
            }

            if (data.fat > -1 && previousDay.fat > -1) {
                float deltaFat = data.fat - previousDay.fat;
                if (deltaFat != 0) {
                    data.deltaFat = String.valueOf(deltaFat);
                } else {
                    data.deltaFat = null;
                }
            }
        }
    }

    private String getDayOfWeekLabel(String date) {
        return " (" + TimeUtility.dayOfWeek(getApplicationContext(), date) + ")";
    }

    /**
     * Builds the 30 x-axis labels in d/M form; i = 0 is 29 days before now and i = 29 is now,
     * matching the chart x indices.
     */
    private List<String> getListDayAfterDay() {
        List<String> listDay = new ArrayList<>();
        for (int i = 0; i < MAX_PAGE; i++) {
            listDay.add(i, DatetimeUtils.convertToNewTimeFormat(DatetimeUtils.getDayAfterDays(DatetimeUtils
                            .converDateToString(now.getTime()),
                    (i - MAX_PAGE + 1)), "yyyy/MM/dd HH:mm:ss", "d/M"));
        }
        return listDay;
    }

    private void init() {

        /*
         * Gather all data
         */
        mAllDailyData = DatabaseManager.getListAllDailyDatas();

		/*
         * Wrap data for display
		 */
        mInputDataMap = new HashMap<>();
        for (DailyData dailyData : mAllDailyData) {

            // Turns the yyyyMMdd key into the yyyy/MM/dd map-key form by slicing positions 0-4,
            // 4-6 and 6-8; a later row with the same date replaces the earlier map entry.
            dailyData.mDate = dailyData.mKeyDate.substring(0, 4) + "/" + dailyData.mKeyDate.substring(4, 6) + "/"
                    + dailyData.mKeyDate.substring(6, 8);
            // The constructor takes fat before weight; deltas start null and are filled by
            // adjustInputData when a page is shown.
            InputDataModel iDataModel = new InputDataModel(dailyData.getDate(),
                    (float) dailyData.getFat(), (float) dailyData.getWeight(),
                    null, null);

            mInputDataMap.put(dailyData.getDate(), iDataModel);
        }

        // init current data
        initCurrentFragData(TimeUtility.getCurrentDate());
    }

    /**
     * Configures the chart and installs fresh data from buildChartData, which re-reads the
     * database. It runs twice from onCreate (through initData and directly), on every onResume,
     * and after every save in refreshGraph.
     */
    private void initChart() {
        mChartWeight.setOnChartValueSelectedListener(this);
        mChartWeight.setDragEnabled(true);
        mChartWeight.setScaleYEnabled(false);
        mChartWeight.setDescription("");
        mChartWeight.setNoDataText("");
        mChartWeight.setNoDataTextDescription("");
        mChartWeight.setDrawGridBackground(false);
        mChartWeight.setHighlightPerDragEnabled(true);
        mChartWeight.setHighlightPerTapEnabled(true);
        mChartWeight.getLegend().setEnabled(false);
        mChartWeight.setDoubleTapToZoomEnabled(false);
        LineData data = buildChartData();
        mChartWeight.setData(data);
        YAxis leftAxis = mChartWeight.getAxisLeft();
        leftAxis.setTextColor(Constant.WEIGHT_COLORS[0]); // left y-axis
        // The lbs unit keeps the stored value. The kg unit scales the left axis by 0.45359236,
        // which is kilograms per pound. The same factor is applied to the weight points in
        // initDataForChart, so the axis and the data stay aligned.
        if (MySharedPreferences.getInstance(this).getUnit() == Constant.LBS_UNIT) {
            leftAxis.setAxisMaxValue((float) DatabaseManager.getMaxWeight());
            leftAxis.setAxisMinValue((float) DatabaseManager.getMinWeight());
        } else {
            leftAxis.setAxisMaxValue((float) DatabaseManager.getMaxWeight() * 0.45359236F);
            leftAxis.setAxisMinValue((float) DatabaseManager.getMinWeight() * 0.45359236F);
        }
        leftAxis.setTypeface(FontUtility.getTypeface(this, FontUtility.UTM_PENUMBRA));
        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = mChartWeight.getAxisRight();
        rightAxis.setTextColor(Constant.WEIGHT_COLORS[1]);
        // The fat axis is never scaled by unit, and fat points are plotted unconverted as
        // well.
        rightAxis.setAxisMaxValue((float) DatabaseManager.getMaxFat());
        rightAxis.setTypeface(FontUtility.getTypeface(this, FontUtility.UTM_PENUMBRA));
        // The fat axis starts at zero, while the weight axis runs from the stored minimum weight
        // to the stored maximum.
        rightAxis.setAxisMinValue(0f);
        rightAxis.setDrawGridLines(false);

        XAxis xAxis = mChartWeight.getXAxis();
        xAxis.setTextColor(Color.rgb(8, 255, 5));
        xAxis.setTypeface(FontUtility.getTypeface(this, FontUtility.UTM_SWISS_721_BLACK_CONDENSED));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        // The formatter gets the same 30 labels, so x index i is labelled with day i of the
        // window.
        WeightCustomXAxisValueFormatter formatter = new WeightCustomXAxisValueFormatter(getListDayAfterDay());
        xAxis.setValueFormatter(formatter);
    }

    private void initControl() {
    }

    /**
     * Points mCurrentData at the entry for date, creating a placeholder with -1 for both values
     * and putting it into the shared map, so a later keypad result has an object to write into.
     */
    private void initCurrentFragData(String date) {
        mCurrentData = mInputDataMap.get(date);

        if (mCurrentData == null) {
            mCurrentData = new InputDataModel(date, -1, -1, null, null);
            mInputDataMap.put(date, mCurrentData);
        }
    }

    private void initData() {
        initChart();
    }

    /**
     * Queries the database once per window day by its yyyyMMdd key. A value of -1 or 0 counts as
     * absent and adds no point, so the lines skip those days; weight is converted to kg unless the
     * unit is lbs, while fat never is. Example: a stored weight of 110.23 plots at about 50 in kg
     * mode.
     */
    private void initDataForChart() {

        data_fat = new ArrayList<>();
        data_weight = new ArrayList<>();
        for (int i = 0; i < MAX_PAGE; i++) {

            DailyData dailyData = DatabaseManager.getDaylyDataWithId(DatetimeUtils.convertToNewTimeFormat(DatetimeUtils.getDayAfterDays(DatetimeUtils
                            .converDateToString(now.getTime()),
                    (i - MAX_PAGE + 1)), "yyyy/MM/dd HH:mm:ss", "yyyyMMdd"));
            if (dailyData != null) {
                if (-1 != dailyData.mWeight && 0 != dailyData.mWeight) {
                    if (MySharedPreferences.getInstance(this).getUnit() == Constant.LBS_UNIT) {
                        data_weight.add(new Entry((float) dailyData.mWeight, i));
                    } else {
                        data_weight.add(new Entry((float) (0.45359236F * dailyData.mWeight), i));
                    }

                }
                if (-1 != dailyData.mFat && 0 != dailyData.mFat) {
                    data_fat.add(new Entry((float) dailyData.mFat, i));
                }

            }

        }
    }

    private void initDateLbl() {
        // The date string is sliced as yyyy at 0-4, MM at 5-7 and dd at 8-10 and shown as
        // dd/MM/yyyy.
        String date = TimeUtility.getCurrentDate();
        mLblDate.setText(date.substring(8, 10) + "/" + date.substring(5, 7)
                + "/" + date.substring(0, 4));

        mTvDayOfWeek.setText(getDayOfWeekLabel(date));
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, mLblTitle);
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, mLblDate);
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, mTvDayOfWeek);
    }

    /**
     * Builds a new adapter and listener on each call, which happens on every onResume; the adapter
     * reads the shared map filled by init, so init must have run first.
     */
    private void initInputPager() {
        mInputPager = (ViewPager) findViewById(R.id.graph_act_vp_input);
        mInputVPAdapter = new InputVPAdapter(getSupportFragmentManager(),
                mInputDataMap);

        mInputPager.setAdapter(mInputVPAdapter);
        mInputPager.setCurrentItem(mCurrentInputValueFrag);
        mInputPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int pos) {
                        Log.i("Page selected", String.valueOf(pos));

                        // The last page is today, so there is no next day to move to.
                        if (pos == MAX_PAGE - 1) {
                            mBtnNext.setVisibility(View.INVISIBLE);
                        } else {
                            mBtnNext.setVisibility(View.VISIBLE);
                        }

                        mCurrentInputValueFrag = pos;

                        String today = TimeUtility.getCurrentDate();
                        // The page's offset from today is pos - 29: page 29 is today and page 28
                        // is yesterday.
                        String date = TimeUtility.getDayAfterDays(today, pos
                                - MAX_PAGE + 1);
                        mLblDate.setText(date.substring(8, 10) + "/"
                                + date.substring(5, 7) + "/"
                                + date.substring(0, 4));

                        mTvDayOfWeek.setText(getDayOfWeekLabel(date));

                        // Order matters: mCurrentData must point at the new day before
                        // updateCurrentInputFragment recomputes its deltas and pushes it to the
                        // page.
                        initCurrentFragData(date);

                        updateCurrentInputFragment();
                        // Dataset index 0 is the weight set, and pos equals the chart x index of
                        // the selected day.
                        mChartWeight.highlightValue(new Highlight(pos, 0));
                    }
                });

        mBtnPrevious.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                // Moves one page back; the resulting onPageSelected call updates the labels and
                // the current data.
                mInputPager.setCurrentItem(mCurrentInputValueFrag - 1, true);
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                mInputPager.setCurrentItem(mCurrentInputValueFrag + 1, true);
            }
        });
    }

    private void initUI() {
        initHeader(R.drawable.btn_back, "WEIGHT CHART", R.drawable.icon_settings);

        mTvDayOfWeek = (TextView) findViewById(R.id.lblDayOfWeek);
        mLblDate = (TextView) findViewById(R.id.lblDate);
        mBtnPrevious = (Button) findViewById(R.id.btnPrevious);
        mBtnNext = (Button) findViewById(R.id.btnNext);
        initDateLbl();
        // Show Tip
        showTip();
    }

    /**
     * Saves mCurrentData under its day key, updating the existing row when one is found and
     * inserting a new one otherwise, then refreshes the page and rebuilds the chart. Saving comes
     * first because initChart reloads both the points and the axis bounds from the database.
     */
    private void refreshGraph() {
        DailyData dailyData = new DailyData(mCurrentData.date, TimeUtility
                .dayOfWeek(mCurrentData.date), mCurrentData.weight,
                mCurrentData.fat);

        DailyData tempData = DatabaseManager.getDaylyDataWithId(dailyData
                .getKeyDate());
        if (tempData == null) {
            dailyData.save();
        } else {
            tempData.setWeight(mCurrentData.weight);
            tempData.setFat(mCurrentData.fat);
            tempData.save();
        }

        updateCurrentInputFragment();

        initChart();
        mChartWeight.invalidate();
        mChartWeight.notifyDataSetChanged();
    }

    private void showTip() {
        // The tip is shown while the stored count for this screen is below
        // Constant.SHOW_TIP_COUNT, and putShowTip records each showing.
        if (Constant.SHOW_TIP_COUNT > MySharedPreferences.getInstance(this).getShowTipCount(mSimpleName)) {
            SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
                    .anchorView(findViewById(R.id.imageRight))
                    .text("Click here to changing the weight unit (lbs or kg)!")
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
                            // Dismissing the first tip opens the second one, anchored at the
                            // pager.
                            showTipView();
                        }
                    })
                    .build();
            tooltip.show();
            MySharedPreferences.getInstance(this).putShowTip(mSimpleName);

        }
    }

    private void showTipView() {
        SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
                .anchorView(findViewById(R.id.graph_act_vp_input))
                .text("You can swipe left or right to view and input the weight and fat!")
                .gravity(Gravity.BOTTOM)
                .animated(true)
                .transparentOverlay(false)
                .modal(true)
                .backgroundColor(getResources().getColor(R.color.ab_workout_pink))
                .arrowColor(getResources().getColor(R.color.ab_workout_pink))
                .textColor(getResources().getColor(R.color.white))
                .build();
        tooltip.show();

    }

    /**
     * The fragment is found through the tag that FragmentPagerAdapter generates,
     * "android:switcher:<viewId>:<position>". If that page has not been instantiated, currentFrag
     * is null and the page is built later from the map entry that mCurrentData points at.
     */
    private void updateCurrentInputFragment() {
        InputValueFragment currentFrag = (InputValueFragment) getSupportFragmentManager()
                .findFragmentByTag(
                        "android:switcher:" + R.id.graph_act_vp_input + ":"
                                + mCurrentInputValueFrag);

        // Deltas are recomputed here so that a newly entered weight or fat shows its change
        // against the previous day.
        adjustInputData(mInputDataMap, mCurrentData);

        if (currentFrag != null) {
            currentFrag.update(mCurrentData);
        }
    }

    /**
     * Builds two line sets from the lists filled by initDataForChart, weight on the left axis and
     * fat on the right, each drawing small circles and only a vertical highlight line. The x
     * values are the 30 positions 0 to 29.
     */
    protected LineData buildChartData() {

        initDataForChart();

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();

        LineDataSet lineDataSeries = new LineDataSet(data_weight, "Mumy");
        lineDataSeries.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSeries.setLineWidth(2f);
        lineDataSeries.setColor(Constant.WEIGHT_COLORS[0]);
        lineDataSeries.setDrawValues(false);
        lineDataSeries.setDrawCircles(true);
        lineDataSeries.setCircleRadius(2f);
        lineDataSeries.setCircleColor(Constant.WEIGHT_COLORS[0]);
        lineDataSeries.setHighLightColor(Color.rgb(8, 255, 5));
        lineDataSeries.setHighlightLineWidth(2f);
        lineDataSeries.setDrawHorizontalHighlightIndicator(false);
        sets.add(lineDataSeries);

        LineDataSet lineDataSeries1 = new LineDataSet(data_fat, "Baby");
        lineDataSeries1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSeries1.setLineWidth(2f);
        lineDataSeries1.setColor(Constant.WEIGHT_COLORS[1]);
        lineDataSeries1.setDrawValues(false);
        lineDataSeries1.setDrawCircles(true);
        lineDataSeries1.setCircleRadius(2f);
        lineDataSeries1.setCircleColor(Constant.WEIGHT_COLORS[1]);
        lineDataSeries1.setHighLightColor(Color.rgb(8, 255, 5));
        lineDataSeries1.setHighlightLineWidth(2f);
        lineDataSeries1.setDrawHorizontalHighlightIndicator(false);
        lineDataSeries1.setColor(Constant.WEIGHT_COLORS[1]);
        sets.add(lineDataSeries1);

        LineData chartData = new LineData(ChartData.generateXVals(0, MAX_PAGE), sets);

        return chartData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any result other than RESULT_OK is ignored, and a missing extra reads as 0.0.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FAT:

                    // Fat goes through normalizeValue with 99.99f and weight with 9999.99f; fat is
                    // stored as entered, with no unit conversion.
                    mCurrentData.fat = StringUtility
                            .normalizeValue(
                                    (float) intent.getDoubleExtra(
                                            KeyPadActivity.KEY_VALUE, 0.0), 99.99f);
                    refreshGraph();
                    break;

                case REQUEST_CODE_WEIGHT:
                    if (MySharedPreferences.getInstance(this).getUnit() == Constant.LBS_UNIT) {
                        mCurrentData.weight = StringUtility
                                .normalizeValue(
                                        (float) intent.getDoubleExtra(
                                                KeyPadActivity.KEY_VALUE, 0.0), 9999.99f);
                    } else {
                        // In kg the input is divided by 0.45359236 before storage. Example: 50
                        // becomes about 110.23. The database therefore always holds pounds, which
                        // initChart and initDataForChart convert back for display.
                        mCurrentData.weight = StringUtility
                                .normalizeValue(
                                        (float) intent.getDoubleExtra(
                                                KeyPadActivity.KEY_VALUE, 0.0) / 0.45359236F, 9999.99f);
                    }
                    refreshGraph();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cannang);
        // ButterKnife.bind must run before init and initChart, which use mChartWeight and
        // mLblTitle; initUI must come before initFont, which styles the views that initUI looks
        // up.
        ButterKnife.bind(this);
        init();
        initUI();
        initData();
        initControl();
        initChart();
        initFont();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The pager is built here from the map that init filled, and the chart is rebuilt so a
        // unit chosen in SelectUnitActivity is applied to the axes and points on return.
        initInputPager();
        initData();
        super.onResume();
        loadAds();
    }

    @Override
    protected void onRightClick() { //show unit
        startActivity(SelectUnitActivity.class);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        // A tapped point's x index is that day's pager position, so the pager moves there and
        // onPageSelected updates the labels and data.
        mInputPager.setCurrentItem(e.getXIndex(), true);
    }


    @Override
    public void onNothingSelected() {

    }

    /**
     * Per-day values shown on an input page; -1 in fat or weight means no value, and a null delta
     * means no change or nothing to compare with.
     */
    public static class InputDataModel {

        public String date;
        public float fat;
        public float weight;
        public String deltaFat;
        public String deltaWeight;

        public InputDataModel(String date, float fat, float weight,
                              String deltaFat, String deltaWeight) {

            this.date = date;
            this.fat = fat;
            this.weight = weight;
            this.deltaFat = deltaFat;
            this.deltaWeight = deltaWeight;
        }
    }

    static class InputVPAdapter extends FragmentPagerAdapter {

        /**
         * The same map object as the activity's mInputDataMap.
         */
        Map<String, InputDataModel> mDataMap;
        Map<String, InputValueFragment> mFragmentMap;
        /**
         * Today's date, taken at construction and refreshed in getItemPosition; page dates are
         * counted back from it.
         */
        String mCurrentDate;

        public InputVPAdapter(FragmentManager fm,
                              Map<String, InputDataModel> dataMap) {
            super(fm);

            this.mDataMap = dataMap;
            this.mFragmentMap = new HashMap<>();
            this.mCurrentDate = TimeUtility.getCurrentDate();
        }

        /**
         * Returns the map entry for the page's day, or a -1 placeholder that, unlike in
         * initCurrentFragData, is not put into the map, after recomputing its deltas.
         */
        private InputDataModel makeData(int pos) {
            String date = TimeUtility.getDayAfterDays(mCurrentDate, pos
                    - MAX_PAGE + 1);
            InputDataModel inputData = mDataMap.get(date);
            if (inputData == null) {
                inputData = new InputDataModel(date, -1, -1, null, null);
            }

            adjustInputData(mDataMap, inputData);

            return inputData;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // mFragmentMap is keyed by String, not by the Integer position, and nothing in this
            // class ever adds to it, so getCurrentPage returns null.
            mFragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        public InputValueFragment getCurrentPage(int page) {
            return mFragmentMap.get(page);
        }

        @Override
        public Fragment getItem(int pos) {
            // Each page is given its data and its position; getItemPosition later reads that
            // position back through getPosition.
            return InputValueFragment.newInstance(makeData(pos), pos);
        }

        @Override
        public int getItemPosition(Object object) {
            // Refreshes an existing page with current data instead of recreating it; the inherited
            // result is POSITION_UNCHANGED, so the fragment is kept.
            mCurrentDate = TimeUtility.getCurrentDate();
            InputValueFragment ivf = (InputValueFragment) object;

            ivf.update(makeData(ivf.getPosition()));

            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.i("Pos", String.valueOf(position));
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            // Matches the 30 chart x positions and axis labels.
            return MAX_PAGE;
        }

    }

}
