/*
 * Lists every exercise from the database and shows a bottom tab bar for moving to the other
 * screens. onCreate sets the layout and binds the views, then builds the header, loads the list,
 * wires the listeners and applies the title font. Tab taps are debounced through a timestamp kept
 * on myApplication, and each tab replaces this activity. Tapping a row opens the detail screen
 * with that row's Exercises object. The inner adapter inflates each row and fills in the name and
 * an asset thumbnail found by the exercise Id.
 */
package vn.net.zalnenor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Exercises;
import vn.net.zalnenor.base.utility.FontUtility;

public class ExcercisesActivity extends BaseActivity {

    @Bind(R.id.btnChallenges) ImageView challengesButton;
    @Bind(R.id.btnExcercises) ImageView exercisesButton;
    @Bind(R.id.btnAlarm) ImageView alarmButton;
    @Bind(R.id.btnInfor) ImageView inforButton;
    @Bind(R.id.btnMore) ImageView moreButton;

    @Bind(R.id.lblTitle) TextView titleLabel;
    @Bind(R.id.listView) ListView listView;

    /**
     * The list that initListView loads and hands to the adapter. Because it is the same list, a
     * clicked position indexes it directly.
     */
    List<Exercises> exercises;

    private void initBottomControl() {
        challengesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a tap that comes within 1000 ms of the last accepted one. The timestamp
                // lives on myApplication, so one tap on this tab bar also blocks taps on the
                // others. For example, a tap recorded at 5000 ms blocks a tap at 5600 ms (600 <
                // 1000) but lets one through at 6100 ms.
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(ExcercisesActivity.this, ChallengesActivity.class);
                startActivity(intent);
                // Only the challenges tab sets a slide transition. The other tabs use the default
                // animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // Finishing makes the tab switch replace this screen instead of stacking a new one
                // on top of it.
                finish();
            }
        });

        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(ExcercisesActivity.this, AlarmActivity.class);
                startActivity(intent);
                finish();
            }
        });

        inforButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(ExcercisesActivity.this, InforActivity.class);
                startActivity(intent);
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(ExcercisesActivity.this, MoreActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Row taps are not debounced and do not finish this activity, so going back from the
        // detail screen returns to the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExcercisesActivity.this, ExcercisesDetailActivity.class);
                // The detail screen reads this object back with getSerializableExtra under the
                // same EXTRA_EXCERCISES key.
                intent.putExtra(ExcercisesDetailActivity.EXTRA_EXCERCISES, exercises.get(position));
                startActivity(intent);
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
    }

    private void initListView() {
        // initData calls this before initControl wires the listeners, so exercises is already
        // filled by the time a row can be tapped.
        exercises = DatabaseManager.getAllExcercises();
        listView.setAdapter(new ListViewAdapter(this, exercises));
    }

    private void initUI() {
        // The title is the R.string.tittle text followed by " EXERCISES".
        initHeader(0, String.format("%s EXERCISES", getString(R.string.tittle)), 0);
        // Swaps this tab's icon so the exercises tab shows as selected.
        exercisesButton.setImageResource(R.drawable.tab2_1);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_excercises);

        // This must follow setContentView, because the bound views are looked up in the inflated
        // layout. Every init step after it uses the bound fields.
        ButterKnife.bind(this);

        initUI();
        initData();
        initControl();
        initFont();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ads are requested again on every resume, not only when the activity is created.
        loadAds();
    }

    /**
     * Passes 0 as the row layout because getView inflates its own layout. mData refers to the same
     * list given to the superclass.
     */
    public class ListViewAdapter extends ArrayAdapter<Exercises> {
        private List<Exercises> mData;
        private Context mContext;

        public ListViewAdapter(Context context, List<Exercises> list) {
            super(context, 0, list);

            this.mData = list;
            this.mContext = context;
        }

        public List<Exercises> getData() {
            return mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            Exercises exercises = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // Inflates a new row only when no recycled view is offered. attachToRoot is false
                // because the ListView attaches the row itself.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_excer, parent, false);
            }
            // Lookup view for data population
            TextView tvName = (TextView) convertView.findViewById(R.id.txtName);
            tvName.setText(exercises.full_name);
            // The font is set every time a row is bound, so recycled rows get it as well.
            FontUtility.setFonts(mContext, FontUtility.UTM_PENUMBRA, tvName);

            ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
            ImageLoader.getInstance().displayImage(String.format("assets://Excercises/thumbs/%s.png", exercises.Id), imgThumb);

            // Return the completed view to render on screen
            return convertView;
        }
    }
}
