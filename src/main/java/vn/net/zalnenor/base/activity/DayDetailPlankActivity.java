/*
 * Counts down one timed exercise, given as a Days extra, and reports completion back to the day
 * screen. initData plays a start sound and sets remainingSeconds from count_ex. The first tick
 * comes after 3000 ms, and after that the count drops once a second on the UI thread. At zero,
 * skip marks the exercise complete, completes the day if every exercise is done, sets RESULT_OK
 * and goes back after one second. btnStop and onPause pause the count by cancelling the Timer, and
 * resuming schedules a new one.
 */
package vn.net.zalnenor.base.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Days;
import vn.net.zalnenor.base.dbmanager.model.Exercises;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;

public class DayDetailPlankActivity extends BaseActivity {
    public static final String EXTRA_DAY = "EXTRA_DAY";
    @Bind(R.id.lblTitle)
    TextView titleView;
    @Bind(R.id.txtSumary)
    TextView summaryView;
    @Bind(R.id.txtCount)
    TextView countView;
    @Bind(R.id.skip)
    TextView skipView;
    @Bind(R.id.btnStop)
    ImageView stopButton;

    private MediaPlayer mMediaPlayer;
    Days day;
    /**
     * Seconds left; it starts at count_ex and each timer tick subtracts one.
     */
    int remainingSeconds;
    Timer timer;
    /**
     * Tracks whether the countdown is ticking; btnStop flips it, and onPause and btnCancel clear
     * it.
     */
    boolean running=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_detail_plank);
        ButterKnife.bind(this);
        initPreData();
        initUI();
        initData();
        initControl();
        initFont();
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, titleView);
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, summaryView);
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, countView);
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, skipView);
    }

    private void initPreData() {
        if (getIntent().getExtras() != null) {
            day = (Days) getIntent().getSerializableExtra(EXTRA_DAY);
        }
    }

    private void initData() {
        Exercises excercise = DatabaseManager.getExercisesWithId(this.day.ex_id);
        summaryView.setText(String.format("%d %s", day.count_ex, excercise.name));
        countView.setText(String.format("%d", day.count_ex));
        mMediaPlayer = MediaPlayer.create(DayDetailPlankActivity.this, R.raw.timer321);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.start();
        // count_ex is used here as a number of seconds.
        remainingSeconds=day.count_ex;
        startTimer(3000);
    }

    private void initControl() {

    }

    private void initUI() {
        initHeader(R.drawable.btn_back, String.format("DAY %d OF 30", day.day_no),0);
    }



    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        // The timer is created in initData, so it is set before this can run. The countdown stays
        // paused, and the resume icon shows so that btnStop restarts it.
        timer.cancel();
        running=false;
        stopButton.setImageResource(R.drawable.ex_resume);
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    @OnClick(R.id.skip)
    public void skip() {
        // Calls within 1300 ms of the mLastClickTime stored on myApplication are ignored; this
        // applies both to taps and to the timer's call at zero.
        if(SystemClock.elapsedRealtime()-myApplication.mLastClickTime<1300)
        {
            return;
        }
        myApplication.mLastClickTime=SystemClock.elapsedRealtime();
        DatabaseManager.completeDayWithLevelIDAndDayAndEx(day.level, day.day_no,day.ex_id);
        // The whole day is complete once all its exercises are.
        if (DatabaseManager.countCompleteExWithLevelIdAndDayNo(day.level, day.day_no) == DatabaseManager.countExWithLevelIdAndDayNo(day.level, day.day_no)) {
            DatabaseManager.completeLevelOfLevelAndDay(day.level, day.day_no);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }

        mMediaPlayer = MediaPlayer.create(DayDetailPlankActivity.this, R.raw.complete);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.start();
        // Cancelling stops further ticks, so skip is not reached again from the timer.
        timer.cancel();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        },1000);
        // The result is set before the delayed onBackPressed runs, so DayDetailActivity's
        // onActivityResult receives RESULT_OK.
        setResult(RESULT_OK,new Intent());
    }

    @OnClick(R.id.btnStop)
    public void btnStop()
    {
        // Resuming creates a new Timer through startTimer, because a cancelled java.util.Timer
        // can't schedule tasks again; the first tick then comes after 500 ms.
        running=!running;
        if(running)
        {
            stopButton.setImageResource(R.drawable.ex_pause);
            startTimer(500);
        }
        else
        {
            stopButton.setImageResource(R.drawable.ex_resume);
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            timer.cancel();
        }

    }
    @OnClick(R.id.btnCancel)
    public void btnCancel()
    {
        // Leaves without calling setResult, so the caller's completion check does not run.
        running=false;
        onBackPressed();
    }
    /**
     * The first tick fires after delay ms, then every 1000 ms. Each tick runs on the UI thread; when
     * it reaches 0 or below it calls skip.
     */
    private void startTimer(int delay)
    {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The decrement comes before the value is shown: with count_ex 30, the
                        // first tick at 3000 ms shows 29, and the 30th tick at 32000 ms shows 0
                        // and calls skip.
                        countView.setText(String.format("%d",--remainingSeconds));
                        if (0>=remainingSeconds) {
                            skip();
                        }
                    }
                });
            }

        };
        timer=new Timer();
        timer.schedule(timerTask, delay, 1000);

    }
    @Override
    protected void showInterstitialIfNeeded()
	{
        // Once mClickCount reaches 400, a non-premium user sees an interstitial; the count resets
        // to 0 whether or not the ad was shown.
        if (400 <= myApplication.mClickCount) {
			if(!MySharedPreferences.getInstance(DayDetailPlankActivity.this).isPremium()){
	            myApplication.showInterstitialAd();
			}
            myApplication.mClickCount = 0;
        }
    }
}
