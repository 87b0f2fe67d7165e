/*
 * Shows the 30-day challenge screen. It has a list of six levels, a bottom bar that switches to
 * sibling screens, a dialog charting completed days per level, and an in-app purchase flow that
 * unlocks the two advanced levels. onCreate binds views, then builds the header, list, listeners
 * and fonts, and only then starts billing setup. When setup succeeds, it registers a receiver for
 * purchase updates. The premium flag in MySharedPreferences is the shared state: the click handler
 * and the row adapter both read it, and a successful purchase or restore writes it and rebuilds
 * the list through initData.
 */
package vn.net.zalnenor.base.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.purchase.IabBroadcastReceiver;
import vn.net.zalnenor.base.utility.purchase.IabHelper;
import vn.net.zalnenor.base.utility.purchase.IabResult;
import vn.net.zalnenor.base.utility.purchase.Inventory;
import vn.net.zalnenor.base.utility.purchase.Purchase;
import vn.net.zalnenor.base.view.MyYAxisValueFormatter;

/**
 * Implements the chart's selection listener so onRightClick can pass this activity to the chart.
 * Implements the billing broadcast listener so the receiver created after setup can call
 * receivedBroadcast here.
 */
public class ChallengesActivity extends BaseActivity implements OnChartValueSelectedListener, IabBroadcastReceiver.IabBroadcastListener {

    /**
     * Key under which showTip counts how many times this screen's tooltip has been shown.
     */
    final String className = ChallengesActivity.class.getSimpleName();

    @Bind(R.id.btnChallenges) ImageView btnChallenges;
    @Bind(R.id.btnExcercises) ImageView btnExcercises;
    @Bind(R.id.btnAlarm) ImageView btnAlarm;
    @Bind(R.id.btnInfor) ImageView btnInfor;
    @Bind(R.id.btnMore) ImageView btnMore;
    @Bind(R.id.lblTitle) TextView lblTitle;

    @Bind(R.id.listView) ListView listView;
    /**
     * Filled by initData with ids 1 to 6 in order, so a list position equals the item's id minus
     * one; the click handler relies on this by indexing with the clicked position.
     */
    List<Item> items;
    private Typeface mTf;
    protected BarChart chart;

    private Dialog dialogProgress;

    //in-app
    IabHelper iabHelper;
    IabBroadcastReceiver iabReceiver;
    /**
     * Written only by the inventory query listener; the list and click checks read premium state
     * from preferences instead.
     */
    boolean hasPremium = false;
    /**
     * Static and set in onCreate from string resources; the purchase flow, inventory lookup and
     * isPurchaseValid all compare against these, so they must be assigned before any billing
     * callback runs.
     */
    static String itemId;
    static String developerPayload;

    /**
     * X-axis labels for the chart; setData picks them with i % 6, so with six bars each level gets
     * its own label from "1" to "6".
     */
    protected String[] chartLabels = new String[]{"1", "2", "3", "4", "5", "6"};

    /**
     * Khởi tạo giao diện
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges);
        // Must come before the init calls below, because each of them uses the bound view fields.
        ButterKnife.bind(this);

        // initUI creates the progress dialog that later purchase callbacks show and dismiss, and
        // initData sets the adapter before initControl attaches the click listener that reads
        // items.
        initUI();
        initData();
        initControl();
        initFont();

        // Read before billing setup starts so the SKU and expected payload are ready for any later
        // purchase or query result.
        itemId = getString(R.string.item_id);
        developerPayload = getString(R.string.play_load);
        //Khoi tạo Billing
        String base64EncodedPublicKey = getString(R.string.public_key);
        iabHelper = new IabHelper(this, base64EncodedPublicKey);
        iabHelper.enableDebugLogging(false);

        // Setup finishes asynchronously; nothing here waits for it, so the list and buttons are
        // usable before billing is ready.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // On failure the message is shown and the receiver is never created, so no
                // purchase-update broadcasts reach this screen.
                if (!result.isSuccess()) {
                    showMessage(getString(R.string.app_name), "Problem setting up in-app billing: " + result);
                    return;
                }

                // Returns quietly if the helper field is null by the time setup reports back.
                if (iabHelper == null) return;

                // The receiver is given this activity, whose receivedBroadcast re-queries the
                // inventory when the purchases-updated broadcast arrives.
                iabReceiver = new IabBroadcastReceiver(ChallengesActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(iabReceiver, broadcastFilter);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are reloaded on every resume, including when returning from the purchase flow or a
        // level screen.
        loadAds();
    }

    /**
     * Khởi tạo nhóm textview
     * */
    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, lblTitle);
    }

    /**
     * Khởi tạo nhóm button
     * */
    private void initControl() {

        initBottomControl();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index by position because the adapter was built from this same list.
                final Item item = items.get(position);
                boolean isPremium = MySharedPreferences.getInstance(ChallengesActivity.this).isPremium();
                // Levels 5 and 6 are the advanced ones. The premium flag is read on each click, so
                // a purchase made on this screen takes effect without re-attaching the listener.
                boolean isAdvacedLevel = (5 == item.id || 6 == item.id);

                // A non-premium user tapping an advanced level gets the purchase/restore dialog
                // instead of the level screen; every other combination opens the level.
                if (isPremium == false && isAdvacedLevel) {
                    //Mở lên popup yêu cầu mua app, hoặc restore giao dịch
                    showRemoveAdsDialog();
                } else {
                    Intent mIntent = new Intent(ChallengesActivity.this, ChallengeLevelActivity.class);
                    // The whole Item travels as a Serializable extra, which is why Item implements
                    // Serializable.
                    mIntent.putExtra(ChallengeLevelActivity.EXTRA_LEVEL, item);
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Xử lý bottombar
     * */
    private void initBottomControl() {
        btnExcercises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce shared through the application object: a tap within 1000 ms of the last
                // accepted tap is ignored, across all buttons that use mLastClickTime. For
                // example, with a tap accepted at 5000 ms, a tap at 5600 ms gives 600 < 1000 and
                // is dropped, while one at 6100 ms is accepted.
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                // Recorded only after the check passes, so ignored taps do not extend the quiet
                // period.
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent mIntent = new Intent(ChallengesActivity.this, ExcercisesActivity.class);
                startActivity(mIntent);
                // Finishing here makes the bottom bar replace this screen rather than stack
                // another one on top of it.
                finish();
            }
        });

        btnAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent mIntent = new Intent(ChallengesActivity.this, AlarmActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        btnInfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent mIntent = new Intent(ChallengesActivity.this, InforActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent mIntent = new Intent(ChallengesActivity.this, MoreActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
    }

    /**
     * Xử lý nội dung danh sách
     * */
    private void initData() {
        // A new list and adapter are created on each call. initData runs again after a purchase or
        // restore, and the fresh adapter re-reads the premium flag for the arrow icons.
        items = new ArrayList<Item>();

        // Ids 1 to 6 are also the level ids that setData passes to DatabaseManager (i + 1), and
        // each drawable is shared by two levels of the same tier.
        items.add(new Item(1, R.drawable.level0, "BEGINNER LEVEL 1"));
        items.add(new Item(2, R.drawable.level0, "BEGINNER LEVEL 2"));

        items.add(new Item(3, R.drawable.level1, "INTERMEDIATE LEVEL 1"));
        items.add(new Item(4, R.drawable.level1, "INTERMEDIATE LEVEL 2"));

        items.add(new Item(5, R.drawable.level2, "ADVANCED LEVEL 1"));
        items.add(new Item(6, R.drawable.level2, "ADVANCED LEVEL 2"));

        listView.setAdapter(new ListViewAdapter(ChallengesActivity.this, items));
    }

    /**
     * Xử lý giao diện chung
     * */
    private void initUI() {
        // The title is "30 DAY " followed by the string resource; the header's right image is the
        // anchor that showTip uses.
        initHeader(0, String.format("30 DAY %s", getResources().getString(R.string.tittle)), R.drawable.chart_icon);
        btnChallenges.setImageResource(R.drawable.tab1_1);

        // Created once here because onUpgradeApp and both billing listeners show or dismiss this
        // same dialog.
        initProgressDialog();

        showTip();
    }

    /**
     * Formats the value labels drawn above the bars. Zero gives an empty string, so a level with
     * no completed days shows no label. A value of 1 gives "1 day" and anything else gets "days",
     * e.g. 12 gives "12 days". The pattern groups thousands and shows no decimals, so 1234 gives
     * "1,234 days" with the locale's grouping separator.
     */
    class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (0.0f == value) {
                return "";
            }
            return 1.0f == value ? mFormat.format(value) + " day" : mFormat.format(value) + " days";
        }
    }

    /**
     * Serializable so it can be passed whole as an intent extra; id is the level number, resId the
     * thumbnail drawable.
     */
    public static class Item implements Serializable {
        public int id;
        public int resId;
        public String title;

        public Item(int id, int resId, String title) {
            this.id = id;
            this.resId = resId;
            this.title = title;
        }
    }

    /**
     * Row adapter for the level list; it passes 0 as the layout resource because getView inflates
     * its own row layout.
     */
    public class ListViewAdapter extends ArrayAdapter<Item> {
        private List<Item> mData;
        private Context mContext;

        public ListViewAdapter(Context context, List<Item> data) {
            super(context, 0, data);
            this.mData = data;
            this.mContext = context;
        }

        public List<Item> getData() {
            return mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            Item item = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // A row is inflated only when there is no recycled view to reuse. A reused row
                // keeps its old contents, so every child below is set on each call.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_challenge, parent, false);
            }

            TextView tvTitle = (TextView) convertView.findViewById(R.id.txtName);
            tvTitle.setText(item.title);
            FontUtility.setFonts(mContext, FontUtility.UTM_PENUMBRA, tvTitle);

            ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
            imgThumb.setImageResource(item.resId);


            ImageView imgMuiten = (ImageView) convertView.findViewById(R.id.imgMuiten);
            // Same lock test as the click handler, so a row shows the locked arrow exactly when
            // tapping it would open the purchase dialog.
            boolean isPremium = MySharedPreferences.getInstance(ChallengesActivity.this).isPremium();
            boolean isAdvacedLevel = (5 == item.id || 6 == item.id);

            // Locked advanced levels get a different arrow icon
            if (isPremium == false && isAdvacedLevel) {
                // Both branches set the icon so a recycled row from a locked level cannot carry
                // its arrow over to an unlocked one.
                imgMuiten.setImageResource(R.drawable.muiten10);
            } else {
                imgMuiten.setImageResource(R.drawable.muiten);
            }
            // Return the completed view to render on screen
            return convertView;

        }
    }

    /**
     * Hiển thị bảng theo dõi
     * */
    @Override
    protected void onRightClick() {

        // A new chart dialog is built on each call; it cannot be cancelled by back or an outside
        // touch, so only the close button dismisses it.
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_chart);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        chart = (BarChart) dialog.findViewById(R.id.chart1);

        // Posted so it runs once the chart is attached. The minimum height is one fifth of the
        // display height, e.g. 1920 px gives 384 px.
        chart.post(new Runnable() {
            @Override
            public void run() {
                chart.setMinimumHeight(ChallengesActivity.this.getWindowManager().getDefaultDisplay().getHeight() / 5);
            }
        });

        chart.setOnChartValueSelectedListener(this);
        chart.setDrawBarShadow(false);

        // Value labels from MyValueFormatter are drawn above each bar rather than inside it.
        chart.setDrawValueAboveBar(true);

        chart.setDescription("");

        // if more than 30 entries are displayed in the chart, no values will be
        // drawn
        chart.setMaxVisibleValueCount(30);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        chart.setOnChartValueSelectedListener(this);

        chart.setDrawGridBackground(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(true);
        // Dragging stays enabled but vertical scaling is off, so the fixed 0–30 y range set below
        // cannot be zoomed away.
        chart.setScaleYEnabled(false);
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        // The right axis draws no labels, leaving the left axis as the only scale.
        chart.getAxisRight().setDrawLabels(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        //Font chữ
        mTf = Typeface.createFromAsset(ChallengesActivity.this.getAssets(), "fonts/MyriadPro_Regular.ttf");

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(0);

        MyYAxisValueFormatter custom = new MyYAxisValueFormatter();
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        leftAxis.setTextColor(Color.WHITE);
        // The y range is fixed from 0 to 30, matching a 30-day challenge. setLabelCount with false
        // asks for about ten labels without forcing exactly ten.
        leftAxis.setAxisMaxValue(30);
        leftAxis.setLabelCount(10, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinValue(0);
        // Six bars, one per level; the data is read from the database each time the dialog opens,
        // so the chart reflects the latest counts.
        setData(6, 30);

        // Width is set after the content view so the dialog spans the screen while its height
        // follows the chart.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Builds one x label and one bar per level. Each bar's value is DatabaseManager's count of
     * completed days for level id i + 1, so bar index 2 shows level 3. The finished data, with
     * white value text, mTf and the day formatter, replaces the chart's data.
     */
    private void setData(int count, float range) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // The modulo keeps the index inside chartLabels; for count up to 6 the labels match
            // the levels one to one.
            xVals.add(chartLabels[i % 6]);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < count; i++) {
            float val = DatabaseManager.countCompleteDayWithLevelID(i + 1);
            // The value comes first and the x index second, tying each bar to the label at the
            // same position in xVals.
            yVals1.add(new BarEntry(val, i));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
        // Half of each bar's slot is left as space, giving thinner bars with gaps.
        set1.setBarSpacePercent(50f);
        // The library takes bar colors from this list by index, wrapping around when there are
        // more bars than colors.
        set1.setColors(Constant.CHART_COLORS);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(mTf);
        data.setValueFormatter(new MyValueFormatter());
        chart.setData(data);

    }

    /**
     * Selection callbacks required by OnChartValueSelectedListener; tapping or dragging highlights
     * a bar with no further action.
     */
    @Override
    @SuppressLint("NewApi")
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Hiển thị chú thích sử dụng
     * */
    private void showTip() {
        // The tooltip is shown only while the stored count for this screen is below
        // Constant.SHOW_TIP_COUNT, and each showing is recorded, so it stops after that many
        // screen openings.
        int showCount = MySharedPreferences.getInstance(this).getShowTipCount(className);

        if (Constant.SHOW_TIP_COUNT > showCount) {
            // Modal tooltip anchored under the header's right image, pointing users to the chart.
            new SimpleTooltip.Builder(this)
                    .anchorView(findViewById(R.id.imageRight))
                    .text("View the chart progress of all levels!")
                    .gravity(Gravity.BOTTOM)
                    .animated(true)
                    .transparentOverlay(false)
                    .modal(true)
                    .backgroundColor(getResources().getColor(R.color.ab_workout_pink))
                    .arrowColor(getResources().getColor(R.color.ab_workout_pink))
                    .textColor(getResources().getColor(R.color.white))
                    .build()
                    .show();
            MySharedPreferences.getInstance(this).putShowTip(className);
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to the shared back handling instead of the default finish.
        handleBackPressed();
    }

    //---------------------------------IN-APP-----------------------------------------------
    /**
     * Khởi tạo giao diện popup chờ dữ liệu
     * */
    private void initProgressDialog() {
        // Shared waiting dialog for the purchase flow. It cannot be cancelled by back or an
        // outside touch, so it stays until a billing callback or an error dismisses it.
        dialogProgress = new Dialog(this, R.style.FullHeightDialog);
        dialogProgress.setCanceledOnTouchOutside(false);
        dialogProgress.setCancelable(false);
        dialogProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        dialogProgress.setContentView(R.layout.layout_dialog_progress);
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        FontUtility.setFonts(ChallengesActivity.this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialogProgress.findViewById(R.id.dialogTxt));

    }

    /**
     * Hiển thị giao diện yêu cầu mua phiên bản đầy đủ
     * */
    protected void showRemoveAdsDialog() {
         // Offers purchase, restore or close for a locked advanced level; every button dismisses
         // this dialog after starting its action.
         final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_remove_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTitle));

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogExplain));
        ((TextView)dialog.findViewById(R.id.dialogExplain)).setText("The advanced level is not available on Free version. Do you want to buy PRO VERSION to remove advertising, popup and get the full functions?");

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnPurchase));

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnRestorePurchase));

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnPurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right away, while the progress dialog shown by onUpgradeApp
                // stays up until the purchase result arrives.
                onUpgradeApp();
                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.dialogBtnRestorePurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Restore runs as an asynchronous inventory query whose result goes to
                    // queryInventoryListener. The helper throws if another billing call is still
                    // running, and that case only shows a message.
                    iabHelper.queryInventoryAsync(queryInventoryListener);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase result is offered to the helper first; only results the helper does not
        // claim go to the base activity's handling.
        if (iabHelper == null) return;
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the progress dialog and starts the purchase flow for itemId with the developer
     * payload. The result comes back through onActivityResult, then handleActivityResult, then
     * purchaseFinishedListener. If the helper is busy, the message is shown and the progress
     * dialog is dismissed at once.
     */
    public void onUpgradeApp() {
        dialogProgress.show();
        String payload = developerPayload;

        try {
            iabHelper.launchPurchaseFlow(ChallengesActivity.this, itemId, 10001, purchaseFinishedListener, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            showMessage(getString(R.string.app_name), "Error launching purchase flow. Another async operation in progress.");
            dialogProgress.dismiss();
        }
    }

    /**
     * Checks in order: a failed result, then a payload that does not match, then the SKU. The
     * first two show a message and dismiss the progress dialog. A matching SKU marks the user
     * premium and rebuilds the list.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (iabHelper == null) return;

            if (result.isFailure()) {
                showMessage("Purchase", "Purchase fail. " + result);
                dialogProgress.dismiss();
                return;
            }
            // A purchase whose developer payload differs from the expected one is rejected even
            // though billing reported success.
            if (!isPurchaseValid(purchase)) {
                showMessage(getString(R.string.app_name), "Error purchasing. Authenticity verification failed.");
                dialogProgress.dismiss();
                return;
            }

            if (purchase.getSku().equals(itemId)) {
                showMessageDialog("Purchase", "Purchase successfully!");
                //Đánh dấu để không hiển thị các quảng cáo, set view...
                MySharedPreferences.getInstance(ChallengesActivity.this).putPremium();
                dialogProgress.dismiss();
                // Rebuilding the adapter switches the advanced rows to the unlocked arrow icon.
                initData();
            }
        }
    };

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            // Any purchase change reported by the broadcast re-runs the same inventory check used
            // by the restore button.
            iabHelper.queryInventoryAsync(queryInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            showMessage(getString(R.string.app_name), "Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Looks up a purchase of itemId in the returned inventory and counts it as premium only when
     * it exists and its payload matches. Only a positive result writes to preferences; a missing
     * purchase does not clear a premium flag already stored.
     */
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Have we been disposed of in the meantime? If so, quit.
            if (iabHelper == null) return;

            if (result.isFailure()) {
                showMessage("Restore Purchase", "Restore the purchase info fail");
                return;
            }

            Purchase premiumPurchase = inventory.getPurchase(itemId);
            hasPremium = (premiumPurchase != null && isPurchaseValid(premiumPurchase));
            if (hasPremium) {
                MySharedPreferences.getInstance(ChallengesActivity.this).putPremium();
                showMessage("Restore Purchase", "Restore the purchase info successfully");
                initData();
            }
            // On a successful query the progress dialog is dismissed whether or not a premium
            // purchase was found.
            dialogProgress.dismiss();
        }
    };

    @Override
    void showMessageDialog(String titile, String message) {
        // show message dialog
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_dialog_title_content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText(titile);
        ((TextView) dialog.findViewById(R.id.dialogContent)).setText(message);
        ((TextView) dialog.findViewById(R.id.dialogBtnClose)).setText("OK");

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTitle));

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogContent));

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    void showMessage(String title, String message) {
        // Every message in this screen goes through the same dialog, whatever the title.
        showMessageDialog(title, message);
    }

    /** Verifies the developer payload of a purchase. */
    boolean isPurchaseValid(Purchase p) {
        // Compares the stored payload with the purchase's. If the purchase has a null payload,
        // equals returns false, so the purchase is rejected.
        String payload = p.getDeveloperPayload();
        return developerPayload.equals(payload);
    }

}
