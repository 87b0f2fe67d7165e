/*
 * Lets the user choose a weight unit from "lbs" and "kg" and saves the choice as its list position
 * through MySharedPreferences. onCreate binds the views, attaches an Adapter over the fixed list
 * and sets up the listeners. Tapping a row stores that position and closes the screen. Cancel
 * closes it without saving. While rows are drawn, the Adapter ticks the row whose position equals
 * the stored unit.
 */
package vn.net.zalnenor.base.activity;

import android.content.Context;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;

public class SelectUnitActivity extends BaseActivity {

    /**
     * The saved unit is this list's index, so 0 means lbs and 1 means kg. Reordering or inserting
     * entries changes what values already saved mean.
     */
    private static final List<String> units = new ArrayList<String>(Arrays.asList("lbs", "kg"));
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.btnCancel)
    TextView cancelButton;
    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_choise);
        ButterKnife.bind(this);
        initUI();
        initData();
        initControl();
        initFont();
    }

    private void initUI() {
    }

    private void initControl() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Stores the raw row position, so the saved unit stays valid only while units
                // keeps its order.
                MySharedPreferences.getInstance(SelectUnitActivity.this).putUnit(pos);
                onBackPressed();
            }
        });

    }

    private void initData() {
        adapter = new Adapter(this, units);
        listView.setAdapter(adapter);
    }

    private void initFont() {
        FontUtility.overrideFonts(this, findViewById(R.id.layoutFavouriteSelectActivity), FontUtility.UTM_PENUMBRA);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class Adapter extends ArrayAdapter<String> {

        private List<String> mData;

        public Adapter(Context context, List<String> data) {
            // The resource id is 0 because getView inflates its own row layout and never uses
            // ArrayAdapter's default one.
            super(context, 0, data);
            this.mData = data;
        }

        public List<String> getData() {
            return mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String unit = getItem(position);
            // A recycled row is reused and only newly created rows are inflated. The text, font
            // and tick are set again on every call, so nothing left over from a reused row stays
            // visible.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_select_language, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tvTitle)).setText(String.format("%s", unit));
            FontUtility.overrideFonts(getContext(), convertView.findViewById(R.id.tvTitle), FontUtility.MYRIADPRO_REGULAR);
            ImageView tickView = ((ImageView) convertView.findViewById(R.id.item_hightlight));

            // Reads the saved unit each time a row is bound. A stored value outside 0 and 1 leaves
            // every row unticked.
            if (MySharedPreferences.getInstance(SelectUnitActivity.this).getUnit() == position) {
                tickView.setImageResource(R.drawable.tick2_2);
            } else {
                tickView.setImageResource(R.drawable.tick1_1);
            }

            return convertView;
        }
    }

}
