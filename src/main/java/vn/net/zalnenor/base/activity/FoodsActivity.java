/*
 * Shows recipes from one category in a list, with four buttons to switch category; tapping a row
 * opens FoodsDetailActivity for that recipe. onCreate inflates the layout and binds views through
 * ButterKnife, then sets the header, loads category 1, installs the row click handler and applies
 * fonts. Each click method highlights its own button in orange, makes the other three transparent
 * and reloads the list for its type. The foods field is shared between loading and row clicks, so
 * a tapped index always resolves against the list currently shown.
 */
package vn.net.zalnenor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Foods;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.view.AutoBgButton;

public class FoodsActivity extends BaseActivity {

	@Bind(R.id.lblTitle)
	protected TextView titleView;

	@Bind(R.id.listView)
	protected ListView listView;

	@Bind(R.id.foodControl)
	protected LinearLayout foodControlLayout;

	@Bind(R.id.btn1)
	protected AutoBgButton breakfastButton;

	@Bind(R.id.btn2)
	protected AutoBgButton dinnerButton;

	@Bind(R.id.btn3)
	protected AutoBgButton lunchButton;

	@Bind(R.id.btn4)
	protected AutoBgButton dessertButton;

	/**
	 * Replaced on every initListView call together with the adapter, so it stays the same list the
	 * ListView displays.
	 */
	List<Foods> foods;

	private void initControl() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) 
			{
				Intent intent = new Intent(
						FoodsActivity.this,
						FoodsDetailActivity.class);
				// Sends the chosen Foods object under EXTRA_FOOD; FoodsDetailActivity reads it
				// back with getSerializableExtra.
				intent.putExtra(FoodsDetailActivity.EXTRA_FOOD, foods.get(index));
				FoodsActivity.this.startActivity(intent);
			}
		});
	}

	private void initData() {
		initListView(1);
	}

	private void initFont() {
		FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleView);
		FontUtility.overrideFonts(this, foodControlLayout, FontUtility.UTM_PENUMBRA);
	}

	/**
	 * Queries the database for one category and installs a fresh adapter over the result. The
	 * types used are 1 for breakfast, 2 for dinner, 3 for lunch and 4 for dessert.
	 */
	private void initListView(int type){
		foods =  DatabaseManager.getAllFoodsWithType(type);
		listView.setAdapter(new ListViewAdapter(this, foods));
	}
	
	private void initUI() {
		initHeader(R.drawable.btn_back, "RECIPES FOR FITNESS", 0);
	}

	@OnClick(R.id.btn1)
	public void clickBreakfast() {
		// "#ff9b00" is the highlight colour; "#00000000" has alpha 0 and is fully transparent, so
		// only one button looks selected.
		breakfastButton.setBackgroundColor(Color.parseColor("#ff9b00"));
		dinnerButton.setBackgroundColor(Color.parseColor("#00000000"));
		lunchButton.setBackgroundColor(Color.parseColor("#00000000"));
		dessertButton.setBackgroundColor(Color.parseColor("#00000000"));
		initListView(1);
	}

	@OnClick(R.id.btn4)
	public void clickDessert() {
		breakfastButton.setBackgroundColor(Color.parseColor("#00000000"));
		dinnerButton.setBackgroundColor(Color.parseColor("#00000000"));
		lunchButton.setBackgroundColor(Color.parseColor("#00000000"));
		dessertButton.setBackgroundColor(Color.parseColor("#ff9b00"));
		initListView(4);
	}

	@OnClick(R.id.btn2)
	public void clickDinner() {
		breakfastButton.setBackgroundColor(Color.parseColor("#00000000"));
		dinnerButton.setBackgroundColor(Color.parseColor("#ff9b00"));
		lunchButton.setBackgroundColor(Color.parseColor("#00000000"));
		dessertButton.setBackgroundColor(Color.parseColor("#00000000"));
		initListView(2);
	}

	@OnClick(R.id.btn3)
	public void clickLunch() {
		breakfastButton.setBackgroundColor(Color.parseColor("#00000000"));
		dinnerButton.setBackgroundColor(Color.parseColor("#00000000"));
		lunchButton.setBackgroundColor(Color.parseColor("#ff9b00"));
		dessertButton.setBackgroundColor(Color.parseColor("#00000000"));
		initListView(3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foods);
		// Binding must follow setContentView so the ids exist, and must precede the init calls
		// because they use the bound fields.
		ButterKnife.bind(this);

		initUI();
		// Loads type 1 at start, but no button is highlighted until one is tapped.
		initData();
		initControl();
		initFont();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadAds();
	}

	/**
	 * Passes resource 0 to ArrayAdapter because getView inflates its own row layout. mData holds
	 * the same list reference as the activity's foods.
	 */
	public class ListViewAdapter extends ArrayAdapter<Foods> {
		private List<Foods> mData;
		private Context mContext;

		public ListViewAdapter(Context context, List<Foods> data) {
			super(context, 0, data);
			mData = data;
			mContext = context;
		}

		public List<Foods> getData() {
			return mData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Foods item = getItem(position);

			// Reuses a recycled row when the ListView offers one and inflates layout_item_food
			// only for new rows.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				convertView = inflater.inflate(R.layout.layout_item_food,
						parent, false);
			}
			ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
			ImageLoader.getInstance().displayImage(String.format("assets://food_images_thumb/0_food%d.jpg", item.Id), imgThumb);
			
			TextView txtName = (TextView) convertView
					.findViewById(R.id.txtFoodName);
			txtName.setText(item.name);
			// Applies the font on every call because recycled rows may be reused for any item.
			FontUtility.setFonts(mContext, FontUtility.UTM_PENUMBRA, txtName);
			return convertView;
		}
	}
}
