/*
 * Shows one day of a 30-day plan, taken from a DayLevel intent extra, as either a list of that
 * day's exercises or a rest-day panel. Rows come from DatabaseManager. A row's complete button
 * either marks a counted exercise done, with a sound, or opens DayDetailPlankActivity for a timed
 * one, whose RESULT_OK returns through onActivityResult. Exercises must be finished in order: a
 * row's position is checked against the number already complete. When every exercise is complete,
 * a dialog congratulates the user and its OK button leaves the screen. On early visits a chain of
 * tooltips points at the reset, complete and view buttons.
 */
package vn.net.zalnenor.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.DayLevel;
import vn.net.zalnenor.base.dbmanager.model.Days;
import vn.net.zalnenor.base.dbmanager.model.Exercises;
import vn.net.zalnenor.base.utility.App30DayUtility;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.StringUtility;

public class DayDetailActivity extends BaseActivity {
    /**
     * Key for the Serializable DayLevel. Callers must supply it, because onCreate reads
     * dayLevel.level right after initPreData.
     */
    public static final String EXTRA_DAY = "EXTRA_DAY";
    /**
     * Request code for DayDetailPlankActivity; onActivityResult only reacts when this code comes
     * back together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 10110;
    @Bind(R.id.lblTitle)
    TextView titleView;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Rows for this level and day, reloaded by initListView; the adapter is built over this same
     * list.
     */
    List<Days> days;
    DayLevel dayLevel;
    @Bind(R.id.llRestDay)
    LinearLayout restDayLayout;
    @Bind(R.id.txtRestDay)
    TextView restDayText;
    /**
     * Player for the completion sound: the old one is released before a new one is created, it is
     * stopped in onPause, and it is released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Key under which MySharedPreferences counts how many times the reset tip has been shown.
     */
    final String tag=DayDetailActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_detail);
        // Binding must come first, because every init step below touches the bound views.
        ButterKnife.bind(this);
        // dayLevel must be read before initUI and the rest-day check, since both use it.
        initPreData();
        initUI();
        // On a rest day the list stays hidden, but onResume still calls initListView and loads it.
        if (!App30DayUtility.isRestDay(dayLevel.level, dayLevel.day_no)) {
            listView.setVisibility(View.VISIBLE);
            restDayLayout.setVisibility(View.GONE);
            initData();
            initControl();
        } else {
            listView.setVisibility(View.GONE);
            restDayLayout.setVisibility(View.VISIBLE);
        }
        initFont();
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleView);
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA_BOLD, restDayText);
    }

    private void initPreData() {
        if (getIntent().getExtras() != null) {
            dayLevel = (DayLevel) getIntent().getSerializableExtra(EXTRA_DAY);
        }
    }

    private void initData() {
        initListView();
    }

    private void initListView() {
        // The order of this list sets the row positions that the in-order check compares against
        // the completed count.
        days = DatabaseManager.getDayWithLevelIDAndDay(dayLevel.level, dayLevel.day_no);
        // A new adapter is built on each call, so the rows always show the database state at that
        // moment.
        ListViewAdapter adapter = new ListViewAdapter(this, days);
        listView.setAdapter(adapter);
    }

    private void initControl() {

    }

    private void initUI() {
        // For day_no 5 the title reads "DAY 5 OF 30"; the right-hand icon is the reset button
        // handled by onRightClick.
        initHeader(R.drawable.btn_back, String.format("DAY %d OF 30", dayLevel.day_no),R.drawable.btn_reset_level);
        showTip();
    }

    /**
     * Asks the user to confirm a reset of this level from this day; the dialog can't be closed by
     * touching outside it, only by its two buttons.
     */
    @Override
    protected void onRightClick() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_dialog_clear_confirm);
        // A transparent window background lets the layout's own shape show, at full width and
        // content height.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.dialogLoingoTitle)).setText("Confirm");
        ((TextView) dialog.findViewById(R.id.dialogTxt)).setText("Do you want reset this level begin this day?");
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogLoingoTitle));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTxt));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnCloseApp));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnDonotCloseApp));
        dialog.findViewById(R.id.dialogBtnCloseApp).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After the reset, initData builds a new adapter from the database so the rows
                // show the state after the reset.
                DatabaseManager.resetDaysOfLevelIdAndDayNo(dayLevel.level, dayLevel.day_no);
                initData();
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

    private void showTip()
    {
        // The tip shows only while the stored count for tag is below Constant.SHOW_TIP_COUNT;
        // putShowTip records each showing.
        if(Constant.SHOW_TIP_COUNT>MySharedPreferences.getInstance(this).getShowTipCount(tag)){
            // Anchored to the header's right image, which is the reset button.
            SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
                    .anchorView(findViewById(R.id.imageRight))
                    .text("Click here to reset this day!")
                    .gravity(Gravity.BOTTOM)
                    .animated(true)
                    .transparentOverlay(false)
                    .modal(true)
                    .backgroundColor(getResources().getColor(R.color.ab_workout_pink))
                    .arrowColor(getResources().getColor(R.color.ab_workout_pink))
                    .textColor(getResources().getColor(R.color.white))
                    .onDismissListener(new SimpleTooltip.OnDismissListener() {
                        // Dismissing each tip opens the next: reset, then complete, then view
                        // detail. A rest day has no rows to anchor the next tips.
                        @Override
                        public void onDismiss(SimpleTooltip tooltip) {
                            if (findViewById(R.id.imgComplete) != null) {
                                showTipComplete();
                            }
                        }
                    })
                    .build();
            tooltip.show();
            MySharedPreferences.getInstance(this).putShowTip(tag);
        }

    }
    /**
     * findViewById returns the first view with this id, so the tip points at a single row's
     * complete button.
     */
    private void showTipComplete()
    {

            SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
                    .anchorView(findViewById(R.id.imgComplete))
                    .text("Click here to finish the excercise or setup timer for plank excercise!")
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
                            showTipView();
                        }
                    })
                    .build();
            tooltip.show();

    }
    /**
     * Last tip in the chain; it has no dismiss listener, so the sequence ends here.
     */
    private void showTipView()
    {

        SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
                .anchorView(findViewById(R.id.imgView))
                .text("Click here to view detail of the excercise!")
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
     * Builds each exercise row and enforces the in-order completion rule on its complete button.
     */
    public class ListViewAdapter extends ArrayAdapter<Days> {

        private List<Days> mData;

        private Context mContext;

        public ListViewAdapter(Context context, List<Days> data) {
            // The resource id is 0 because getView inflates its own row layout.
            super(context, 0, data);
            this.mData = data;
            this.mContext = context;
        }

        public List<Days> getData() {
            return mData;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Days day = getItem(position);
            // Runs a database lookup each time a row is bound, not once per list.
            final Exercises exercise = DatabaseManager.getExercisesWithId(day.ex_id);
            // Views are recycled, so every call must set the text, the icon and the listener; a
            // reused view may still carry another row's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_day_detail, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.txtName);
            // Timed rows format count_ex through getMinuteSecondString and drop "secs " from the
            // name; counted rows print the number, so count_ex 15 with name "X" gives "15 X".
            if(App30DayUtility.isTimeMode(day.ex_id))
            {
                name.setText(String.format("%s %s", StringUtility.getMinuteSecondString(day.count_ex), exercise.name.replace("secs ","")));
            }
            else
            {
                name.setText(String.format("%d %s",  day.count_ex, exercise.name));
            }

            FontUtility.setFonts(mContext, FontUtility.UTM_PENUMBRA, name);
            ((ImageView) convertView.findViewById(R.id.imgView)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DayDetailActivity.this, ExcercisesDetailActivity.class);
                    intent.putExtra(ExcercisesDetailActivity.EXTRA_EXCERCISES, exercise);
                    startActivity(intent);
                }
            });
            ImageView btn = ((ImageView) convertView.findViewById(R.id.imgComplete));
            // Only rows not done get a click handler.
            if (day.status == Constant.NOT_COMPLETE) {
                if(App30DayUtility.isTimeMode(day.ex_id))
                {
                    btn.setImageResource(R.drawable.btn_timer_plank);
                }
                else
                {
                    btn.setImageResource(R.drawable.btn_select_e);
                }

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // position is zero-based, so a row may act only when at least that many
                        // exercises are complete. With 2 complete, positions 0 to 2 pass and
                        // position 3 gets the error. Only the count is compared, not which rows
                        // are done.
                        if (position > DatabaseManager.countCompleteExWithLevelIdAndDayNo(dayLevel.level, dayLevel.day_no)) {
                            // This goes through the overridden showMessageDialog, so pressing OK
                            // on the error also leaves the screen.
                            DayDetailActivity.super.showMessageDialog("Error", "Please fisrt complete all previous exercises!!!");
                        } else {
                            if(App30DayUtility.isTimeMode(day.ex_id))
                            {
                                // A timed exercise is marked complete inside the plank screen, and
                                // the rows refresh in onResume when this screen comes back.
                                Intent i = new Intent(DayDetailActivity.this, DayDetailPlankActivity.class);
                                i.putExtra(DayDetailPlankActivity.EXTRA_DAY, day);
                                startActivityForResult(i,REQUEST_CODE);
                            }
                            else
                            {
                                // Releasing the previous player first means only one player is
                                // held at a time.
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.release();
                                }
                                mMediaPlayer = MediaPlayer.create(DayDetailActivity.this, R.raw.complete);
                                mMediaPlayer.setLooping(false);
                                mMediaPlayer.start();
                                // When this is the last row (for 5 exercises, position 4), the
                                // level-day is marked complete before the row itself.
                                if (position + 1 == DatabaseManager.countExWithLevelIdAndDayNo(dayLevel.level, dayLevel.day_no)) {
                                    DatabaseManager.completeLevelOfLevelAndDay(dayLevel.level, dayLevel.day_no);
                                }
                                DatabaseManager.completeDayWithLevelIDAndDayAndEx(day.level, day.day_no, day.ex_id);
                                // The list is rebuilt first so the row shows as done, and then
                                // complete() checks whether the whole day is finished.
                                initListView();
                                complete();
                            }

                        }
                    }
                });
            } else {
                // A completed row drops the listener that a recycled view may hold from an
                // earlier row.
                btn.setImageResource(R.drawable._0);
                btn.setOnClickListener(null);
            }
            return convertView;
        }
    }

    /**
     * Shows the congratulations dialog only when the completed count equals the total count for
     * this level and day.
     */
    private void complete() {
        if (DatabaseManager.countCompleteExWithLevelIdAndDayNo(dayLevel.level,dayLevel.day_no) 
                == DatabaseManager.countExWithLevelIdAndDayNo(dayLevel.level,dayLevel.day_no)) {
            showMessageDialog("Congratulations", "You have completed today's workout!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up changes made in the plank screen; it also runs right after
        // onCreate, even on a rest day.
        initListView();
        loadAds();
    }

    /**
     * Overrides BaseActivity's dialog. It can't be cancelled, so OK is the only way out, and OK
     * always closes this screen. Non-premium users then see an interstitial ad.
     */
    @Override
    void showMessageDialog(String title, String message) {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_title_content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialogContent)).setText(message);
        ((TextView) dialog.findViewById(R.id.dialogBtnClose)).setText("OK");
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTitle));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogContent));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnClose));
        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
				if(!MySharedPreferences.getInstance(DayDetailActivity.this).isPremium()){
					myApplication.showInterstitialAd();
				}
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        // Only stopped here; release waits until onDestroy.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so that other request codes and cancelled plank screens don't
        // trigger the completion check.
        if(Activity.RESULT_OK == resultCode&&REQUEST_CODE== requestCode)
        {
            complete();
        }
    }
}
