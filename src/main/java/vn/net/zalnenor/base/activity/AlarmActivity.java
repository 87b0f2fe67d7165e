/*
 * Alarm list screen. Each onResume reads all Events from DatabaseManager and shows them through
 * the inner Adapter, or shows a no-alarm text when there are none. The header's left icon toggles
 * an edit mode in which each row's arrow becomes a delete button that leads to a confirmation
 * dialog. Outside edit mode a row tap opens AlarmDetailActivity to edit that event, and the right
 * header icon opens it with no event. The bottom tab buttons switch to other screens and finish
 * this one, sharing a 1000 ms tap guard kept on the application object.
 */
package vn.net.zalnenor.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Events;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.alarm.AlarmManagerHelper;

public class AlarmActivity extends BaseActivity {

    @Bind(R.id.btnChallenges) ImageView challengesButton;
    @Bind(R.id.btnExcercises) ImageView exercisesButton;
    @Bind(R.id.btnAlarm) ImageView alarmButton;
    @Bind(R.id.btnInfor) ImageView inforButton;
    @Bind(R.id.btnMore) ImageView moreButton;
    @Bind(R.id.lblTitle) TextView titleLabel;
    @Bind(R.id.txtNoAlarm) TextView noAlarmText;
    @Bind(R.id.listViewAlarm) ListView alarmListView;
    @Bind(R.id.imageLeft) ImageView leftImage;

    /**
     * The adapter keeps the list it was built with as mData; reloadListView clears and refills
     * that list, while mListData is only reassigned to the query result.
     */
    Adapter adapter;
    private List<Events> mListData;

    /**
     * Read by getView when it draws the row icon and by the row listeners when they fire, so
     * flipping it needs a redraw before the rows match.
     */
    private boolean isEditMode = false;

    private void initBottomControl() {

        challengesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against double taps: a tap that comes within 1000 ms of the last accepted
                // one is dropped, and that time is shared through myApplication.mLastClickTime
                // with any other screen that uses it.
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(AlarmActivity.this, ChallengesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // Finishing stops tab switches from stacking copies of screens on the back stack.
                finish();
            }
        });

        exercisesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(AlarmActivity.this, ExcercisesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });

        inforButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(AlarmActivity.this, InforActivity.class);
                startActivity(intent);
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(AlarmActivity.this, MoreActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    private void initControl() {
        initBottomControl();
    }

    private void initData() {
        initListView();
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleLabel);
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, noAlarmText);
    }

    /**
     * Starts empty; reloadListView in onResume fills it, so rows appear only after the first
     * resume.
     */
    private void initListView() {
        mListData = new ArrayList<Events>();
        adapter = new Adapter(this, mListData);
        alarmListView.setAdapter(adapter);
    }

    private void initUI() {
        initHeader(R.drawable.icon_edit, "ALARM", R.drawable.icon_add);
        alarmButton.setImageResource(R.drawable.tab3_1);
    }

    private void reloadListView() {
        // Clears the adapter's own backing list, not mListData; addAll then refills that list from
        // the fresh query.
        adapter.getData().clear();

        mListData = DatabaseManager.getAllEvents();

        // On an empty result the list view is hidden and not notified, so the cleared rows are
        // never drawn while it is GONE.
        if (mListData.size() == 0) {
            noAlarmText.setVisibility(View.VISIBLE);
            alarmListView.setVisibility(View.GONE);
        } else {
            noAlarmText.setVisibility(View.GONE);
            alarmListView.setVisibility(View.VISIBLE);
            adapter.addAll(mListData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toggleEditMode() {
        // Overrides the BaseActivity hook. After the flag and the header icon flip, reloadListView
        // runs getView again so each row's icon and listeners match the new mode.
        isEditMode = !isEditMode;

        if (isEditMode) {
            // update UI
            // title-bar: done-icon
            leftImage.setImageResource(R.drawable.icon_done);

        } else {
            // title-bar: edit-icon
            leftImage.setImageResource(R.drawable.icon_edit);
        }

        reloadListView();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm);

        // Binding must come before initUI, initData, initControl and initFont, because all of them
        // use the @Bind fields.
        ButterKnife.bind(this);

        initUI();
        initData();
        initControl();
        initFont();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadListView();
        loadAds();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // No extras are attached, so the detail screen gets neither an event nor a mode here,
        // unlike a row tap.
        startActivity(AlarmDetailActivity.class);
    }

    /**
     * Shows a confirmation dialog in which only the dialogBtnCloseApp button deletes; the other
     * button, a tap outside or back just dismisses it.
     */
    protected void deleteEvent(final Events event) {
        final Dialog dialog = new Dialog(AlarmActivity.this,
                R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_dialog_clear_confirm);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txt = (TextView) dialog.findViewById(R.id.dialogTxt);
        txt.setText("Do you want delete this?");

        txt = (TextView) dialog.findViewById(R.id.dialogLoingoTitle);
        FontUtility.setFonts(AlarmActivity.this, FontUtility.MYRIADPRO_REGULAR, txt);
        txt = (TextView) dialog.findViewById(R.id.dialogTxt);
        FontUtility.setFonts(AlarmActivity.this, FontUtility.MYRIADPRO_REGULAR, txt);
        txt = (TextView) dialog.findViewById(R.id.dialogBtnDonotCloseApp);
        FontUtility.setFonts(AlarmActivity.this, FontUtility.MYRIADPRO_REGULAR, txt);
        txt = (TextView) dialog.findViewById(R.id.dialogBtnCloseApp);
        FontUtility.setFonts(AlarmActivity.this, FontUtility.MYRIADPRO_REGULAR, txt);

        dialog.findViewById(R.id.dialogBtnCloseApp).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // Scheduled alarms are cancelled before the row is deleted and set again
                        // after it, so AlarmManagerHelper runs against the event table as it is
                        // before and after the deletion; reloadListView then redraws the list.
                        AlarmManagerHelper.cancelAlarms(AlarmActivity.this);
                        event.delete();
                        AlarmManagerHelper.setAlarms(AlarmActivity.this);
                        reloadListView();
                    }
                });

        dialog.findViewById(R.id.dialogBtnDonotCloseApp).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public class Adapter extends ArrayAdapter<Events> {


        private Context mContext;
        /**
         * The same list object is passed to super, so addAll and clearing through getData both
         * change what the ArrayAdapter shows.
         */
        private List<Events> mData;

        public Adapter(Context context, List<Events> list) {
            super(context, 0, list);
            mData = list;
            mContext = context;
        }

        public List<Events> getData() {
            return mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Events event = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.layout_item_ghichu, parent, false);
            }

            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView txtDays = (TextView) convertView.findViewById(R.id.txtDays);
            TextView txtState = (TextView) convertView.findViewById(R.id.txtStatus);
            FontUtility.setFonts(mContext, FontUtility.MYRIADPRO_REGULAR, tvTitle);
            FontUtility.setFonts(mContext, FontUtility.MYRIADPRO_REGULAR, txtDays);
            FontUtility.setFonts(mContext, FontUtility.MYRIADPRO_REGULAR, txtState);

            // Zero-padded time, for example ehour 7 and eminute 5 give "07:05".
            tvTitle.setText(String.format("%02d:%02d", event.ehour, event.eminute));
            if (event.enable == 1)
                txtState.setText("ON");
            else
                txtState.setText("OFF");
            // edays holds comma-separated booleans by weekday position, and each "true" at index i
            // appends Constant.days[i], joined with ", ". For "true,false,true" the result is
            // Constant.days[0] + ", " + Constant.days[2].
            String[] arrdays = event.edays.split(",");
            String days = "";
            for (int i = 0; i < arrdays.length; i++) {
                if ("true".equals(arrdays[i])) {
                    if (days.length() > 0)
                        days += ", " + Constant.days[i];
                    else
                        days += Constant.days[i];
                }
            }
            // No selected day shows "Once". Seven selected names split into seven comma-separated
            // parts and show "Everyday". Any other count shows the joined names.
            if (days.length() == 0)
                txtDays.setText("Once");
            else if(days.split(",").length == 7)
                txtDays.setText("Everyday");
            else
                txtDays.setText(days);

            FontUtility.setFonts(AlarmActivity.this, FontUtility.MYRIADPRO_REGULAR, tvTitle);
            FontUtility.setFonts(AlarmActivity.this, FontUtility.MYRIADPRO_REGULAR, txtDays);
            FontUtility.setFonts(AlarmActivity.this, FontUtility.MYRIADPRO_REGULAR, txtState);

            // The same ImageView acts as the arrow outside edit mode and as the delete button
            // inside it.
            ImageView imgDelete = (ImageView) convertView
                    .findViewById(R.id.imgDelete);
            final View row = convertView;
            // Convert views are reused, so the image and the click listener are reset in both
            // branches; outside edit mode the arrow opens the alarm as a row tap does.
            if (isEditMode) {
                imgDelete.setImageResource(R.drawable.btn_close);
                imgDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteEvent(event);
                    }
                });
            } else {
                imgDelete.setImageResource(R.drawable.muiten);
                imgDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Forwards the tap to the row's own click listener set below, which opens
                        // the detail screen.
                        row.performClick();
                    }
                });
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Row taps open the detail screen in its edit mode, only outside this
                    // screen's edit mode.
                    if (!isEditMode) {
                        Intent intent = new Intent(AlarmActivity.this,
                                AlarmDetailActivity.class);
                        // The event travels as an Intent extra, which requires Events to be
                        // Serializable or Parcelable.
                        intent.putExtra(AlarmDetailActivity.EXTRA_EVENT, event);
                        intent.putExtra(AlarmDetailActivity.EXTRA_MODE, AlarmDetailActivity.MODE_EDIT);
                        AlarmActivity.this.startActivity(intent);
                    }
                }
            });

            return convertView;
        }
    }
}
