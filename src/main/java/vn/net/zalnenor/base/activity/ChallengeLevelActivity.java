/*
 * Shows one challenge level as a grid of day cells, with a progress line and a display-only seek
 * bar. The level item arrives as an intent extra, and its id keys every DatabaseManager query
 * here. initData reloads the start date, the day list and the completed count in that order. It
 * runs on every resume, after a rest day is completed and after a reset. The adapter reads the
 * activity's shared state: completedDays, startDays, now and calendarStart. calendarStart is
 * shifted for each cell and shifted back before returning. Cell taps open day details, complete an
 * open rest day, or explain why a day is locked.
 */
package vn.net.zalnenor.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePicker;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.DayLevel;
import vn.net.zalnenor.base.dbmanager.model.Days;
import vn.net.zalnenor.base.dbmanager.model.StartDays;
import vn.net.zalnenor.base.utility.App30DayUtility;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.ShareUtility;
import vn.net.zalnenor.base.utility.StringUtility;
import vn.net.zalnenor.base.view.CustomDatePicker;
import vn.net.zalnenor.base.view.ExpandableHeightGridView;

public class ChallengeLevelActivity extends BaseActivity {

	/**
	 * Used as the preferences key that counts how often the tips were shown.
	 */
	final String tag = ChallengeLevelActivity.class.getSimpleName();

	/**
	 * Extra key for the level item, read in initPreData and passed on to All30daysActivity.
	 */
	public static final String EXTRA_LEVEL = "EXTRA_LEVEL";

	@Bind(R.id.lblTitle)
	TextView titleLabel;

	@Bind(R.id.lblTitleLevel)
	TextView titleLevelLabel;

	@Bind(R.id.txtProgress)
	TextView progressText;

	@Bind(R.id.gridView)
	ExpandableHeightGridView dayGrid;

	@Bind(R.id.seekBar)
	SeekBar progressBar;

	/**
	 * Stays null when the intent has no extras. Its id and title are read throughout.
	 */
	ChallengesActivity.Item levelItem;

	/**
	 * Day rows in grid order. The click handler indexes it by grid position.
	 */
	private List<DayLevel> mListData;

	private Adapter mAdapter;

	/**
	 * Completed-day count for the level. initProgress sets it, and the click handler refreshes it
	 * before checking which days are open.
	 */
	int completedDays;

	/**
	 * Plays the completion sound. It is created per rest-day completion and released in onDestroy.
	 */
	private MediaPlayer mMediaPlayer;

	/**
	 * Stored start date of the level. A year of 0 means no start date was chosen, and the adapter
	 * then hides the date labels.
	 */
	private StartDays startDays;

	/**
	 * Declared as an inner class so getView can read the activity's completedDays, startDays and
	 * calendars directly.
	 */
	public class Adapter extends ArrayAdapter<DayLevel> {
		private List<DayLevel> mData;

		private Context mContext;

		public Adapter(Context context, List<DayLevel> data) {
			super(context, 0, data);
			mData = data;
			mContext = context;
		}

		public List<DayLevel> getData() {
			return mData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The first completedDays cells get the done image and later cells get their
			// day-number image. With completedDays 3, positions 0 to 2 show _0.png and position 3
			// shows its own day number.
			final DayLevel item = getItem(position);
			if (convertView == null) {
				// A new row is inflated only when no recycled view is passed in.
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_item_gird, parent, false);
			}

			// Set data
			ImageView imgThumb = (ImageView) convertView
					.findViewById(R.id.imgThumb);
			if (completedDays > position) {
				ImageLoader.getInstance().displayImage(
						String.format("assets://Numbers/_0.png"), imgThumb);
			} else {
				ImageLoader.getInstance().displayImage(
						String.format("assets://Numbers/_%s.png", item.day_no),
						imgThumb);
			}

			ImageView imgRestDay = (ImageView) convertView
					.findViewById(R.id.imgRestDay);
			// Visibility is set in both branches because a recycled row may carry the other state.
			if (App30DayUtility.isRestDay(item.level, item.day_no)) {
				imgRestDay.setVisibility(View.VISIBLE);
			} else {
				imgRestDay.setVisibility(View.INVISIBLE);
			}
			// calendar: move to this cell's date, restored at the end
			calendarStart.add(Calendar.DAY_OF_MONTH, position);
			// The cell's date is the start date plus position days. With a start of Jan 30,
			// position 2 shows Feb 1.
			TextView txtDay = (TextView) convertView.findViewById(R.id.txtDay);

			if (calendarStart.get(Calendar.YEAR) == now.get(Calendar.YEAR)
					&& calendarStart.get(Calendar.MONTH) == now
							.get(Calendar.MONTH)
					&& calendarStart.get(Calendar.DAY_OF_MONTH) == now
							.get(Calendar.DAY_OF_MONTH)) {
				// Reset in the else branch, so a recycled convertView does not keep the pink.
				txtDay.setTextColor(getResources().getColor(
						R.color.ab_workout_pink));
			} else {
				txtDay.setTextColor(getResources().getColor(R.color.white));
			}

			// When no start date is stored, the day label is hidden.
			if (startDays.year == 0) {
				txtDay.setVisibility(View.INVISIBLE);
			} else {
				txtDay.setVisibility(View.VISIBLE);
				// The first of a month also shows its month. Month is zero-based in Calendar,
				// hence +1: Feb 1 prints "1/2".
				if (1 == calendarStart.get(Calendar.DAY_OF_MONTH)) {
					txtDay.setText(String.format("%d/%d",
							calendarStart.get(Calendar.DAY_OF_MONTH),
							calendarStart.get(Calendar.MONTH) + 1));
				} else {
					txtDay.setText(String.format("%d",
							calendarStart.get(Calendar.DAY_OF_MONTH)));
				}
			}
			// Undoing the shift matters because cells are drawn in any order, and each one must
			// start from the stored start date.
			calendarStart.add(Calendar.DAY_OF_MONTH, -position);
			return convertView;
		}
	}

	/**
	 * bind must come before the init calls, because they use bound views. initPreData must precede
	 * initUI, which reads levelItem.title. initData runs again in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_challenge_level);
		ButterKnife.bind(this);

		initPreData();

		initUI();

		initData();

		initControl();

		initFont();
	}

	@Override
	protected void onDestroy() {
		if (null != mMediaPlayer) {
			mMediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Stops the completion sound when leaving the screen. The player is released in onDestroy.
	 */
	@Override
	protected void onPause() {
		if (null != mMediaPlayer) {
			mMediaPlayer.stop();
		}
		super.onPause();
	}

	/**
	 * Cell taps first recount completed days, then branch on whether the tapped day is open.
	 */
	private void initControl() {
		dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				completedDays = DatabaseManager
						.countCompleteDayWithLevelID(levelItem.id);

				final DayLevel dayObj = mListData.get(position);
				// Positions 0 through completedDays are open. With 4 days done, positions 0 to 4
				// react and position 5 shows the locked message.
				if (completedDays + 1 > position) {
					// An open rest day that is not yet done is completed right away with a
					// sound instead of opening details. initData then reloads the grid and
					// progress.
					if (App30DayUtility.isRestDay(dayObj.level, dayObj.day_no)
							&& Constant.COMPLETE != dayObj.status) {

						// The previous player is released before its reference is replaced, so its
						// resources are not left held.
						if (null != mMediaPlayer) {
							mMediaPlayer.release();
						}
						mMediaPlayer = MediaPlayer.create(
								ChallengeLevelActivity.this, R.raw.complete);

						mMediaPlayer.setLooping(false);
						mMediaPlayer.start();

						DatabaseManager.completeLevelOfLevelAndDay(
								dayObj.level, dayObj.day_no);

						initData();

					} else {
						Intent intent = new Intent(ChallengeLevelActivity.this,
								DayDetailActivity.class);
						intent.putExtra(DayDetailActivity.EXTRA_DAY, dayObj);
						startActivity(intent);
					}
				} else {
					// A locked rest day has no exercises, so only its day number is shown.
					if (App30DayUtility.isRestDay(dayObj.level, dayObj.day_no)) {
						showMessageDialog(
								"Error",
								String.format(
										"Please fisrt complete all previous days!!! \n \n------ Day %d: REST ------",
										dayObj.day_no));
					} else {
						// Builds one line per exercise of the locked day by appending to tmp. Each
						// line starts with a space and a line break.
						String tmp = "";
						List<Days> lDays = DatabaseManager
								.getDayWithLevelIDAndDay(dayObj.level,
										dayObj.day_no);
						for (Days d : lDays) {

							// Time-mode exercises show count_ex as minutes and seconds, and drop
							// "secs " from the exercise name.
							if (App30DayUtility.isTimeMode(d.ex_id)) {
								tmp = String
										.format("%s \n %s",
												tmp,
												String.format(
														"%s %s",
														StringUtility
																.getMinuteSecondString(d.count_ex),
														DatabaseManager
																.getExercisesWithId(
																		d.ex_id).name
																.replace(
																		"secs ",
																		"")));
							} else {
								// Count-mode exercises show the count before the name, for example
								// "12 " followed by the name.
								tmp = String.format(
										"%s \n %d %s",
										tmp,
										d.count_ex,
										DatabaseManager.getExercisesWithId(
												d.ex_id).name);
							}
						}
						showMessageDialog(
								"Error",
								String.format(
										"Please fisrt complete all previous days!!! \n \n------ Day %d ------\n%s",
										dayObj.day_no, tmp));

					}
				}
			}
		});
		
		// progress bar is display-only, swallow touches
		progressBar.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch event, so only setProgress in initProgress
				// moves the bar.
				return true;
			}
		});

	}

	private void initFont() {
		FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleLabel);
		FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA_BOLD,
				titleLevelLabel);
		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				progressText);
	}

	/**
	 * Start date is loaded first, because getView reads startDays and calendarStart. The grid
	 * draws on a later layout pass, so it sees the completedDays that initProgress sets here.
	 */
	private void initData() {

		initStartDate();

		initGridView();

		initProgress();
	}

	/**
	 * A fresh adapter is created on every call, which replaces the grid's contents with the
	 * reloaded rows.
	 */
	private void initGridView() {
		mListData = DatabaseManager.getDayLevelWithLevelID(levelItem.id);

		mAdapter = new Adapter(this, mListData);
		dayGrid.setAdapter(mAdapter);
	}

	private void initPreData() {

		if (null != getIntent().getExtras()) {
			levelItem = (ChallengesActivity.Item) getIntent()
					.getSerializableExtra(EXTRA_LEVEL);
		}
	}

	private void initProgress() {
		// update progress bar
		completedDays = DatabaseManager
				.countCompleteDayWithLevelID(levelItem.id);
		// Progress assumes a 30-day level. With 6 days done this reads "20.0%" and "24 days left".
		// &#37; is used for the percent sign so the HTML text shows a literal %.
		String sProgress = String.format(
				"Progress <font color=#05fb04>%.1f&#37;</font> | %d days left",
				(completedDays / 30.0) * 100, 30 - completedDays);
		// Html.fromHtml applies the green font tag to the percentage.
		progressText.setText(Html.fromHtml(sProgress));

		progressBar.setProgress(completedDays);
	}

	/**
	 * Captured once, when the activity is created. The today highlight compares cells against this
	 * moment and is not refreshed on resume.
	 */
	private Calendar now = Calendar.getInstance();

	/**
	 * Holds the stored start date when one exists, otherwise the creation time. It also seeds the
	 * date picker.
	 */
	private Calendar calendarStart = Calendar.getInstance();

	/**
	 * month is written from picker.getMonth and read back here as Calendar.MONTH, so both sides
	 * use the same numbering. With year 0, calendarStart keeps its previous value.
	 */
	private void initStartDate() {
		startDays = DatabaseManager.getStartDayOfLevel(levelItem.id);

		if (startDays.year != 0) {
			calendarStart.set(Calendar.YEAR, startDays.year);
			calendarStart.set(Calendar.MONTH, startDays.month);
			calendarStart.set(Calendar.DAY_OF_MONTH, startDays.day);
		}
	}

	/**
	 * Header has a back icon, the level title and a reset icon. Tapping the right icon leads to
	 * onRightClick.
	 */
	private void initUI() {
		initHeader(R.drawable.btn_back, levelItem.title,
				R.drawable.btn_reset_level);

		titleLevelLabel.setText(String.format("%s CHALLENGE",
				getResources().getString(R.string.tittle)));

		dayGrid.setExpanded(true);

		showTip();
	}

	/**
	 * The tip is shown while its stored count for this screen is below Constant.SHOW_TIP_COUNT.
	 * Dismissing it chains to the schedule tip.
	 */
	private void showTip() {
		int count = MySharedPreferences.getInstance(this)
				.getShowTipCount(tag);
		if (Constant.SHOW_TIP_COUNT > count) {
			new SimpleTooltip.Builder(this)
					.anchorView(findViewById(R.id.imageAll30days))
					.text("View all 30 days program!")
					.gravity(Gravity.BOTTOM).animated(true)
					.transparentOverlay(false)
					.modal(true)
					.backgroundColor(getResources().getColor(R.color.ab_workout_pink))
					.arrowColor(getResources().getColor(R.color.ab_workout_pink))
					.textColor(getResources().getColor(R.color.white))
					.onDismissListener(new SimpleTooltip.OnDismissListener() {

						@Override
						public void onDismiss(SimpleTooltip tooltip) {
							showTipSchedule();
						}
					}).build().show();
			
			// The showing is recorded as soon as the tip appears, not when it is dismissed.
			MySharedPreferences.getInstance(this).putShowTip(tag);
		}

	}
	
	private void showTipSchedule() {
		new SimpleTooltip.Builder(this)
				.anchorView(findViewById(R.id.imageSchedule))
				.text("Select start date to schedule your 30 days challenges!")
				.gravity(Gravity.BOTTOM).animated(true)
				.transparentOverlay(false)
				.modal(true)
				.backgroundColor(getResources().getColor(R.color.ab_workout_pink))
				.arrowColor(getResources().getColor(R.color.ab_workout_pink))
				.textColor(getResources().getColor(R.color.white)).build()
				.show();
	}

	/**
	 * Reloading here picks up days completed in DayDetailActivity when the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		initData();

		loadAds();
	}

	/**
	 * Confirm dialog for resetting the level. Only its two buttons close it.
	 */
	@Override
	protected void onRightClick() {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.layout_dialog_clear_confirm);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.dialogLoingoTitle))
				.setText("Confirm");
		((TextView) dialog.findViewById(R.id.dialogTxt))
				.setText("Do you want reset this level?");

		// font
		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogLoingoTitle));
		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogTxt));
		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogBtnCloseApp));
		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogBtnDonotCloseApp));

		// event
		dialog.findViewById(R.id.dialogBtnCloseApp).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// After the level is reset in the database, initData redraws the grid and
						// progress before the dialog closes.
						DatabaseManager
								.resetLevelOfLevelId(levelItem.id);
						initData();
						dialog.dismiss();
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

	@OnClick(R.id.imageAll30days)
	public void doAll30Days() {
		Intent intent = new Intent(this, All30daysActivity.class);
		intent.putExtra(EXTRA_LEVEL, levelItem);
		startActivity(intent);
	}
	
	/**
	 * Date picker dialog that can only be closed by its buttons. The picker opens at
	 * calendarStart, which is the stored start date or today.
	 */
	@OnClick(R.id.imageSchedule)
	public void doSelectStartDate() {
		final Dialog dialog = new Dialog(this, R.style.FullHeightLight);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.layout_dialog_date_picker);

		final CustomDatePicker picker = (CustomDatePicker) dialog
				.findViewById(R.id.datePicker);
		// Keeps the picker's child views from taking focus.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.setCalendarViewShown(false);
		picker.init(calendarStart.get(Calendar.YEAR),
				calendarStart.get(Calendar.MONTH),
				calendarStart.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
					}
				});

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// font
		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogTitle));

		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogBtnChoose));

		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogBtnClose));

		dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.findViewById(R.id.dialogBtnChoose).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						calendarStart.set(Calendar.YEAR, picker.getYear());
						calendarStart.set(Calendar.MONTH, picker.getMonth());
						calendarStart.set(Calendar.DAY_OF_MONTH,
								picker.getDayOfMonth());

						// The record is fetched fresh, given the picked date and saved. startDays
						// then has a non-zero year, so the date labels appear.
						startDays = DatabaseManager.getStartDayOfLevel(levelItem.id);
						
						startDays.year = picker.getYear();
						startDays.month = picker.getMonth();
						startDays.day = picker.getDayOfMonth();

						startDays.save();

						// Only the grid is rebuilt, because a new start date changes the cell
						// dates but not the progress.
						initGridView();

						dialog.dismiss();
					}
				});

		dialog.show();
	}

	@OnClick(R.id.imgShare)
	public void doShare() {
		ShareUtility shareUtility = new ShareUtility(this);

		shareUtility.shareScreenshotToEmail();
	}

	/**
	 * Overrides BaseActivity's dialog. It cannot be cancelled, so only the OK button closes it.
	 */
	@Override
	void showMessageDialog(String title, String content) {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.layout_dialog_title_content);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialog.findViewById(R.id.dialogContent)).setText(content);
		((TextView) dialog.findViewById(R.id.dialogBtnClose)).setText("OK");

		// font
		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogTitle));

		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogContent));

		FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR,
				(TextView) dialog.findViewById(R.id.dialogBtnClose));

		dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.show();
	}
}
