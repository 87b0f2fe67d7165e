/*
 * Lists a challenge level's 30-day plan, one row per day. initPreData takes the level from the
 * intent. initData loads that level's rows through DatabaseManager and folds each day's exercises
 * into one Item whose title holds one exercise per line. ListViewAdapter renders each Item as a
 * "DAY n" label next to that text. The header's right button forwards to handleAction with
 * "chart".
 */
package vn.net.zalnenor.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Days;
import vn.net.zalnenor.base.utility.App30DayUtility;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.StringUtility;

public class All30daysActivity extends BaseActivity {

    public static final String EXTRA_LEVEL = "EXTRA_LEVEL";

    @Bind(R.id.lblTitle)
    TextView titleLabel;

    @Bind(R.id.listView)
    ListView listView;

    /**
     * Set from EXTRA_LEVEL; initData reads its id, so the intent must carry it.
     */
    ChallengesActivity.Item level;
    List<Item> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all30days);
        ButterKnife.bind(this);
        initPreData();
        initUI();
        initData();
        initControl();
        initFont();
    }

    private void initControl() {

    }

    @Override
    protected void onRightClick() {
        handleAction("chart");
    }

    private void initData() {
        // Rows must arrive grouped by day_no. A change of day_no closes the current item and
        // starts a new one, so a day whose rows are split apart would yield two items.
        List<Days> tempList = DatabaseManager.getDayWithLevelId(level.id);

        items = new ArrayList<Item>();
        Item currentItem = null;
        // Group consecutive rows of the same day into one item
        int day = 0;

        for (Days d : tempList) {
            if (d.day_no != day) {
                day = d.day_no;
                if (currentItem != null) {
                    items.add(currentItem);
                }
                // A rest day's title is "REST DAY"; any further rows for that day are still
                // appended below it.
                if (App30DayUtility.isRestDay(d.level, d.day_no)) {
                    currentItem = new Item(day, "REST DAY");
                } else {
                    // Time-mode exercises show count_ex as minutes and seconds and drop "secs "
                    // from the name; others show the count as a plain number. For example, rows
                    // (day 1, 10, A) and (day 1, 20, B) give item 1 with "10 A" on the first line
                    // and " 20 B" on the next.
                    if (App30DayUtility.isTimeMode(d.ex_id)) {
                        currentItem = new Item(day,
                            String.format("%s %s", StringUtility.getMinuteSecondString(d.count_ex), DatabaseManager.getExercisesWithId(d.ex_id).name.replace("secs ", "")));
                    } else
                        currentItem = new Item(day,
                                String.format("%d %s", d.count_ex, DatabaseManager.getExercisesWithId(d.ex_id).name));
                }
            } else {
                if (App30DayUtility.isTimeMode(d.ex_id)) {
                    currentItem.title = String.format("%s \n %s %s", currentItem.title, StringUtility.getMinuteSecondString(d.count_ex), DatabaseManager.getExercisesWithId(d.ex_id).name.replace("secs ", ""));
                } else
                    currentItem.title = String.format("%s \n %d %s", currentItem.title, d.count_ex, DatabaseManager.getExercisesWithId(d.ex_id).name);
            }
        }

        // The last day's item is added only here, since items are otherwise flushed only when the
        // next day starts.
        if (currentItem != null) {
            items.add(currentItem);
        }
        listView.setAdapter(new ListViewAdapter(this, items));
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleLabel);
    }

    private void initPreData() {
        if (getIntent().getExtras() != null) {
            level = (ChallengesActivity.Item) getIntent().getSerializableExtra(EXTRA_LEVEL);
        }
    }

    private void initUI() {
        initHeader(R.drawable.btn_back, "ALL 30 DAYS", 0);
    }

    /**
     * id is the day number shown as "DAY id", and title is the multi-line exercise text.
     */
    public static class Item implements Serializable {
        public int id;
        public String title;

        public Item(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /**
     * Inner class so it can be built with this activity as its context; mData is the same list
     * handed to ArrayAdapter.
     */
    public class ListViewAdapter extends ArrayAdapter<Item> {
        private Context mContext;
        private List<Item> mData;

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
            final Item item = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // Rows are recycled: a new view is inflated only when convertView is null, and
                // text and fonts are set on every call so a reused row shows the new item.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_all30day, parent, false);
            }
            TextView txtContent = (TextView) convertView.findViewById(R.id.txtContent);
            TextView txtDay = (TextView) convertView.findViewById(R.id.txtDays);
            txtContent.setText(item.title);
            txtDay.setText(String.format("DAY %d", item.id));
            FontUtility.setFonts(mContext, FontUtility.UTM_PENUMBRA, txtContent);
            FontUtility.setFonts(mContext, FontUtility.UTM_PENUMBRA_BOLD, txtDay);
            return convertView;
        }
    }
}
